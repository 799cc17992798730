/*
 * Drives the login screen's network calls for password login, SMS-code login, sending a code and
 * third-party login, building each on AccountModel observables and reporting back through
 * LoginContract.LoginView. Password and code logins turn on progress and lock the submit button
 * first, and unlock both in onNext or onError. Every login path opens RopeMainActivity with the
 * stored context on a true result and then asks the view to close itself. The login observers are
 * added to one CompositeDisposable, which destroy disposes at ON_DESTROY so late results stop
 * reaching the view.
 */
package com.fenvatia.rope.activity.account;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.widget.Toast;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.common.DeviceInfoUtil;
import com.fenvatia.rope.common.EnumRegisterType;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.common.HttpResultError;
import com.fenvatia.scale.ui.view.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import timber.log.Timber;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.LoginView loginView = null;
    private Context context;
    /**
     * Holds the observers of in-flight login requests; once disposed, RxJava disposes anything
     * added later at once, so requests started after destroy get no callbacks.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public LoginPresenter(LoginContract.LoginView loginView, Context context) {
        this.loginView = loginView;
        this.context = context;
    }

    /**
     * Fires only when this presenter is registered as a lifecycle observer, and cuts off the
     * tracked callbacks once the screen is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        disposables.dispose();
    }


    @Override
    public void loginByPassword(String phone, String pwd) {
        // Progress and the submit lock are set before the request, and both onNext and onError
        // restore them, so either outcome unlocks the form.
        loginView.loginProgressStatus(true);
        loginView.submitCheckable(false);
        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                Boolean success = (Boolean) o;
                super.onNext(success);
                loginView.submitCheckable(true);
                loginView.loginProgressStatus(false);
                // Only a true result navigates; on false the form is simply unlocked for another
                // try.
                if (success) {
                    RopeMainActivity.startActivity(LoginPresenter.this.context);
                    loginView.activityDestroy();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginView.submitCheckable(true);
                loginView.loginProgressStatus(false);
            }
        };

        AccountModel model = new AccountModel();
        // The two nulls fill the access-token and union-id slots that loginThirdparty fills, and
        // the phone register type marks this as a phone-number login.
        model.loginByPassword(phone, pwd, null, null, EnumRegisterType.PHONE_REGITSTER.getVal())
                .subscribe(observer);
        // Added after subscribe; if destroy has already run, the composite disposes the observer
        // immediately.
        disposables.add(observer);
    }

    @Override
    public void loginByCode(String phone, String code) {
        loginView.loginProgressStatus(true);
        loginView.submitCheckable(false);
        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                Boolean success = (Boolean) o;
                super.onNext(success);
                loginView.submitCheckable(true);
                loginView.loginProgressStatus(false);
                if (success) {
                    RopeMainActivity.startActivity(LoginPresenter.this.context);
                    loginView.activityDestroy();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginView.submitCheckable(true);
                loginView.loginProgressStatus(false);
            }
        };

        AccountModel model = new AccountModel();
        model.loginBySms(phone, code).subscribe(observer);
        disposables.add(observer);
    }

    @Override
    public void sendCode(Context context, final String accountInput) {

        ErrorObserver observer = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                Boolean sent = (Boolean) o;
                super.onNext(sent);
                if (sent) {
                    loginView.startCountdown();
                } else {
                    loginView.setCountdownBtnEnabled(true);
                }

            }

            @Override
            public void onError(Throwable e) {
                // An HttpResultError shows the message it carries; any other error shows the
                // no-network text, and the button is re-enabled in both cases.
                if (e instanceof HttpResultError) {
                    ToastUtils.showToast(((HttpResultError) e).getMsg(), LoginPresenter.this.context);

                } else {
                    ToastUtils.showToast(LoginPresenter.this.context.getString(R.string.noNetwork), LoginPresenter.this.context);

                }
                loginView.setCountdownBtnEnabled(true);
            }
        };

        // Disabled before the request so repeated taps cannot start a second check; every callback
        // path turns it back on or starts the countdown.
        loginView.setCountdownBtnEnabled(false);
        AccountModel model = new AccountModel();

        // The registration check with type 1 runs on the io scheduler and is observed on the main
        // thread so the map can show a toast. A true answer shows the not-registered message and
        // becomes false; false passes through, so onNext re-enables the button. Only an error from
        // the check or the map falls through to sendVerifyCode with type 3, whose Boolean picks
        // between starting the countdown and re-enabling.
        model.isRegistered(accountInput, null, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(registered -> {
                    if (registered) {
                        Toast.makeText(context, context.getString(R.string.account_not_register), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    return registered;
                })
                .onErrorResumeNext((Throwable throwable) -> model.sendVerifyCode(context, accountInput, 3))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void loginThirdparty(ThirdAuthListener.AuthInfo info) {
        final AccountModel model = new AccountModel();

        ErrorObserver errorObserver = new ErrorObserver(context) {
            @Override
            public void onNext(Object o) {
                Boolean result = (Boolean) o;
                super.onNext(result);
                loginView.loginProgressStatus(false);
                if (result) {
                    RopeMainActivity.startActivity(LoginPresenter.this.context);
                    loginView.activityDestroy();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginView.loginProgressStatus(false);
            }
        };
        // The check uses the open id, union id and login type from the third-party auth info.
        model.isRegistered(info.getOpenId(), info.getUnionId(), info.getLoginType())
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // A true check registers the account with the third-party token, avatar
                        // and name plus a device id, and the result flows to errorObserver for
                        // navigation.
                        if ((Boolean) o) {
                            model.register(info.getOpenId(),
                                    "",
                                    info.getLoginType(),
                                    info.getAccessToken(),
                                    null,
                                    info.getIconUrl(),
                                    info.getName(),
                                    DeviceInfoUtil.getImeiPadded32(LoginPresenter.this.context), info.getUnionId())
                                    .subscribe(errorObserver);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginView == null) {
                            return;
                        }

                        if (e instanceof HttpResultError) {
                            HttpResultError error = (HttpResultError) e;
                            int code = error.getCode();

                            // Error codes 1110 and 40 switch to a login by open id and access
                            // token with an empty password, reusing errorObserver; any other HTTP
                            // code or non-HTTP error only clears progress.
                            if (code == 1110 || code == 40) {
                                Timber.e("");

                                model.loginByPassword(info.getOpenId(), "", info.getAccessToken(), info.getUnionId(), info.getLoginType())
                                        .subscribe(errorObserver);
                            } else {
                                loginView.loginProgressStatus(false);
                            }
                        } else {
                            loginView.loginProgressStatus(false);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // errorObserver is subscribed by at most one branch, register or login; tracking it here
        // lets destroy cancel that request even though it starts later.
        disposables.add(errorObserver);
    }
}
