/*
 * Pre-start screen for freedom mode that lets the user start only while the app-wide Bluetooth
 * flag says a device is connected. refreshBleState runs once at creation and again on every
 * BleConnectEvent received through EventBus. The subscription lasts from onCreate to onDestroy.
 * From here the start button opens the countdown with exercise type 2, the Bluetooth prompt opens
 * the device search sheet, and the title bar leads back or to settings.
 */
package com.fenvatia.rope.activity.exercise.freedom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.ExerciseCountDown;
import com.fenvatia.rope.activity.exercise.setting.ExerciseSettingActivity;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExerciseFreedomActivity extends BaseMVPActivity  {


    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.ll_ble)
    LinearLayout bleLayout;
    @BindView(R.id.btn_go)
    FrameLayout btnGo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // refreshBleState and initTitleBar read the bound view fields, so they have to come after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        // Registration lets belConnectEvent fire, and it must be matched by the unregister in
        // onDestroy or the bus keeps a reference to the finished activity.
        EventBus.getDefault().register(this);
        refreshBleState();
        initTitleBar();
    }

    /**
     * With no connection the search prompt shows and the start button is dimmed to 30% opacity and
     * made unclickable; once connected the prompt is gone and the button is restored.
     */
    private void refreshBleState(){
        if(!MainApplication.isBleConnect) {
            bleLayout.setVisibility(View.VISIBLE);
            btnGo.setAlpha(0.3f);
            btnGo.setClickable(false);
        } else {
            bleLayout.setVisibility(View.GONE);
            btnGo.setClickable(true);
            btnGo.setAlpha(1.0f);
        }
    }

    private void initTitleBar(){
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).setRightTextVisibility(View.VISIBLE).setRightText(R.string.setting)
                .setTitle(R.string.exercise_pattern_freedom)
                .setOnClickListener(v -> {
                    // The left back icon closes this screen and the right "setting" text opens the
                    // exercise settings, because both clicks arrive at this one listener and are
                    // told apart by view id.
                    if (v.getId() == R.id.id_left_iv) {
                        ExerciseFreedomActivity.this.finish();
                    }
                    if (v.getId() == R.id.id_right_tv) {
                       ExerciseSettingActivity.to(ExerciseFreedomActivity.this);
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, ExerciseFreedomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        // This screen has no presenter, so the base class receives null here.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_freedom;
    }

    @OnClick({R.id.btn_go, R.id.ll_ble})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_go:
                // exercise type of the freedom mode
                ExerciseCountDown.to(this, 2);
                // Finishing here means backing out of the countdown does not return to this
                // pre-start screen.
                finish();
                break;
            case R.id.ll_ble:
                BleSearchActivity.to(this, BleSearchActivity.BOTTOM);
                // The slide-in-from-bottom animation only takes effect because this call comes
                // right after starting the search activity.
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a thread mode EventBus delivers on the posting thread, and refreshBleState changes
     * views, so the event has to be posted from the main thread.
     */
    @Subscribe
    public void belConnectEvent(ModelHolders.BleConnectEvent event) {
        refreshBleState();
    }
}
