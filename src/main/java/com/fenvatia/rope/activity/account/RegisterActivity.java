/*
 * Registration screen that collects an account (a phone number or an email, chosen by
 * AppConstants.useApiEndpoint), a password and a verification code, and passes them to a
 * RegisterContract.Presenter. Text watchers on the phone, email and password fields recheck
 * validation after every edit and set the submit and send-code buttons to match. Every account
 * value sent onward comes from getPhoneNumber, which strips spaces from whichever field is active.
 * The presenter reports back through setCountdownBtnEnabled, startCountdown, showProgress and
 * registerComplete, and onDestroy tears it down.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.activity.enter.AreaContact;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.view.SendCodeTimeTv;
import com.fenvatia.rope.logic.view.StatementView;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class RegisterActivity extends BaseMVPActivity implements View.OnClickListener, RegisterContract.RegisterView {


    @BindView(R.id.id_content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.id_phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.id_email_layout)
    LinearLayout mEmailLayout;
    @BindView(R.id.id_phone_edit)
    AppCompatEditText mPhoneEt;
    @BindView(R.id.id_email_edit)
    AppCompatEditText mEmailEt;
    @BindView(R.id.id_pwd_edit)
    AppCompatEditText mPwdEt;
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
    @BindView(R.id.id_guide_statement)
    StatementView mStatementView = null;

    @BindView(R.id.id_phone_tips_tv)
    TextView idPhoneTipsTv;
    @BindView(R.id.id_email_tips_tv)
    TextView idEmailTipsTv;
    @BindView(R.id.id_pwd_tips_tv)
    TextView idPwdTipsTv;


    /**
     * Set only in createPresenter; onDestroy checks it for null, while onSendCode and register
     * assume it exists.
     */
    private RegisterContract.Presenter presenter = null;

    /**
     * Passes the chosen area to the new screen under the extra key areaModel.
     */
    public static void startActivity(Activity activity, AreaContact.AreaModel areaModel) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterActivity.class);
        intent.putExtra("areaModel", areaModel);
        activity.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new RegisterPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // A view keeps a single OnClickListener, so the listener set here is replaced by the one
        // set in initViews; this call order decides which one stays.
        bindClickListeners();
        initViews();
    }

    private void initViews() {
        mStatementView.setSpanColor(getResources().getColor(R.color.appTheme_Color)).refresh();

        mMainTitleLayout.setBottomLineVisibility(View.GONE)
                .setTitle(R.string.register_name).setLeftIcon(R.drawable.common_back);
        mSubmitTv.setText(R.string.register_name);

        // Switches on the clicked view's id; the privacy and service ids open WebActivity with the
        // matching URL under the key webUrl.
        mStatementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_privacy_tv:
                        showToast("");

                        Intent intent1 = new Intent(RegisterActivity.this, WebActivity.class);
                        intent1.putExtra("webUrl", AppConstants.PRIVACY_URL);
                        startActivity(intent1);
                        break;
                    case R.id.id_service_tv:
                        showToast("");

                        Intent intent = new Intent(RegisterActivity.this, WebActivity.class);
                        intent.putExtra("webUrl", AppConstants.AGREEMENT_URL);
                        startActivity(intent);
                        break;
                }
            }
        });

        setupTextWatchers();
    }

    private void setupTextWatchers() {
        mPhoneEt.setHint(R.string.register_hint_input_phone);

        mCodeEt.setHint(R.string.register_hint_input_sms_code);

        // 手机地区填手机号，邮箱地区填邮箱
        mPhoneLayout.setVisibility(AppConstants.useApiEndpoint ? View.VISIBLE : View.GONE);
        mEmailLayout.setVisibility(AppConstants.useApiEndpoint ? View.GONE : View.VISIBLE);

        // Both buttons start inert, and the watchers below enable them once the input validates.
        setSubmitEnabled(false);
        mSendCodeTv.setClickable(false);

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            // Keeps the text as it was before each edit, so onTextChanged can hand both the old
            // and the new text to toastAndRestoreText.
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 账号框输入限制
                RopeCommonUtils.toastAndRestoreText(mPhoneEt, s.toString(), previousText);

                // 帐号输入框分组显示
                RopeCommonUtils.formatGroupedInput(mPhoneEt, s.toString(), start, before);

                // Rechecked on every keystroke so submit follows the phone and password together.
                setSubmitEnabled(isPhoneInputValid() && isPasswordValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 发送验证码按钮的状态更新逻辑也要随这里进行修改
                String phoneStr = getPhoneNumber();
                // A phone number that passes isMobilePhone after space removal enables the send
                // button; anything else disables it.
                if (MathUtil.isMobilePhone(phoneStr)) {
                    mSendCodeTv.setButtonState(1);
                } else {
                    mSendCodeTv.setButtonState(2);
                }
                // The tip shows only when the field holds 13 characters, spaces included, and the
                // stripped number still fails the check; shorter partial input keeps it hidden.
                if (!MathUtil.isMobilePhone(phoneStr)&&s.length()==13){
                    idPhoneTipsTv.setVisibility(View.VISIBLE);
                }else{
                    idPhoneTipsTv.setVisibility(View.GONE);
                }
            }
        });

        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // In email mode isPhoneInputValid delegates to isEmailInputValid, so the same
                // expression serves this field.
                setSubmitEnabled(isPhoneInputValid() && isPasswordValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 发送验证码按钮的状态更新逻辑也要随这里进行修改
                String phoneStr = getPhoneNumber();
                // When useApiEndpoint is false, getPhoneNumber reads this email field with spaces
                // removed.
                if (MathUtil.isEmail(phoneStr)) {
                    mSendCodeTv.setButtonState(1);
                } else {
                    mSendCodeTv.setButtonState(2);
                }
            }
        });

        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                setSubmitEnabled(isPhoneInputValid() && isPasswordValid());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void bindClickListeners() {
        mStatementView.setOnClickListener(this);
    }

    /**
     * When useApiEndpoint is false this returns the email check; otherwise the phone field must be
     * non-empty and its space-free text must pass isMobilePhone.
     */
    private boolean isPhoneInputValid() {
        if (!AppConstants.useApiEndpoint) {
            return isEmailInputValid();
        }
        return !StringUtil.isNullString(mPhoneEt.getText().toString()) && MathUtil.isMobilePhone(getPhoneNumber());
    }

    private boolean isEmailInputValid() {
        return !StringUtil.isNullString(mEmailEt.getText().toString()) && MathUtil.isEmail(getPhoneNumber());
    }

    /**
     * Emptiness is tested on the raw text but the password rule on the trimmed text, so leading
     * and trailing spaces do not count against the rule.
     */
    private boolean isPasswordValid() {
        return !StringUtil.isNullString(mPwdEt.getText().toString())
                && MathUtil.isPasswordValid(mPwdEt.getText().toString().trim());
    }

    /**
     * The selected state gives the disabled look, so enabling clears selection and makes both
     * views clickable, and disabling does the reverse.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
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

    @Override
    public void setCountdownBtnEnabled(boolean enabled) {
        // The null check covers callbacks that arrive after the binding has cleared this field.
        if (mSendCodeTv != null) {
            // 1: enabled, 2: disabled
            mSendCodeTv.setButtonState(enabled ? 1 : 2);
        }
    }

    /**
     * 启动验证码按钮的倒数计时
     */
    @Override
    public void startCountdown() {
        if (mSendCodeTv != null) {
            mSendCodeTv.startCountdown();
        }
    }

    @Override
    public void registerComplete(boolean result) {
        // Progress is hidden on both outcomes; only success opens the main activity, and this
        // screen is not finished here.
        showProgress(false);
        if (result) {
            RopeMainActivity.startActivity(RegisterActivity.this);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // mSubmitTv serves as the test for all bindings, since unbind clears them together.
        if (mSubmitTv == null) {
            return;
        }

        if (show) {
            mSubmitLayout.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSubmitLayout.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.id_left_iv)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.id_send_tv)
    public void onSendCode() {
        // The presenter checks the account format and shows its own toast, so nothing is validated
        // here.
        presenter.sendCode(getPhoneNumber());
    }

    @OnClick(R.id.id_submit_layout)
    public void register() {
        String pwd = mPwdEt.getText().toString();
        boolean isInputValid = isPhoneInputValid() && isPasswordValid();
        // A missing code is reported with a toast; an invalid account or password returns with no
        // message, since the watchers keep submit disabled in that state.
        if (StringUtil.isNullString(mCodeEt.getText().toString())) {
            showToast(getString(R.string.guide_input_code));
            return;
        }
        isInputValid = isInputValid && StringUtil.isNotNullString(mCodeEt.getText().toString());
        if (isInputValid) {
            presenter.register(getPhoneNumber(), pwd, mCodeEt.getText().toString());
        }
    }

    private String getPhoneNumber() {
        // Spaces are removed because the phone field shows grouped input, so for example "12 34
        // 56" becomes "123456".
        return (AppConstants.useApiEndpoint ? mPhoneEt : mEmailEt).getText().toString().replace(" ", "");
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; any other view whose clicks land here is ignored.
        switch (v.getId()) {
            case R.id.id_left_iv:
                hiddenKeyBoard();
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the presenter stops pending send-code callbacks from reaching this view.
        if (presenter != null) {
            presenter.destroy();
        }
        hiddenKeyBoard();
    }
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }
}
