/*
 * Bottom-anchored dialog reusing the birth-date layout to pick a date from 2018 to 2100,
 * preselected from a "selectDate" argument in seconds or, when that is not positive, from now. All
 * twelve months are listed for every year, and changing the year or month rebuilds only the day
 * list. Confirming parses the numbers from the wheel labels, passes them to the listener if set,
 * and dismisses; cancelling only dismisses.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateDialogFragment extends DialogFragment {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.id_year_wheel)
    WheelPicker idYearWheel;
    @BindView(R.id.id_month_wheel)
    WheelPicker idMonthWheel;
    @BindView(R.id.id_day_wheel)
    WheelPicker idDayWheel;


    Unbinder unbinder;
    private List<String> years;
    private List<String> months;
    private List<String> days;
    private int yearIndex;
    private int monthIndex;
    private int initialYear;
    private int initialMonth;
    private int initialDay;
    private int dayIndex;
    private OnDateSelectedListener listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must precede super.onActivityCreated, where the dialog content is set; a feature
        // requested later throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_age, null, true);
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }


    private void initData() {
        // Seconds since the epoch, converted to milliseconds below; an absent key reads as 0 and
        // falls back to the current time.
        long selectDate = getArguments().getLong("selectDate");
        Date initialTime = new Date();
        if (selectDate > 0) {
            initialTime = new Date(selectDate * 1000);
        }
        initialYear = initialTime.getYear() + 1900;
        // Kept 0-based, unlike the 1-based month in AgeDialogFragment.
        initialMonth = initialTime.getMonth();
        initialDay = initialTime.getDate();
        mTitleTv.setText(getResources().getString(R.string.select_date_hint));
        // startYear must match the 2018 base used in updateDays to turn wheel positions back into
        // years.
        int startYear = 2018;
        int endYear = 2100;

        years = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            years.add(i + getString(R.string.year));
            if (initialYear == i) {
                // Position is the year minus 2018, e.g. 2021 gives 3; a year outside the range
                // leaves yearIndex unchanged.
                yearIndex = i - startYear;
            }
        }
        idYearWheel.setData(years);
        idYearWheel.setSelectedItemPosition(yearIndex);

        // 初始化月份的值
        // initialMonth 从0开始计数，正好是该月在列表中的下标
        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + getString(R.string.month));
            // Matches only for initialMonth 1 to 11, where the 0-based month equals its list
            // position: April has getMonth 3 and lands on position 3, labelled 4. January (0)
            // matches nothing and leaves monthIndex unchanged, 0 on a first build, which is also
            // January.
            if (initialMonth == i) {
                monthIndex = i;
            }
        }
        idMonthWheel.setData(months);
        idMonthWheel.setSelectedItemPosition(monthIndex);

        // 初始化日期的值
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, initialYear);
        // The 0-based month plus 1 is the following month; its 1st minus a day is the last day of
        // the initial month, e.g. February 2024 gives 29.
        cal.set(Calendar.MONTH, initialMonth + 1);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        int maxDayOfMonth = cal.get(Calendar.DATE);

        days = new ArrayList<>();
        for (int i = 1; i <= maxDayOfMonth; i++) {
            days.add(i + getString(R.string.day_of_month));
            if (initialDay == i) {
                // Position is the day minus 1.
                dayIndex = i - 1;
            }
        }
        idDayWheel.setData(days);
        idDayWheel.setSelectedItemPosition(dayIndex);

        // Months never change, so both wheels rebuild only the day list.
        idYearWheel.setOnItemSelectedListener((wheelPicker, o, i) -> updateDays());
        idMonthWheel.setOnItemSelectedListener((wheelPicker, o, i) -> updateDays());
    }

    private void updateDays() {
        // Skips rebuilds while the dialog is not visible.
        if (!isVisible())
            return;

        // 下个月1号的前一天即所选月份的最后一天
        Calendar cal = Calendar.getInstance();
        // Year is the position plus 2018; as in initData, the day before the 1st of the next month
        // is the selected month's last day.
        cal.set(Calendar.YEAR, 2018 + idYearWheel.getCurrentItemPosition());
        cal.set(Calendar.MONTH, idMonthWheel.getCurrentItemPosition() + 1);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        int maxDayOfMonth = cal.get(Calendar.DATE);

        days = new ArrayList<>();
        for (int i = 1; i <= maxDayOfMonth; i++) {
            days.add(i + getString(R.string.day_of_month));
        }
        // Read before setData; a position past maxDayOfMonth moves to the last day, e.g. 30 in a
        // 28-day month becomes 27, otherwise the old position is reapplied.
        int current = idDayWheel.getCurrentItemPosition();
        idDayWheel.setData(days);
        if (current > maxDayOfMonth) {
            idDayWheel.setSelectedItemPosition(maxDayOfMonth - 1);
        } else {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                // Strips the suffix from each label to get its number, e.g. 2021 plus the year
                // suffix gives 2021.
                String year = years.get(idYearWheel.getCurrentItemPosition());
                String yearStr = year.substring(0, year.indexOf(getString(R.string.year)));

                String month = months.get(idMonthWheel.getCurrentItemPosition());
                String monthStr = month.substring(0, month.indexOf(getString(R.string.month)));

                String day = days.get(idDayWheel.getCurrentItemPosition());
                String dayStr = day.substring(0, day.indexOf(getString(R.string.day_of_month)));
                if (listener != null) {
                    listener.onDateSelected(Integer.parseInt(yearStr),
                            Integer.parseInt(monthStr), Integer.parseInt(dayStr));
                }
                break;
        }
        // Runs for both buttons, after any listener call.
        dismiss();
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the year, the 1-based month and the day read from the labels.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
