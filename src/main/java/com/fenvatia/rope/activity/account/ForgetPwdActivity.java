/*
 * Shows a forgot-password screen where the user enters a phone number or an email address,
 * requests a verification code and submits it. The isEmail launch extra chooses the mode. onCreate
 * reads the extras first, then initView sets hints and filters for the chosen mode. It also
 * attaches a text watcher that keeps the send, submit, tip and clear views in step with the input,
 * and prefills the field. sendCode and onClickReset both validate through isPhoneValid and send an
 * AccountModel request on the io scheduler, observed on the main thread. Each registers its
 * observer in disposables, which onDestroy disposes.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.view.SendCodeTimeTv;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 忘记密码页面
 */
public class ForgetPwdActivity extends BaseMVPActivity implements View.OnClickListener {

    //页面中所有流
    private io.reactivex.disposables.CompositeDisposable disposables;

    //0表示手机进来 1表示邮箱进来
    private boolean isEmail;

    /**
     * onActivityResult finishes this screen only when a result arrives with this request code and
     * RESULT_OK.
     */
    public static final int REQUEST_CODE_EXIT = 100;

    @BindView(R.id.id_content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.id_phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.id_code_layout)
    LinearLayout mCodeLayout;
    //手机号码错误提示
    @BindView(R.id.id_phone_tips_tv)
    TextView idPhoneTipsTv;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.id_phone_edit)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.id_phone_left_iv)
    AppCompatImageView mPhoneLeftIv;
    @BindView(R.id.id_code_edit)
    AppCompatEditText mCodeEt;
    @BindView(R.id.id_send_tv)
    SendCodeTimeTv mSendCodeTv;
    @BindView(R.id.id_submit_tv)
    AppCompatTextView mSubmitTv;
    @BindView(R.id.id_submit_layout)
    LinearLayout mSubmitLayout;
    @BindView(R.id.id_progress_bar)
    ProgressBar mProgressBar;
    //输入框清除按钮
    @BindView(R.id.iv_clear_phone)
    ImageView mClearPhoneIv;


    /**
     * The number extra becomes the prefill only when isEmail is false and it passes the
     * mobile-phone check; otherwise initView falls back to the stored account phone.
     */
    public static void to(Activity activity, boolean isEmail, String number) {
        Intent intent = new Intent();
        intent.setClass(activity, ForgetPwdActivity.class);
        intent.putExtra("isEmail", isEmail);
        intent.putExtra("number", number);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // Must run before initView, which reads isEmail to choose hints and filters; disposables
        // must also exist before any request can be sent.
        scheduleBackgroundCheck();
        initView();
    }

    /**
     * Reads the mode flag from the launch intent (false when absent) and creates the container
     * that holds every request observer until onDestroy.
     */
    private void scheduleBackgroundCheck() {
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    private void initView() {

        mMainTitleLayout.setTitle(R.string.forget_pwd)
                .setLeftIcon(R.drawable.ts_common_back)
                .setBottomLineVisibility(View.GONE)
                .setOnClickListener(this);

        mSubmitTv.setText(R.string.forget_next);

        setSubmitEnabled(false); //未填写内容时按钮不可点击


        if (isEmail) {
            mPhoneEt.setHint(getString(R.string.register_hint_input_email));
            mCodeEt.setHint(getString(R.string.register_hint_input_email_code));
            mPhoneLeftIv.setImageResource(R.drawable.watch_register_email);
        } else {
            mPhoneEt.setHint(getString(R.string.register_hint_input_phone));
            mCodeEt.setHint(getString(R.string.register_hint_input_sms_code));
            // Caps input at 13 characters, counting any spaces the watcher inserts; getPhone
            // strips those spaces before validation and requests.
            mPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            mPhoneEt.setInputType(InputType.TYPE_CLASS_NUMBER);// 输入法为数字
            mPhoneLeftIv.setImageResource(R.drawable.watch_register_phone_number);
        }

        // Validation runs on every edit: onTextChanged updates whether submit is available, and
        // afterTextChanged updates the send button, the error tip and the clear icon.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the pre-edit text so toastAndRestoreText can compare the new text against
                // it.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RopeCommonUtils.toastAndRestoreText(mPhoneEt, s.toString(), lastText);
                RopeCommonUtils.formatGroupedInput(mPhoneEt, s.toString(), start, before);

                // isPhoneValid also sets the tip text for the current mode, which afterTextChanged
                // may reveal right after.
                setSubmitEnabled(isPhoneValid());
            }

            @Override
            public void afterTextChanged(Editable s) {

                //发送验证码按钮 暂时未触发过验证码 ，可点击
                if (MathUtil.isMobilePhone(getPhone()) || MathUtil.isEmail(getPhone())) {
                    // Either format gets state 1 whatever the mode, so a valid email typed in
                    // phone mode still gets it; anything else gets state 2.
                    mSendCodeTv.setButtonState(1);
                } else {
                    mSendCodeTv.setButtonState(2);
                }



                // In phone mode the tip shows only when the field holds exactly 13 characters and
                // still fails the phone check. Shorter input is treated as unfinished and shows no tip.
                if (!isEmail && !MathUtil.isMobilePhone(getPhone()) && s.length() == 13) {
                    idPhoneTipsTv.setVisibility(View.VISIBLE);
                } else {
                    idPhoneTipsTv.setVisibility(View.GONE);
                }

                // The clear icon becomes INVISIBLE rather than GONE, so it keeps its space in the
                // layout.
                if (s.length() == 0) {
                    mClearPhoneIv.setVisibility(View.INVISIBLE);
                } else {
                    mClearPhoneIv.setVisibility(View.VISIBLE);
                }
            }
        });

        // The number extra is used only when it is non-empty, the screen is in phone mode and the
        // number is a valid mobile number. In every other case, including email mode, the stored
        // account phone is used instead.
        String phone = getIntent().getStringExtra("number");
        if (!StringUtil.isNotNullString(phone)
                || isEmail
                || !MathUtil.isMobilePhone(phone)) {
            phone = AccountPrefs.getPhone();
        }

        if (StringUtil.isNotNullString(phone)) {
            // setText fires the watcher above, so the send, submit, tip and clear views reflect
            // the prefilled value at once.
            mPhoneEt.setText(phone);
            // The cursor is moved to the end through UiController 10 ms later, not directly after
            // setText.
            UiController.getInstance().postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    mPhoneEt.setSelection(mPhoneEt.getText().length());
                }
            }, 10);
        }

    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter logic; the screen calls AccountModel directly.
        return new IBasePresenter() {
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Disposing before super cancels pending requests so their observers do not run against a
        // destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Handles clicks passed on from the title layout; only the left icon is acted on.
        switch (v.getId()) {
            case R.id.id_left_iv:
                onBackPressed();
                break;
        }
    }

    @OnClick({R.id.iv_clear_phone})
    public void clearPhoneInput() {
        // The watcher also reacts to this clear, hiding the clear icon and disabling submit.
        mPhoneEt.getText().clear();
        mSendCodeTv.setButtonState(2);
    }

    @OnClick({R.id.id_send_tv})
    public void onClickSendCode() {
        sendCode();
    }


    /**
     * 获得接口请求手机号字符串
     */
    private String getPhone() {
        // Removes the spaces inserted for grouping, e.g. "123 4567 8901" becomes "12345678901";
        // the format checks and both requests use this form.
        return mPhoneEt.getText().toString().replace(" ", "");
    }


    /**
     * 验证手机号码
     */
    private boolean isPhoneValid() {
        // Returns true only when the stripped input is non-empty and matches the format of the
        // current mode, so empty input is invalid in both modes.
        boolean invalid = false;

        if (isEmail) {
            invalid = StringUtil.isNullString(getPhone())
                    || !MathUtil.isEmail(getPhone());
            // The tip text is set on every call, even when the input is valid, so it always
            // matches the mode whenever it is shown.
            idPhoneTipsTv.setText(getString(R.string.guide_register_tips_email));
        } else {
            invalid = StringUtil.isNullString(getPhone())
                    || !MathUtil.isMobilePhone(getPhone());
            idPhoneTipsTv.setText(getString(R.string.guide_register_tips_phone));
        }
        return !invalid;
    }

    /**
     * The disabled look uses the selected flag, so selected means disabled here. The layout and
     * its text view change together, and the click handler is bound to the layout.
     */
    private void setSubmitEnabled(boolean enable) {
        if (enable) {
            mSubmitLayout.setSelected(false);
            mSubmitTv.setSelected(false);
            mSubmitLayout.setClickable(true);
            mSubmitTv.setClickable(true);
        } else {
            mSubmitLayout.setSelected(true);
            mSubmitTv.setSelected(true);
            mSubmitLayout.setClickable(false);
            mSubmitTv.setClickable(false);
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Returns without a toast on invalid input; the watcher already keeps the tip up to date.
        if (!isPhoneValid()) {
            return;
        }

        // Receives a Boolean: true starts the resend countdown, while false or an error sets the
        // send button back to state 1.
        final ErrorObserver emailObserver = new ErrorObserver(this) {
            @Override
            public void onNext(Object value) {
                handleResult((Boolean) value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mSendCodeTv != null) {
                    mSendCodeTv.setButtonState(1);
                }
            }

            // super.onNext runs first so the base observer sees the value before the button is
            // touched.
            public void handleResult(Boolean bool) {
                super.onNext(bool);
                if (mSendCodeTv == null) {
                    return; // Views may already be unbound
                }
                if (bool == true) {
                    mSendCodeTv.startCountdown();
                } else {
                    mSendCodeTv.setButtonState(1);
                }
            }
        };

        // Switches to state 2 while the request is in flight; the observer later either starts the
        // countdown or sets state 1.
        mSendCodeTv.setButtonState(2);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the views are updated.
        new AccountModel().sendVerifyCode(
                this,
                getPhone(),
                2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(emailObserver);

        // Registering the observer lets onDestroy dispose it.
        disposables.add(emailObserver);
    }


    @OnClick(R.id.id_submit_layout)
    public void onClickReset() {
        if (!isPhoneValid()) {
            return;
        }

        // The code is checked only for emptiness here; whether it is correct is decided by
        // verifyCode.
        if (StringUtil.isNullString(mCodeEt.getText().toString())) {
            showToast(getString(R.string.guide_input_code));
            return;
        }

        // On true, opens ResetPwdActivity with the stripped address, the typed code and the mode.
        // On false or an error, hides the progress and sets the send button to state 1.
        final ErrorObserver observer = new ErrorObserver(this) {
            @Override
            public void onNext(Object value) {
                handleResult((Boolean) value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showProgress(false);
                if (mSendCodeTv != null) {
                    mSendCodeTv.setButtonState(1);
                }
            }

            public void handleResult(Boolean bool) {
                super.onNext(bool);
                if (mSendCodeTv == null) {
                    return; // Views may already be unbound
                }

                showProgress(false);
                if (bool == true) {
                    ResetPwdActivity.to(ForgetPwdActivity.this, getPhone(), mCodeEt.getText().toString(), isEmail);
                } else {
                    mSendCodeTv.setButtonState(1);
                }
            }
        };

        // Both the send button and the submit layout are blocked while verification runs, because
        // showProgress(true) makes the layout unclickable.
        mSendCodeTv.setButtonState(2);
        showProgress(true);
        new AccountModel().verifyCode(getPhone(),
                mCodeEt.getText().toString())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        disposables.add(observer);


    }


    /**
     * 设置按钮进度圆圈控制
     *
     * @param show true 显示 false 不显示
     */
    public void showProgress(boolean show) {

        // unbind nulls the view fields, so a callback that arrives after that returns here instead
        // of touching released views.
        if (mSubmitTv == null) {
            return;
        }

        if (show) {
            // Only the layout's clickability changes here; mSubmitTv and the selected appearance
            // set by setSubmitEnabled are left as they were.
            mSubmitLayout.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSubmitLayout.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code or result leaves the screen open.
        if (requestCode == REQUEST_CODE_EXIT && resultCode == RESULT_OK) {
            finish();
        }
    }
}
