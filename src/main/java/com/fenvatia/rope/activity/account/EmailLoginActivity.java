/*
 * Email and password login screen. onCreate sets up the title bar and the area label, then wires
 * the form so the submit area stays disabled until both fields pass validation. Every edit to
 * either field re-checks both fields. A tap on submit, routed through the generated binding, hides
 * the keyboard and passes the email and the trimmed password to the presenter. The presenter
 * reports back through the LoginView callbacks for progress, clickability and closing the screen.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.fenvatia.rope.activity.enter.AreaActivity;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class EmailLoginActivity extends BaseMVPActivity implements View.OnClickListener, LoginContract.LoginView {

    /**
     * Set by createPresenter and used by onClickLogin to start the login.
     */
    private LoginContract.Presenter presenter = null;

    @BindView(R.id.id_content_layout)
    FrameLayout mContentLayout;
    @BindView(R.id.id_area_layout)
    LinearLayout mAreaLayout = null;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.id_email_edit)
    AppCompatEditText mEmailEt;
    @BindView(R.id.id_pwd_layout)
    LinearLayout mPwdLayout;
    @BindView(R.id.id_pwd_edit)
    AppCompatEditText mPwdEt;
    @BindView(R.id.id_progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.id_submit_layout)
    LinearLayout mSubmitLayout;
    @BindView(R.id.id_submit_tv)
    AppCompatTextView mSubmitTv;
    @BindView(R.id.id_forget_pwd_tv)
    AppCompatTextView mForgetPwdTv;
    @BindView(R.id.id_area_address_tv)
    AppCompatTextView mAreaAddress;
    @BindView(R.id.id_email_tips_tv)
    TextView idEmailTipsTv;
    @BindView(R.id.id_pwd_tips_tv)
    TextView idPwdTipsTv;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, EmailLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets up the title bar and the area label; clicks on the title bar come back to onClick.
        scheduleBackgroundCheck();
        setupForm();
        StatusBarUtil.setTranslucentStatus(this);
    }

    private void scheduleBackgroundCheck() {
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).setRightIconVisibility(View.GONE).setRightTextVisibility(View.GONE)
                .setBottomLineVisibility(View.GONE).setOnClickListener(this);
        mMainTitleLayout.setTitle(R.string.login_name);
        setupAreaAddress();
    }

    private void setupAreaAddress() {
        // The area label is fixed text here; the area row only opens AreaActivity.
        mAreaAddress.setText(R.string.area_usa);
    }

    private void setupForm() {
        mForgetPwdTv.setOnClickListener(this);
        mSubmitTv.setText(R.string.login_name);
        // Disabled at the start because both fields start empty, and the watchers fire only on
        // later edits.
        setSubmitEnabled(false);
        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are re-checked on each change, so editing either one can enable or
                // disable submit.
                setSubmitEnabled(isEmailValid() && isPasswordValid());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitEnabled(isEmailValid() && isPasswordValid());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new LoginPresenter(this, this);
        return presenter;
    }

    @OnClick({R.id.id_submit_layout})
    public void onClickLogin() {
        // Login is skipped while ConfigPrefs returns an empty public key; equals is called on the
        // returned value directly, so that value must not be null.
        if (ConfigPrefs.getPubKey().equals("")) {
            return;
        }
        hiddenKeyBoard();
        // Checked again here, so the presenter is never called with fields that fail validation.
        if (isEmailValid() && isPasswordValid()) {
            // Only the password is trimmed; the email is sent as typed.
            presenter.loginByPassword(mEmailEt.getText().toString(), mPwdEt.getText().toString().trim());
        }
    }

    @OnClick({R.id.id_area_layout})
    public void onClickArea() {
        AreaActivity.startActivity(this, 0);
    }

    //edittext 判空并且满足条件
    private boolean isEmailValid() {
        return !StringUtil.isNullString(mEmailEt.getText().toString()) && MathUtil.isEmail(mEmailEt.getText().toString());
    }

    //edittext 判空并且满足条件
    private boolean isPasswordValid() {
        // The emptiness test uses the raw password, while MathUtil.isPasswordValid gets the
        // trimmed text, the same form that onClickLogin sends.
        return !StringUtil.isNullString(mPwdEt.getText().toString()) && MathUtil.isPasswordValid(mPwdEt.getText().toString().trim());
    }

    /**
     * The selected state is the inverse of enabled: disabling marks both views selected and
     * unclickable, and enabling clears the selection and makes both clickable.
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

    @Override
    public void loginProgressStatus(boolean connecting) {
        if (connecting) {
            mSubmitLayout.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mSubmitLayout.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitCheckable(boolean able) {
        mSubmitTv.setClickable(able);
    }

    @Override
    public void activityDestroy() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_forget_pwd_tv:
                ForgetPwdActivity.to(this, true, "");
                break;
            case R.id.id_left_iv:
                finish();
                break;
            default:
        }
    }

    @Override
    public void onThirdpartyAuth(ThirdAuthListener.AuthInfo authInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_email;
    }

    @Override
    public void startCountdown() {

    }

    @Override
    public void setCountdownBtnEnabled(boolean enable) {

    }
}
