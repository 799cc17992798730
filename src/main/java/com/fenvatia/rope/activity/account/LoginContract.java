/*
 * Pairs the two sides of the login screen. LoginActivity implements LoginView, and the presenter
 * calls it to show progress, control the send-code countdown, deliver third-party results and
 * close the screen.
 */
package com.fenvatia.rope.activity.account;

import android.content.Context;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class LoginContract {

    public interface LoginView extends PresenterSetter {
        void loginProgressStatus(boolean isLoginIng);
        void submitCheckable(boolean checkable);

        void setCountdownBtnEnabled(boolean enabled);
        void startCountdown();
        void onThirdpartyAuth(ThirdAuthListener.AuthInfo authInfo);
        void activityDestroy();
    }

    /**
     * Receives login and send-code requests from the view, passing the phone number with spaces
     * already removed.
     */
    public interface Presenter extends IBasePresenter {
        void loginByPassword(String phone, String pwd);
        void loginByCode(String phone, String code);

        void loginThirdparty(ThirdAuthListener.AuthInfo authInfo);
        void sendCode(Context context, String phone);
    }

}
