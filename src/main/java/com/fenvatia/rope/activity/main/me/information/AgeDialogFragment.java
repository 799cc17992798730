/*
 * Bottom-anchored dialog with year, month and day wheels for picking a birth date, preselected
 * from an int "birth" argument in yyyyMMdd form. Years run from 1900 to the current year; in the
 * current year months stop at the current month, and in the current month of that year days stop
 * at today. Changing the year rebuilds months then days, and changing the month rebuilds days,
 * each through its wheel's selection listener. Confirming parses the numbers back out of the wheel
 * labels, hands them to the listener if one is set, and dismisses; cancelling only dismisses.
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

import timber.log.Timber;

public class AgeDialogFragment extends DialogFragment {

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
    /**
     * Wheel positions derived from the birth date, applied only on the first build of each wheel.
     */
    private int yearIndex;
    private int monthIndex;
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Today's date, fixed when the dialog builds its views; the month here is 1-based.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int dayIndex;
    private OnAgeSelectedListener listener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Must run before super.onActivityCreated, where the dialog's content view is set;
        // requesting a window feature after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the dialog to the bottom of the screen at full width and content height, over a
        // transparent background.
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
        // Needs the wheels bound, so it follows ButterKnife.bind.
        initBirthday();
        return view;
    }


    private void initBirthday() {
        // The argument must be an 8-digit yyyyMMdd value: 19950307 gives year 1995, month 3, day
        // 7. A shorter value, including 0 when the key is absent, makes substring throw.
        int birth = getArguments().getInt("birth");
        Date currentTime = new Date();
        // Date.getYear counts from 1900 and getMonth from 0, hence the offsets.
        currentYear = currentTime.getYear() + 1900;
        currentMonth = currentTime.getMonth() + 1;
        currentDay = currentTime.getDate();
        birthYear = Integer.valueOf(String.valueOf(birth).substring(0, 4));
        birthMonth = Integer.valueOf(String.valueOf(birth).substring(4, 6));
        birthDay = Integer.valueOf(String.valueOf(birth).substring(6, 8));
        loadYears();
        // true lets these first calls pass the visibility guard, since the dialog is not yet
        // shown, and applies the birth month and day.
        updateMonths(true);
        updateDays(true);
    }

    private void loadYears() {
        Timber.d(" setYearData ");
        years = new ArrayList<>();
        for (int i = 1900; i <= currentYear; i++) {
            years.add(i + getString(R.string.year));
            if (birthYear == i) {
                // Position is the year minus 1900, e.g. 1995 gives 95; a birth year outside the
                // range leaves yearIndex at its prior value.
                yearIndex = i - 1900;
            }
        }
        idYearWheel.setData(years);
        idYearWheel.setSelectedItemPosition(yearIndex);
        idYearWheel.setOnItemSelectedListener((wheelPicker, o, i) -> {
            updateMonths(false);
            updateDays(false);
        });

    }

    private void updateMonths(boolean isCurrent) {
        // After the first build, rebuilds happen only while the fragment is visible.
        if ((!isVisible() && !isCurrent))
            return;

        Timber.d(" setMonthData " + isCurrent);
        months = new ArrayList<>();
        // 选中的是最后一年（今年）时，只显示1月到当前月
        if (idYearWheel.getCurrentItemPosition() == years.size() - 1) {
            for (int i = 1; i <= currentMonth; i++) {
                months.add(i + getString(R.string.month));
                if (birthMonth == i) {
                    // Position is the month minus 1, e.g. March gives 2.
                    monthIndex = i - 1;
                }
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                months.add(i + getString(R.string.month));
                if (birthMonth == i) {
                    monthIndex = i - 1;
                }
            }
        }
        idMonthWheel.setData(months);
        if (isCurrent) {
            idMonthWheel.setSelectedItemPosition(monthIndex);
        }

        // Replaces any earlier listener on each rebuild.
        idMonthWheel.setOnItemSelectedListener((wheelPicker, o, i) -> updateDays(false));
    }

    private void updateDays(boolean isCurrent) {
        if ((!isVisible() && !isCurrent))
            return;
        Timber.d(" setDayData " + isCurrent);

        // 下个月1号的前一天即所选月份的最后一天
        Calendar cal = Calendar.getInstance();
        // Position plus 1900 gives the year. Calendar months are 0-based, so position + 1 is the
        // month after the selected one; setting its 1st and stepping back a day lands on the
        // selected month's last day. February 2020 (position 1) sets March 1 and steps back to 29;
        // for December, month 12 rolls into January of the next year, giving 31.
        cal.set(Calendar.YEAR, 1900 + idYearWheel.getCurrentItemPosition());
        cal.set(Calendar.MONTH, idMonthWheel.getCurrentItemPosition() + 1);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        int maxDayOfMonth = cal.get(Calendar.DATE);
        // Only in the current month of the current year is the list cut at today.
        if (idYearWheel.getCurrentItemPosition() == years.size() - 1 &&
                idMonthWheel.getCurrentItemPosition() == months.size() - 1) {
            days = new ArrayList<>();
            for (int i = 1; i <= currentDay; i++) {
                days.add(i + getString(R.string.day_of_month));
                if (birthDay == i) {
                    dayIndex = i - 1;
                }
            }
        } else {
            days = new ArrayList<>();
            for (int i = 1; i <= maxDayOfMonth; i++) {
                days.add(i + getString(R.string.day_of_month));
                if (birthDay == i) {
                    dayIndex = i - 1;
                }
            }
        }

        // Read before setData so the old position can be clamped: position 30 (the 31st) after
        // switching to a 28-day month becomes 27.
        int current = idDayWheel.getCurrentItemPosition();
        idDayWheel.setData(days);
        if (current >= days.size()) {
            idDayWheel.setSelectedItemPosition(days.size() - 1);
        } else {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }
        // On the first build the birth day overrides the kept position.
        if (isCurrent) {
            idDayWheel.setSelectedItemPosition(dayIndex);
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
                // Each label is a number followed by a suffix string, so the text before the
                // suffix is the number, e.g. 1995 plus the year suffix yields 1995.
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

        // Both buttons close the dialog, after the listener has run on confirm.
        dismiss();
    }

    public void setListener(OnAgeSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the year, the 1-based month and the day as shown on the wheels.
     */
    public interface OnAgeSelectedListener {
        void onDateSelected(int year, int month, int day);
    }
}
