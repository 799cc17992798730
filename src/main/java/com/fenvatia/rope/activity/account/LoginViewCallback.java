/*
 * Lets a login view show and hide its progress indicator.
 */
package com.fenvatia.rope.activity.account;

public interface LoginViewCallback {

    public void showProgress();

    public void hideProgress();
}
