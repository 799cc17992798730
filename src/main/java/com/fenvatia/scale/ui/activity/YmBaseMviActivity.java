/*
 * Base for Mosby MVI activities that reports each instance's lifecycle to UiController and to
 * Umeng page analytics. onCreate pushes the activity and onResume marks it active and brings it to
 * front. onStop asks the controller to recompute active state, and onDestroy removes the activity.
 * The active flag, exposed through ActiveAware, is true only between onResume and onPause.
 */
package com.fenvatia.scale.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.fenvatia.scale.ui.base.MvpView;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.hannesdorfmann.mosby3.mvi.MviPresenter;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;

public abstract class YmBaseMviActivity<V extends MvpView, P extends MviPresenter<V, ?>> extends MviActivity<V, P> implements ActiveAware {

    private static final String TAG = "YmBaseMviActivity";

    private boolean active = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiController.getInstance().pushActivity(this);
        Log.d(TAG, "onCreate:" + this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        active = true;
        UiController.getInstance().bringToFront(this);

        MobclickAgent.onResume(this);
        // Page start and end are keyed by the runtime class's simple name, so each subclass is
        // tracked as its own page, and onPause ends under the same key.
        if (StringUtil.isNotNullString(getTag())) {
            MobclickAgent.onPageStart(getTag());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        active = false;

        MobclickAgent.onPause(this);
        if (StringUtil.isNotNullString(getTag())) {
            MobclickAgent.onPageEnd(getTag());
        }
    }

    /**
     * Logs on every call, and both onResume and onPause call it twice.
     */
    public String getTag() {
        Log.d("tag", "getSimpleName:" + getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This runs after onPause has cleared active, so the controller sees this activity as
        // inactive.
        UiController.getInstance().updateActiveState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiController.getInstance().removeActivity(this);
        Log.d(TAG, "onDestroy:" + this);
    }

    @Override
    public boolean isActive() {
        return active;
    }
}
