/*
 * Pairs the register screen's callbacks with the presenter calls it makes: the view sends the
 * account to sendCode and register and receives countdown, progress and result updates.
 */
package com.fenvatia.rope.activity.account;

import android.content.Context;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class RegisterContract {
  public interface RegisterView extends PresenterSetter{
    void setCountdownBtnEnabled(boolean enable);
    void startCountdown();

    void registerComplete(boolean result);

    void showProgress(final boolean show);

    Context getContext();
  }

  public interface Presenter extends IBasePresenter{
    void sendCode(String phone);
    void register(String account, final String pwd, final String code);

    void destroy();
  }
}
