/*
 * Setup screen for a timed rope exercise. It shows the stored target duration, edits it through a
 * dialog, and lets the go button start the exercise only while MainApplication.isBleConnect is
 * true. onCreate registers with the default EventBus so each BleConnectEvent re-runs
 * updateBleState, and onDestroy unregisters. The go button opens ExerciseCountDown with 1 and
 * closes this screen, the BLE prompt opens BleSearchActivity, the edit text opens the target
 * dialog, and the title's right text opens the exercise settings.
 */
package com.fenvatia.rope.activity.exercise.time;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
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
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseTimeActivity extends BaseMVPActivity {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_target)
    TextView tragetTypeTv;

    @BindView(R.id.ed_target_value)
    TextView targetValueEd;

    @BindView(R.id.tv_edit)
    TextView editTv;

    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;

    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    public static void to(Context context) {
        context.startActivity(new Intent(context, ExerciseTimeActivity.class));
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used; this screen reads and writes the target through ConfigPrefs
        // directly.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so belConnectEvent runs only during the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        scheduleBackgroundCheck();
        updateBleState();
        initTitle();
    }

    /**
     * Fills only the target row: the number typeface, the target-duration caption and the stored
     * target time formatted by TimeFormatUtils.
     */
    private void scheduleBackgroundCheck() {
        targetValueEd.setTypeface(FontUtil.getHqNumberTypeface(this));
        tragetTypeTv.setText(getResources().getString(R.string.target_duration));
        targetValueEd .setText(TimeFormatUtils.DurationToStr(ConfigPrefs.getExerciseTargetTime()));
    }

    /**
     * Reads the shared isBleConnect flag on every call. When the flag is false, the BLE prompt
     * shows and the go button is dimmed to 30% opacity and made unclickable; when it is true, the
     * reverse happens.
     */
    private void updateBleState() {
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

    private void initTitle() {
        mMainTitleLayout.setLeftIcon(R.drawable.common_back)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.setting)
                .setTitle(R.string.exercise_pattern_time)
                .setOnClickListener(v -> {
                    // One listener serves the whole title layout, so the left icon and the right
                    // text are told apart by id; other ids are ignored.
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                    if (v.getId() == R.id.id_right_tv) {
                        ExerciseSettingActivity.to(ExerciseTimeActivity.this);
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    @OnClick({R.id.btn_go,R.id.ll_ble,R.id.tv_edit})
    public void click(View view){
        switch (view.getId()){
            case R.id.btn_go:
                // Reachable only while connected, because updateBleState disables the button
                // otherwise. Finishing here removes this screen from the back stack.
                ExerciseCountDown.to(this, 1);
                finish();
                break;
            case R.id.ll_ble:
                BleSearchActivity.to(this,BleSearchActivity.BOTTOM);
                // Must follow the start call to apply to that transition, replacing the default
                // animation with the two named ones.
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
            case R.id.tv_edit:
                showTargetDialog();
                break;
        }
    }

    private void showTargetDialog(){
        TargetTimeDialogFragment dialogFragment = new TargetTimeDialogFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        dialogFragment.show(transaction,"TargetTimeDialogFragment");
        // On confirm, the value is saved to ConfigPrefs and the label shows the dialog's own
        // formatted string, so the timing screen reads the new target when it starts.
        dialogFragment.setListener((targetValue, targetValueStr) -> {
            ConfigPrefs.setExerciseTargetTime(targetValue);
            targetValueEd.setText(targetValueStr);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Ignores the event's contents and re-reads isBleConnect, so the prompt and the go button
     * always reflect the shared flag.
     */
    @Subscribe
    public void belConnectEvent(ModelHolders.BleConnectEvent event) {
        updateBleState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_time;
    }
}
