/*
 * MVP base activity that binds the layout with ButterKnife and attaches a presenter as a lifecycle
 * observer. onCreate runs the parent registration, adds the activity to ActivityStack and sets the
 * subclass layout. Only then does it create the presenter, so the presenter starts after the views
 * are bound.
 */
package com.fenvatia.scale.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.activity.YmBasicActivity;
import com.fenvatia.scale.ui.view.ToastUtils;

import timber.log.Timber;

public abstract class BaseMVPActivity<T extends IBasePresenter> extends YmBasicActivity implements android.arch.lifecycle.LifecycleOwner, PresenterSetter {

    protected T presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            // A null presenter is allowed and is simply not observed.
            getLifecycle().addObserver(presenter);
        }
    }

    public abstract int getLayoutId();

    public abstract T createPresenter();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant rebinds, so the views injected by ButterKnife match
        // whichever content was set last.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        Timber.d("onDestroy", "fragment onDestroy ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume", "fragment onResume ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause", "fragment onPause ");
    }

    @Override
    public void setPresenter(IBasePresenter t) {
        // The cast is unchecked, so a presenter of the wrong type only fails where it is used. The
        // replacement presenter is not added as a lifecycle observer.
        this.presenter = (T) t;
    }

    public void showToast(int messageId) {
        ToastUtils.showToast(messageId, this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg, this);
    }

    @Override
    public void onBackClick(View view) {
        onBackPressed();
    }
}
