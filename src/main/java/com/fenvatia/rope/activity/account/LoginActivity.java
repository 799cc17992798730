/*
 * Runs the login screen, which offers a password mode and an SMS-code mode that the title bar's
 * right-hand text switches between, plus QQ, Weibo and WeChat sign-in through UMShareAPI. In
 * onCreate the title bar, the field watchers and the saved phone number are set up. Each keystroke
 * recomputes whether the submit button is enabled. A tap on submit checks the input again and
 * passes the phone number and the password or code to the LoginContract presenter. The presenter
 * reports back through the LoginView methods, which toggle the progress bar, the clickable state
 * and the send-code countdown, and which finish the screen.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.activity.enter.AreaActivity;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.view.SendCodeTimeTv;
import com.fenvatia.rope.logic.view.StatementView;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class LoginActivity extends BaseMVPActivity implements View.OnClickListener, LoginContract.LoginView {
    @BindView(R.id.id_content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.id_phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.id_code_layout)
    LinearLayout mCodeLayout;

    @BindView(R.id.id_phone_tips_tv)
    TextView idPhoneTipsTv;
    @BindView(R.id.id_pwd_tips_tv)
    TextView idPwdTipsTv;

    @BindView(R.id.id_pwd_layout)
    LinearLayout mPwdLayout;
    @BindView(R.id.id_area_layout)
    LinearLayout mAreaLayout = null;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.id_phone_edit)
    AppCompatEditText mPhoneEt;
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

    @BindView(R.id.id_forget_pwd_tv)
    AppCompatTextView mForgetPwdTv;

    @BindView(R.id.id_other_login_way_layout)
    LinearLayout mOtherLoginLayout;

    @BindView(R.id.id_weixin_login_iv)
    AppCompatImageView mWeiXin;
    @BindView(R.id.id_qq_login_iv)
    AppCompatImageView mQQ;
    @BindView(R.id.id_weibo_login_iv)
    AppCompatImageView mWeiBo;
    @BindView(R.id.id_area_address_tv)
    AppCompatTextView mAreaAddress;

    @BindView(R.id.id_guide_statement)
    StatementView mStatementView = null;
    @BindView(R.id.iv_clear_phone)
    ImageView mClearPhoneIv;

    //是否密码登录方式
    private boolean pwdLoginMode = true;
    /**
     * Set in createPresenter. The login, send-code and third-party handlers all call through it,
     * so it is null until that has run.
     */
    private LoginContract.Presenter loginPresenter = null;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above a LoginActivity that is already
     * in the task, rather than piling another copy on top.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentStatus(this);
        scheduleBackgroundCheck();
        bindClickListeners();
    }

    /**
     * Sets up the title bar, hides the code row and the statement, and disables submit and
     * send-code. It then attaches the three field watchers and prefills the saved phone number.
     * The watchers are attached first so that the prefilled number goes through the same checks as
     * typed input.
     */
    private void scheduleBackgroundCheck() {
        mMainTitleLayout
                .setLeftIcon(R.drawable.common_back)
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.login_sms_code)
                .setBottomLineVisibility(View.GONE)
                .setOnClickListener(this);

        // pwdLoginMode starts as true, so on creation this always picks the password title. The
        // right-hand toggle in onClick changes it afterwards.
        if (pwdLoginMode) {
            mMainTitleLayout.setTitle(R.string.login_pwd);
        } else {
            mMainTitleLayout.setTitle(R.string.login_sms_code);
        }

        mCodeLayout.setVisibility(View.GONE);

        mStatementView.setVisibility(View.GONE);

        mStatementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.id_privacy_tv:
                        showToast("隐私条款");
                        Intent privacyIntent = new Intent(LoginActivity.this, WebActivity.class);
                        privacyIntent.putExtra("webUrl", AppConstants.PRIVACY_URL);
                        LoginActivity.this.startActivity(privacyIntent);
                        break;
                    case R.id.id_service_tv:
                        showToast("服务条款");
                        Intent serviceIntent = new Intent(LoginActivity.this, WebActivity.class);
                        serviceIntent.putExtra("webUrl", AppConstants.AGREEMENT_URL);
                        LoginActivity.this.startActivity(serviceIntent);
                        break;
                }
            }
        });
        mSubmitTv.setText(R.string.login_name);

        // Submit starts disabled because every field is empty at this point. The watchers
        // re-enable it once the input passes the checks.
        updateSubmitState(false);
        mSendCodeTv.setClickable(false);
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RopeCommonUtils.toastAndRestoreText(mPhoneEt, s.toString(), previousText);
                RopeCommonUtils.formatGroupedInput(mPhoneEt, s.toString(), start, before);
                // Submit needs a valid phone number plus a valid value in whichever field belongs
                // to the current mode.
                updateSubmitState(isPhoneValid() && (pwdLoginMode ? isPwdValid() : isCodeValid()));
            }
            @Override
            public void afterTextChanged(Editable s) {

                // The length test counts the raw text, spaces included, while isMobilePhone sees
                // the space-stripped text from getPhoneText. State 1 enables the send-code button
                // and state 2 disables it, the same mapping that setCountdownBtnEnabled uses.
                if (MathUtil.isMobilePhone(getPhoneText()) && s.length() == 13) {
                    mSendCodeTv.setButtonState(1);
                } else {
                    mSendCodeTv.setButtonState(2);
                }
                // The error tip appears only when the text has reached full length yet is not a
                // mobile number, so a number that is still being typed shows no error.
                if (!MathUtil.isMobilePhone(getPhoneText()) && s.length() == 13) {
                    idPhoneTipsTv.setVisibility(View.VISIBLE);
                } else {
                    idPhoneTipsTv.setVisibility(View.GONE);
                }
                if (s.length() == 0) {
                    mClearPhoneIv.setVisibility(View.INVISIBLE);
                } else {
                    mClearPhoneIv.setVisibility(View.VISIBLE);
                }
            }
        });

        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the submit state from the phone and password fields each time the
                // password text changes.
                updateSubmitState(isPhoneValid() && isPwdValid());

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState(isPhoneValid() && isCodeValid());

            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs last, so the setText inside it fires the phone watcher that was just attached.
        fillSavedPhone();
    }

    /**
     * The area label is always reset to China here. The phone field is filled only when
     * AccountPrefs holds a non-empty saved number.
     */
    private void fillSavedPhone() {
        mAreaAddress.setText(R.string.area_china);
        String phoneStr = AccountPrefs.getPhone();
        if (StringUtil.isNotNullString(phoneStr)) {
            mPhoneEt.setText(phoneStr);

            // The cursor move is posted 10 ms later rather than done inline, so it reads the
            // field's length after setText and the phone watcher have finished with the text.
            UiController.getInstance().postRunnableDelayed(new Runnable() {
                @Override
                public void run() {
                    mPhoneEt.setSelection(mPhoneEt.getText().length());
                }
            }, 10);
        }
    }

    private void bindClickListeners() {
        mForgetPwdTv.setOnClickListener(this);
        mQQ.setOnClickListener(this);
        mWeiBo.setOnClickListener(this);
        mWeiXin.setOnClickListener(this);
    }

    /**
     * Both checks use the phone number with its spaces stripped.
     */
    private boolean isPhoneValid() {
        return !StringUtil.isNullString(getPhoneText())
                && MathUtil.isMobilePhone(getPhoneText());
    }

    /**
     * Besides returning the result, this sets the submit views' selected state, where true gives
     * the disabled look. Callers then call updateSubmitState, which sets the state again, so the
     * final look follows the combined result.
     */
    private boolean isPwdValid() {
        if (StringUtil.isNullString(mPwdEt.getText().toString())
                || !MathUtil.isPasswordValid(mPwdEt.getText().toString().trim())) {
            mSubmitLayout.setSelected(true);
            mSubmitTv.setSelected(true);
            return false;
        } else {
            mSubmitLayout.setSelected(false);
            mSubmitTv.setSelected(false);
            return true;
        }
    }

    /**
     * Applies the same emptiness and isPasswordValid check as isPwdValid, to the code field, with
     * the same side effect on the submit views' selected state.
     */
    private boolean isCodeValid() {
        if (StringUtil.isNullString(mCodeEt.getText().toString())
                || !MathUtil.isPasswordValid(mCodeEt.getText().toString().trim())) {
            mSubmitLayout.setSelected(true);
            mSubmitTv.setSelected(true);
            return false;
        } else {
            mSubmitLayout.setSelected(false);
            mSubmitTv.setSelected(false);
            return true;
        }
    }

    /**
     * Selected and clickable always move in opposite directions here. An enabled button is
     * unselected and clickable, and a disabled one is selected and not clickable.
     */
    private void updateSubmitState(boolean isCanClick) {
        if (isCanClick) {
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
     * Removes the display spaces, so for example "138 0000 0000" becomes "13800000000" before
     * validation or sending.
     */
    private String getPhoneText() {
        return mPhoneEt.getText().toString().replace(" ", "");
    }

    @OnClick(R.id.iv_clear_phone)
    public void clearPhoneInput() {
        mPhoneEt.getText().clear();
        // Puts the send-code button into state 2, the same disabled state that
        // setCountdownBtnEnabled(false) uses.
        mSendCodeTv.setButtonState(2);
    }

    @Override
    public IBasePresenter createPresenter() {
        loginPresenter = new LoginPresenter(this, this);
        return loginPresenter;
    }

    @Override
    public void loginProgressStatus(boolean isLoginIng) {
        if (isLoginIng) {
            mSubmitLayout.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSubmitLayout.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitCheckable(boolean checkable) {
        mSubmitTv.setClickable(checkable);
    }

    @Override
    public void setCountdownBtnEnabled(boolean enabled) {
        if (mSendCodeTv != null){
            mSendCodeTv.setButtonState(enabled ? 1 : 2);
        }
    }

    @Override
    public void startCountdown() {
        if (mSendCodeTv != null){
            mSendCodeTv.startCountdown();
        }
    }

    @Override
    public void onThirdpartyAuth(ThirdAuthListener.AuthInfo authInfo) {
        // A null result ends the progress shown when the third-party button was tapped, and no
        // login request is made.
        if (authInfo == null) {
            loginProgressStatus(false);
            return;
        }
        loginPresenter.loginThirdparty(authInfo);
    }

    @Override
    public void activityDestroy() {
        finish();
    }

    @OnClick(R.id.id_submit_layout)
    public void onClickLogin() {

        // Until ConfigPrefs holds a non-empty public key, a tap on submit does nothing, not even
        // hiding the keyboard.
        if (ConfigPrefs.getPubKey().equals("")) {
            return;
        }

        hiddenKeyBoard();
        if (pwdLoginMode) {
            // Password mode validates both fields again at tap time. Invalid input sends nothing
            // and shows no message.
            if (isPhoneValid() && isPwdValid()) {
                loginPresenter.loginByPassword(getPhoneText(), mPwdEt.getText().toString().trim());
            }
        } else {
            if (!isPhoneValid()) {
                return;
            }
            // In code mode the code is only checked for emptiness; an empty code gets a prompt
            // instead of a request.
            if (StringUtil.isNullString(mCodeEt.getText().toString())) {
                showToast(getString(R.string.guide_input_code));
            } else {
                loginPresenter.loginByCode(getPhoneText(), mCodeEt.getText().toString().trim());
            }
        }
    }


    @OnClick(R.id.id_send_tv)
    public void onClickSendCode() {
        // Sends the space-stripped number as typed, without checking it here.
        loginPresenter.sendCode(this, getPhoneText());
    }

    @OnClick(R.id.id_area_layout)
    public void onClickArea() {
        // Opens the area picker with request code 0.
        AreaActivity.startActivity(this, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_forget_pwd_tv:
                ForgetPwdActivity.to(this, false, getPhoneText());
                break;
            // Switching mode swaps the password and code rows, the title and the toggle's label.
            // The forgot-password link is shown only in password mode.
            case R.id.id_right_tv:
                if (pwdLoginMode) {
                    pwdLoginMode = false;
                    mForgetPwdTv.setVisibility(View.GONE);
                    mMainTitleLayout.setRightText(R.string.login_pwd);
                    mMainTitleLayout.setTitle(R.string.login_sms_code);
                    mCodeLayout.setVisibility(View.VISIBLE);
                    mPwdLayout.setVisibility(View.GONE);
                } else {
                    mPwdLayout.setVisibility(View.VISIBLE);
                    mCodeLayout.setVisibility(View.GONE);
                    pwdLoginMode = true;
                    mForgetPwdTv.setVisibility(View.VISIBLE);
                    mMainTitleLayout.setTitle(R.string.login_pwd);
                    mMainTitleLayout.setRightText(R.string.login_sms_code);
                }
                // The submit state is recomputed for the new mode, because input that was valid in
                // one mode may be empty or invalid in the other.
                updateSubmitState(isPhoneValid() && (pwdLoginMode ? isPwdValid() : isCodeValid()));
                break;
            case R.id.id_left_iv:
                finish();
                break;
            case R.id.id_qq_login_iv:
                // The progress bar is shown before authorization starts. The listener reports to
                // this activity, and onThirdpartyAuth hides the bar again if the result is null.
                loginProgressStatus(true);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new ThirdAuthListener(this));
                break;
            case R.id.id_weibo_login_iv:
                loginProgressStatus(true);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new ThirdAuthListener(this));
                break;
            case R.id.id_weixin_login_iv:
                loginProgressStatus(true);
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new ThirdAuthListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI, which needs it to finish the third-party
        // authorization started in onClick.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hiddenKeyBoard();
    }

}
