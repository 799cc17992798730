/*
 * Base activity for the app's screens that ties each instance to UiController, Umeng analytics and
 * JPush, and turns lifecycle events into UIClient app-state broadcasts. onResume marks the
 * activity active and brings it to front. It then dispatches running when the top activity is
 * active, and always dispatches onresume afterwards. onPause clears the flag and schedules a
 * delayed check that may dispatch background and home. It also supplies a reusable loading dialog,
 * typed view lookup, keyboard hiding and toast helpers.
 */
package com.fenvatia.scale.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.dialog.LoadingDialog;

/**
 * 自定义基础activity
 */
public abstract class YmBasicActivity extends AppCompatActivity implements ActiveAware {

    private static final String TAG = "YmBasicActivity";
    private LoadingDialog loadDialog;
    private boolean active = false;
    /**
     * Runs 3000 ms after the latest pause on UiController's handler. The two checks are
     * independent, so one run can dispatch background and then home.
     */
    Runnable backgroundCheck = new Runnable() {
        @Override
        public void run() {
            if (UiController.getInstance().isAppInForeground()) {
                UIClient.getInstance().dispatchAppState(UIClient.AppState.background);
            }

            if (UiController.getInstance().areAllActivitiesInactive()) {
                UIClient.getInstance().dispatchAppState(UIClient.AppState.home);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        UiController.getInstance().pushActivity(this);
        Log.d(TAG, "onCreate:" + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        UiController.getInstance().bringToFront(this);
        //友盟页面
        MobclickAgent.onResume(this);
        if (StringUtil.isNotNullString(getTag())) {
            MobclickAgent.onPageStart(getTag());
        }
        JPushInterface.onResume(this);

        // Runs after active is set and the activity is brought to front, so the controller's
        // top-activity check can see this resumed instance.
        checkIsRunning();
        UIClient.getInstance().dispatchAppState(UIClient.AppState.onresume);
    }

    @Override
    protected void onPause() {
        super.onPause();

        active = false;

        MobclickAgent.onPause(this);
        if (StringUtil.isNotNullString(getTag())) {
            MobclickAgent.onPageEnd(getTag());
        }
        JPushInterface.onPause(this);

        scheduleBackgroundCheck();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UiController.getInstance().updateActiveState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiController.getInstance().removeActivity(this);
        Log.d(TAG, "onDestroy:" + this);
    }

    private void scheduleBackgroundCheck() {
        // Removing first means repeated pauses restart the 3000 ms delay instead of queuing
        // several checks.
        UiController.getInstance().getHandler().removeCallbacks(backgroundCheck);
        UiController.getInstance().getHandler().postDelayed(backgroundCheck, 3000);
    }

    //判断是否进入前台程序
    public void checkIsRunning() {
        if (UiController.getInstance().isTopActivityActive()) {
            UIClient.getInstance().dispatchAppState(UIClient.AppState.running);
        }
    }

    public void showLoadDialog(boolean isAgain) {
        if (loadDialog == null) {
            // The dialog is built once, so isAgain only takes effect on the first call; later
            // calls reuse the dialog whatever they pass.
            loadDialog = new LoadingDialog.Builder(this).createCancelable(isAgain);
        }
        try{
        loadDialog.show();
        }catch (Exception e){
            Log.e("",""+e.toString());
        }
    }

    public boolean isShowLoadDialog() {
        return loadDialog != null && loadDialog.isShowing();
    }

    public void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * The view type is inferred from the assignment target, so a mismatched type throws
     * ClassCastException at that assignment.
     */
    public <T extends View> T $(int id) {
        return super.findViewById(id);
    }

    public <T extends View> T $(View parentView, int id) {
        return parentView.findViewById(id);
    }

    public String getTag() {
        Log.d("tag", "getSimpleName:" + getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    public void hiddenKeyBoard() {
        View v = getWindow().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showToast(String text, int duration) {
        // Toast.LENGTH_SHORT is 0, so passing it goes through showToast(text), which subclasses
        // such as BaseMVPActivity override. LENGTH_LONG (1) builds the toast here.
        if (duration == 0) {
            showToast(text);
        } else {
            Toast.makeText(getBaseContext(), text, duration).show();
        }
    }

    public void showToast(String text) {
        Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void onBackClick(View view) {
        onBackPressed();
    }
}
