/*
 * Carries out registration requests for the register screen through AccountModel. The account
 * kind, phone or email, is read from AppConstants.useApiEndpoint once in the constructor and
 * decides both the type code sent to the model (1 or 2) and the format rule in sendCode. sendCode
 * checks the format, asks whether the account is registered, and requests a verification code only
 * when that check emits true. register submits the account, password, code and device id and
 * reports the Boolean to the view. Only the sendCode observer is kept for destroy to dispose.
 */
package com.fenvatia.rope.activity.account;

import android.content.Context;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.DeviceInfoUtil;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.ui.view.ToastUtils;

public class RegisterPresenter implements RegisterContract.Presenter {

    private RegisterContract.RegisterView registerView = null;
    private AccountModel registerModel;
    private boolean useMobilePhone = false;
    private Context context;
    private io.reactivex.disposables.CompositeDisposable disposables;

    public RegisterPresenter(RegisterContract.RegisterView registerView) {
        this.registerView = registerView;
        registerModel = new AccountModel();
        useMobilePhone = AppConstants.useApiEndpoint;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // The view must already be able to supply its context, because it is read here once.
        context = registerView.getContext();
    }

    @Override
    public void register(String account, String pwd, String verifyCode) {
        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                handleResult((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                registerView.registerComplete(false);
            }

            // Passes the value through ErrorObserver's onNext first, then to registerComplete,
            // which hides progress and opens the main screen on true.
            public void handleResult(Boolean value) {
                super.onNext(value);
                registerView.registerComplete(value);
            }
        };

        // Shown before the request; registerComplete hides it on both success and error.
        registerView.showProgress(true);

        // 1: phone, 2: email
        int loginType = useMobilePhone ? 1 : 2;
        // The nulls fill the third-party token, avatar, name and union-id slots, which phone or
        // email registration leaves unused.
        registerModel.register(account,
                pwd,
                loginType,
                null,
                verifyCode,
                null,
                null,
                DeviceInfoUtil.getImeiPadded32(context),
                null)
                .subscribe(observer);
    }

    @Override
    public void sendCode(String account) {
        // The format check happens before any network call; a bad account gets a toast for the
        // active kind and leaves the button untouched.
        if (useMobilePhone && !MathUtil.isMobilePhone(account)) {
            ToastUtils.showToast(R.string.guide_register_tips_phone, context);
            return;
        } else if (!useMobilePhone && !MathUtil.isEmail(account)) {
            ToastUtils.showToast(R.string.guide_register_tips_email, context);
            return;
        }

        registerView.setCountdownBtnEnabled(false);

        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                Boolean sent = (Boolean) o;
                super.onNext(sent);
                if (sent) {
                    registerView.startCountdown();
                } else {
                    registerView.setCountdownBtnEnabled(true);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                registerView.setCountdownBtnEnabled(true);
            }
        };

        int accountType = useMobilePhone ? 1 : 2;

        // A true check sends the code with type 1; false becomes Observable.just(false), which
        // onNext handles like a failed send by re-enabling the button.
        registerModel.isRegistered(account, null, accountType)
                .flatMap(registered -> registered ? registerModel.sendVerifyCode(context, account, 1) : io.reactivex.Observable.just(false))
                .subscribe(observer);
        // Added after subscribe, so a destroy that already ran disposes it at once.
        disposables.add(observer);
    }

    @Override
    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
