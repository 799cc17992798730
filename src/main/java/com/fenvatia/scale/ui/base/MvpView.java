package com.fenvatia.scale.ui.base;

/**
 * View contract for MVP screens. It also takes its presenter through setPresenter.
 */
public interface MvpView extends PresenterSetter {
    void showLoading();

    void hideLoading();
}
