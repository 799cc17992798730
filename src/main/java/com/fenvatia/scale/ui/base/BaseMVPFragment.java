/*
 * MVP base fragment that registers a presenter supplied through setPresenter as a lifecycle
 * observer and manages a ButterKnife binding for its view. Subclasses call bindButterknife with
 * their inflated view, and onDestroy unbinds it.
 */
package com.fenvatia.scale.ui.base;

import android.arch.lifecycle.LifecycleRegistry;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.scale.ui.view.ToastUtils;

import timber.log.Timber;

public abstract class BaseMVPFragment<T extends IBasePresenter> extends Fragment implements PresenterSetter {
    protected LifecycleRegistry lifecycleRegistry;
    protected T presenter;
    protected Unbinder unbinder;
    protected View rootView;

    public BaseMVPFragment() {
        lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate  "+presenter);
        // Only a presenter set before onCreate is observed; one set later is stored but not
        // registered.
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }
        Timber.d("fragment create ");
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("fragment onResume ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("fragment onPause ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no null check here, so bindButterknife must have run before onDestroy.
        unbinder.unbind();
        Timber.d("fragment onDestroy ");
    }

    public abstract String getFragmentTag();

    public   void bindButterknife(@NonNull View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void setPresenter(IBasePresenter t) {
        presenter = (T) t;
    }

    public void showToast(int messageId) {
        // Passes getContext(), which is null while the fragment is not attached to a host.
        ToastUtils.showToast(messageId, getContext());
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg, getContext());
    }
}
