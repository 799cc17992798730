/*
 * Mosby view contract that also accepts a presenter and toggles loading indicators.
 */
package com.fenvatia.scale.ui.base;

public interface MvpView extends PresenterSetter, com.hannesdorfmann.mosby3.mvp.MvpView {
    void showLoading();

    void hideLoading();
}
