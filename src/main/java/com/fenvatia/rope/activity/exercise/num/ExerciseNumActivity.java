/*
 * Pre-start screen for target-count mode. It gates the start button on the app-wide Bluetooth
 * flag, like the freedom screen, and lets the user edit a target count stored in ConfigPrefs.
 * Tapping the edit text opens an empty field with the keyboard. The typed value is checked and
 * saved on the keyboard's done action, on any touch while the field is enabled, or when the window
 * grows back after the keyboard hides. Each of these three paths runs isTargetValid, then
 * saveTargetValue only if it passes, and saving disables the field again. Start opens the
 * countdown with exercise type 0.
 */
package com.fenvatia.rope.activity.exercise.num;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.ExerciseCountDown;
import com.fenvatia.rope.activity.exercise.setting.ExerciseSettingActivity;
import com.fenvatia.rope.common.DecimalInputFilter;
import com.fenvatia.rope.common.KeyboardUtils;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class ExerciseNumActivity extends BaseMVPActivity {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.ed_target_value)
    EditText targetValueEd;
    @BindView(R.id.tv_target)
    TextView tragetTypeTv;
    @BindView(R.id.tv_edit)
    TextView editTv;
    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;
    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    /**
     * The window's root view, whose visible frame the layout listener measures to tell when the
     * soft keyboard opens or closes.
     */
    private View decorView;
    /**
     * Last measured visible window height in pixels; 0 means no measurement has been taken yet.
     */
    int lastWindowHeight;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initTargetEdit();
        refreshBleState();
        initTitleBar();
        // Installed last, after the field and views it touches are set up.
        setSoftKeyBoardListener(this);
    }

    private void initTargetEdit() {
        targetValueEd.setTypeface(FontUtil.getHqNumberTypeface(this));
        tragetTypeTv.setText(getResources().getString(R.string.target_number));
        targetValueEd.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // The field starts out showing the stored target count.
        targetValueEd.setText(ConfigPrefs.getExerciseTargetNum() + "");
        targetValueEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Timber.d("  KeyEvent " + actionId);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!isTargetValid(v.getText().toString())) {
                        return true;
                    }
                    // The text is read again after isTargetValid, so an emptied field saves the
                    // stored value that isTargetValid just wrote back into it.
                    saveTargetValue(v.getText().toString());
                }
                return false;
            }

        });
    }

    private void refreshBleState() {
        if (!MainApplication.isBleConnect) {
            bleLayout.setVisibility(View.VISIBLE);
            btnGo.setAlpha(0.3f);
            btnGo.setClickable(false);
        } else {
            bleLayout.setVisibility(View.GONE);
            btnGo.setClickable(true);
            btnGo.setAlpha(1.0f);
        }
    }


    private void initTitleBar() {
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).setRightTextVisibility(View.VISIBLE).setRightText(R.string.setting)
                .setTitle(R.string.exercise_pattern_num)
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        ExerciseNumActivity.this.finish();
                    }
                    if (v.getId() == R.id.id_right_tv) {
                        ExerciseSettingActivity.to(ExerciseNumActivity.this);
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, ExerciseNumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_num;
    }

    @OnClick({R.id.btn_go, R.id.ll_ble, R.id.tv_edit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // exercise type of the target count mode
                ExerciseCountDown.to(this, 0);
                finish();
                break;
            case R.id.ll_ble:
                BleSearchActivity.to(this, BleSearchActivity.BOTTOM);
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
            case R.id.tv_edit:
                // Editing starts from an empty, enabled field with the cursor at its end and the
                // keyboard shown; the old value returns only if the field is left empty.
                targetValueEd.setEnabled(true);
                targetValueEd.setFocusable(true);
                targetValueEd.setText("");
                targetValueEd.setCursorVisible(true);
                targetValueEd.setSelection(targetValueEd.getText().length());
                KeyboardUtils.showSoftInput(targetValueEd);
                break;
        }
    }

    /**
     * Callers reach this only after isTargetValid passed. Disabling the field also closes the
     * editing state, so the touch and keyboard-hide checks stop committing.
     */
    private void saveTargetValue(String text) {
        ConfigPrefs.setExerciseTargetNum(Integer.valueOf(text));
        targetValueEd.setEnabled(false);
        targetValueEd.setFocusable(false);
    }

    /**
     * Checks the text and gives user feedback. Empty text restores the stored count and counts as
     * valid. Values below 50 or above 99999 show a toast and fail, so "49" is rejected while "50"
     * and "99999" pass. On failure the field stays enabled, so editing continues.
     */
    private boolean isTargetValid(String text) {
        if (TextUtils.isEmpty(text)) {
            targetValueEd.setText(ConfigPrefs.getExerciseTargetNum() + "");
        } else if (Integer.valueOf(text) < 50) {
            showToast(getString(R.string.input_num_min));
            return false;
        } else if (Integer.valueOf(text) > 99999) {
            showToast(getString(R.string.input_num_max));
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the touch still reaches its target view; only an ACTION_DOWN during
        // editing changes the result.
        boolean b = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null) {
                View view = getCurrentFocus();
                if (view != null) {
                    IBinder token = getCurrentFocus().getWindowToken();
                    if (token != null) {
                        if (targetValueEd.isEnabled()) {
                            // A touch while editing is reported as handled and commits the value,
                            // which serves as the tap-outside way to finish editing.
                            b = true;
                            // The commit comes on the down event, and tv_edit's click would fire
                            // on the up event of the same tap and reopen editing; blocking clicks
                            // for 500 ms prevents that.
                            editTv.setClickable(false);
                            if(isTargetValid(targetValueEd.getText().toString())) {
                                saveTargetValue(targetValueEd.getText().toString());
                            }
                            editTv.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editTv.setClickable(true);
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void belConnectEvent(ModelHolders.BleConnectEvent event) {
        refreshBleState();
    }

    /**
     * Detects the soft keyboard by watching the visible window height on each layout pass; jumps
     * of more than 200 pixels count as the keyboard opening or closing.
     */
    public void setSoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int currentWindowHeight = rect.height();
                // The first pass only records a baseline.
                if (lastWindowHeight == 0) {
                    lastWindowHeight = currentWindowHeight;
                    return;
                }
                if (lastWindowHeight == currentWindowHeight) {
                    return;
                } else if (lastWindowHeight - currentWindowHeight > 200) {
                    lastWindowHeight = currentWindowHeight;
                    return;
                } else if (currentWindowHeight - lastWindowHeight > 200) {
                    // keyboard hidden: commit the edited target
                    if (targetValueEd.isEnabled()) {
                        // The same 500 ms click block as in dispatchTouchEvent keeps a tap that
                        // hid the keyboard from reopening editing at once.
                        editTv.setClickable(false);
                        if(isTargetValid(targetValueEd.getText().toString())) {
                            saveTargetValue(targetValueEd.getText().toString());
                        }
                        editTv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                editTv.setClickable(true);
                            }
                        }, 500);
                    }
                    lastWindowHeight = currentWindowHeight;
                    return;
                }
            }
        });
    }
}
