/*
 * Collects a new user's sex, nickname, birthday, height and weight across four steps of one dialog
 * that cannot be cancelled, then sends them in a single profile update and closes itself when the
 * update returns true. onCreateView inflates and binds the layout, wires the click listeners and
 * then fills the wheels. The listeners must be in place before setupViews, because the default sex
 * is applied by simulating a click. The step field drives one submit button through the steps,
 * hiding one layout and showing the next. Wheel positions become values only when the user moves
 * past each step.
 */
package com.fenvatia.rope.activity.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;
import com.fenvatia.scale.common.EnumWeightUnit;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.common.ViewInflater;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccountPerfectionWindow extends DialogFragment implements View.OnClickListener {

    /**
     * Current step of the submit button: 0 is sex and nickname, 1 is birthday, 2 is height and 3
     * is weight. Step 3 submits and never advances further.
     */
    private int step = 0;

    private Context context = null;
    private View rootView = null;

    /**
     * 1 after the man icon is clicked and 2 after the woman icon is clicked, as set in onClick;
     * the starting value also decides which icon is clicked during setup.
     */
    private short sex = 1;
    /**
     * The defaults are wheel values, not positions; each setup method subtracts the wheel's first
     * value, for example 1991 - 1900 = 91 on the year wheel.
     */
    private int defaultYear = 1991;
    private int defaultMonth = 6;
    private int defaultHeight = 169;
    private int defaultWeight = 60;
    /**
     * First entry of the year wheel, so everywhere the year wheel is read, year = minYear +
     * position.
     */
    private int minYear = 1900;
    /**
     * Encoded as yyyymmdd when the user leaves step 1, for example 19910615.
     */
    private int birthday;
    private int height;
    private float weight;
    private AccountModel accountApi;
    @BindView(R.id.id_title_tv)
    AppCompatTextView idTitleTv;
    @BindView(R.id.id_top_tv)
    AppCompatTextView idTopTv;
    @BindView(R.id.id_sex_man)
    AppCompatImageView idSexMan;
    @BindView(R.id.id_sex_woman)
    AppCompatImageView idSexWoman;
    @BindView(R.id.id_sex_layout)
    FrameLayout idSexLayout;
    @BindView(R.id.id_year_wheel)
    WheelPicker idYearWheel;
    @BindView(R.id.id_month_wheel)
    WheelPicker idMonthWheel;
    @BindView(R.id.id_day_wheel)
    WheelPicker idDayWheel;
    @BindView(R.id.id_birthday_layout)
    LinearLayout idBirthdayLayout;
    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    @BindView(R.id.id_height_layout)
    LinearLayout idHeightLayout;
    @BindView(R.id.id_weight_wheel)
    WheelPicker idWeightWheel;
    @BindView(R.id.id_weight_layout)
    LinearLayout idWeightLayout;
    @BindView(R.id.id_submit_tv)
    AppCompatTextView idSubmitTv;
    @BindView(R.id.nickname_tv)
    EditText mNickName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set first because every setup method below uses it to load strings.
        context = getContext();
        inflateView();
        // Listeners are attached before setupViews, because setupSexAndNickname relies on
        // performClick reaching onClick to draw the selected sex icon.
        setClickListeners();
        setupViews();
        afterInit();

        return rootView;
    }

    private void inflateView() {
        rootView = ViewInflater.inflate(context, null, R.layout.window_account_perfection);

        ButterKnife.bind(this, rootView);
    }

    private void setupViews() {
        setupSexAndNickname();
        setupWeightWheel();
        setupHeightWheel();
        setupYearWheel();
        // Used only by submitProfile, when the weight step is confirmed.
        accountApi = new AccountModel();
    }

    private void setupSexAndNickname() {
        if (sex == 1) {
            // performClick runs onClick, which swaps both icons and writes the same value back
            // into sex.
            idSexMan.performClick();
        } else {
            idSexWoman.performClick();
        }
        // Submit starts dimmed and unclickable because the nickname field starts empty; in this
        // class, only the watcher below enables it.
        idSubmitTv.setClickable(false);
        idSubmitTv.setAlpha(0.3f);

        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-checks the whole text, so clearing the nickname dims the button
                // again at any step, not only the first.
                if (StringUtil.isNotNullString(s.toString())) {
                    idSubmitTv.setClickable(true);
                    idSubmitTv.setAlpha(1.0f);
                } else {
                    idSubmitTv.setClickable(false);
                    idSubmitTv.setAlpha(0.3f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupWeightWheel() {
        List<String> weightList = new ArrayList<>();
        // Every label takes the unit name of EnumWeightUnit.get(1); entries run from 20 to 150, so
        // position 0 is 20.
        String name = context.getString(EnumWeightUnit.get(1).getName());
        boolean useApiEndpoint = AppConstants.useApiEndpoint;
        for (int i = 20; i <= 150; i++) {
            weightList.add(i + name);
        }
        idWeightWheel.setData(weightList);
        // The default of 60 becomes position 40; onClick adds 20 back when it reads the weight.
        idWeightWheel.setSelectedItemPosition(defaultWeight - 20);
    }

    private void setupHeightWheel() {
        List<String> heightList = new ArrayList<>();
        for (int i = 100; i <= 225; i++) {
            heightList.add(i + "cm");
        }
        idHeightWheel.setData(heightList);
        // Entries run from 100 to 225 cm, so 169 becomes position 69, and onClick reads the height
        // as 100 + position.
        idHeightWheel.setSelectedItemPosition(defaultHeight - 100);
    }

    private void setupYearWheel() {
        List<String> yearList = new ArrayList<>();
        // The wheel ends at the current year, so the list gets longer each year while position 0
        // stays 1900.
        int max = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = minYear; i <= max; i++) {
            yearList.add(i + context.getString(R.string.year));
        }
        idYearWheel.setData(yearList);
        idYearWheel.setSelectedItemPosition(defaultYear - minYear);
        // A year change rebuilds the months first and then the days, because the day limit depends
        // on the month wheel's position.
        idYearWheel.setOnItemSelectedListener((picker, data, position) -> {
            updateMonthWheel(false);
            updateDayWheel();
        });

        // Passing true also selects defaultMonth; the day wheel is built after that, so it starts
        // with June's 30 days.
        updateMonthWheel(true);
        updateDayWheel();
    }

    private void updateDayWheel() {
        // last day of the selected month
        Calendar cal = Calendar.getInstance();
        // Trace: year position 91 (1991) with month position 1 (February) sets MONTH to 2, which
        // is March because Calendar months count from 0. March 1 minus one day is February 28, so
        // maxDay is 28. December sets MONTH to 12, which rolls into the next January, and one day
        // back gives December 31.
        cal.set(Calendar.YEAR, minYear + idYearWheel.getCurrentItemPosition());
        cal.set(Calendar.MONTH, idMonthWheel.getCurrentItemPosition() + 1);
        cal.set(Calendar.DATE, 1);
        cal.add(Calendar.DATE, -1);
        int maxDay = cal.get(Calendar.DATE);

        // In the current year and month, the list stops at today's date.
        if (Calendar.getInstance().get(Calendar.YEAR) == idYearWheel.getCurrentItemPosition() + minYear && Calendar.getInstance().get(Calendar.MONTH) == idMonthWheel.getCurrentItemPosition()) {
            maxDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        }

        List<String> dayList = new ArrayList<>();
        for (int i = 1; i <= maxDay; i++) {
            dayList.add(i + context.getString(R.string.day_of_month));
        }
        // The position is read before setData so the old day can be kept, or clamped to the new
        // last day.
        int position = idDayWheel.getCurrentItemPosition();
        idDayWheel.setData(dayList);
        if (position > maxDay) {
            idDayWheel.setSelectedItemPosition(maxDay - 1);
        } else {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }
    }

    private void updateMonthWheel(boolean def) {
        int max;
        // In the current year the months stop at the present one; Calendar.MONTH is zero-based, so
        // adding 1 gives the count, for example 3 during March.
        if (Calendar.getInstance().get(Calendar.YEAR) == minYear + idYearWheel.getCurrentItemPosition()) {
            max = Calendar.getInstance().get(Calendar.MONTH) + 1;
        } else {
            max = 12;
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= max; i++) {
            monthList.add(i + context.getString(R.string.month));
        }
        idMonthWheel.setData(monthList);
        // The listener is attached again on every rebuild and only refreshes the day wheel.
        idMonthWheel.setOnItemSelectedListener((picker, data, position) -> {
            updateDayWheel();
        });
        if (idMonthWheel.getCurrentItemPosition() > max) {
            idDayWheel.setSelectedItemPosition(max - 1);
        } else {
            idDayWheel.setSelectedItemPosition(idDayWheel.getCurrentItemPosition());
        }

        // Only the first build selects the default month; rebuilds started from the year listener
        // set no month position.
        if (def) {
            idMonthWheel.setSelectedItemPosition(defaultMonth - 1);
        }
    }

    private void setClickListeners() {
        idSubmitTv.setOnClickListener(this);
        idSexMan.setOnClickListener(this);
        idSexWoman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_sex_man:
                idSexMan.setImageResource(R.drawable.ts_logon_head_male_yes);
                idSexWoman.setImageResource(R.drawable.ts_logon_head_female_not);
                sex = 1;
                break;
            case R.id.id_sex_woman:
                idSexMan.setImageResource(R.drawable.ts_logon_head_male_not);
                idSexWoman.setImageResource(R.drawable.ts_logon_head_female_yes);
                sex = 2;
                break;
            case R.id.id_submit_tv:
                // Each tap on submit records the current step's wheel value, where that step has
                // one, and shows the next layout.
                switch (step) {
                    case 0:
                        step = 1;
                        idTitleTv.setVisibility(View.INVISIBLE);
                        idSexLayout.setVisibility(View.GONE);
                        idBirthdayLayout.setVisibility(View.VISIBLE);
                        idTopTv.setText(R.string.info_birthday);
                        break;
                    case 1:
                        step = 2;
                        // Positions are zero-based, so month and day add 1. With 1991, June and 15
                        // the result is 1991*10000 + 6*100 + 15 = 19910615.
                        int year = minYear + idYearWheel.getCurrentItemPosition();
                        int month = idMonthWheel.getCurrentItemPosition() + 1;
                        int day = idDayWheel.getCurrentItemPosition() + 1;
                        birthday = year * 10000 + month * 100 + day;
                        idTitleTv.setVisibility(View.INVISIBLE);
                        idBirthdayLayout.setVisibility(View.GONE);
                        idHeightLayout.setVisibility(View.VISIBLE);
                        idTopTv.setText(R.string.info_height);
                        break;
                    case 2:
                        height = 100 + idHeightWheel.getCurrentItemPosition();
                        idTitleTv.setVisibility(View.INVISIBLE);
                        step = 3;
                        idHeightLayout.setVisibility(View.GONE);
                        idWeightLayout.setVisibility(View.VISIBLE);
                        idTopTv.setText(R.string.info_weight);
                        // On the weight step, the button label changes to the finishing text.
                        idSubmitTv.setText(R.string.over);
                        break;
                    case 3:
                        // Position 40 gives 60; the value is stored as a float, although the wheel
                        // holds only whole numbers.
                        weight = idWeightWheel.getCurrentItemPosition() + 20;
                        submitProfile();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.getContext());
        // Neither the back key nor a touch outside can dismiss the dialog. The key listener
        // returns true for KEYCODE_BACK, which consumes it, and lets every other key through.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        Window window = dialog.getWindow();
        // Pan mode shifts the window so the focused nickname field stays above the soft keyboard;
        // the transparent background leaves only the inflated layout visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }

    private void afterInit() {

    }

    private void submitProfile() {
        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object object) {
                // The update is expected to emit a Boolean; any other type throws
                // ClassCastException here.
                Boolean result = (Boolean) object;
                handleResult(result);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            // Calls the base onNext first, then dismisses only on true. On false or on error the
            // dialog stays on the weight step, where submit can be tapped again.
            public void handleResult(Boolean result) {
                super.onNext(result);
                if (result) {
                    AccountPerfectionWindow.this.dismiss();
                }
            }
        };

        // The nickname is sent as typed, without trimming, and the sixth argument is null.
        accountApi.updateUserInfo(context, sex, height, birthday, mNickName.getText().toString(), null, weight).subscribe(observer);
    }
}
