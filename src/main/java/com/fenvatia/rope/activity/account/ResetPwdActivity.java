/*
 * Lets the user set a new password after a verification step: to() passes user name, code and
 * isEmail as extras, onCreate reads them, and the submit button validates both fields before
 * calling AccountModel.resetPassword. A successful reset shows the SuccessToast, waits two
 * seconds, returns RESULT_OK to the starting activity and finishes, while a failure re-enables the
 * button. Pending requests and timers are held in compositeDisposable, which onDestroy disposes.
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
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.weigth.toast.SuccessToast;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class ResetPwdActivity extends BaseMVPActivity implements View.OnClickListener {

    @BindView(R.id.id_pwd_edit)
    AppCompatEditText idPwdEdit;
    @BindView(R.id.id_pwd_tips_tv)
    TextView idPwdTipsTv;
    @BindView(R.id.id_once_pwd_edit)
    AppCompatEditText idOncePwdEdit;
    @BindView(R.id.id_once_pwd_tips_tv)
    TextView idOncePwdTipsTv;

    private String userName;
    private String code;

    @BindView(R.id.id_content_layout)
    FrameLayout mContentLayout;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.id_submit_tv)
    AppCompatTextView mSubmitTv;

    @BindView(R.id.id_submit_layout)
    LinearLayout mSubmitLayout;

    @BindView(R.id.id_progress_bar)
    ProgressBar mProgressBar;

    private boolean isEmail = false;

    private SuccessToast loadingDialog = null;

    /**
     * The extra keys set here must match the ones read in scheduleBackgroundCheck.
     */
    public static void to(Activity activity, String userName, String code, boolean isEmail) {
        Intent intent = new Intent();
        intent.setClass(activity, ResetPwdActivity.class);
        intent.putExtra("isEmail", isEmail);
        intent.putExtra("userName", userName);
        intent.putExtra("code", code);
        // Starts the screen for a result under ForgetPwdActivity's REQUEST_CODE_EXIT, so the
        // caller can match the RESULT_OK set after a successful reset.
        activity.startActivityForResult(intent, ForgetPwdActivity.REQUEST_CODE_EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // Runs before initViews and creates compositeDisposable, so the container exists before
        // any submit click can add to it.
        scheduleBackgroundCheck();
        initViews();
    }

    private void scheduleBackgroundCheck() {
        isEmail = getIntent().getBooleanExtra("isEmail", false);
        code = getIntent().getStringExtra("code");
        // Missing extras leave userName and code null; a null userName makes resetPassword throw
        // at userName.getBytes() on submit.
        userName = getIntent().getStringExtra("userName");

        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    private void initViews() {
        mMainTitleLayout.setTitle(R.string.reset_pwd)
                .setLeftIcon(R.drawable.ts_common_back)
                .setBottomLineVisibility(View.GONE)
                .setOnClickListener(this);

        mSubmitTv.setText(R.string.reset_pwd_over);

        // Created once here; the success path finishes the screen only when this is non-null.
        loadingDialog = new SuccessToast(this);

        idPwdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the tip at 6 or more characters without calling
                // MathUtil.isPasswordValid, so submitting can still show it again.
                if (idPwdEdit.getText().length() >= 6) {
                    idPwdTipsTv.setVisibility(View.GONE);
                }
            }
        });
        idOncePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same length-only rule as the first field: the confirmation tip hides at
                // 6 characters even when the two texts still differ.
                if (idOncePwdEdit.getText().length() >= 6) {
                    idOncePwdTipsTv.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public IBasePresenter createPresenter() {
        // An empty presenter satisfies the base class; all logic stays in this activity.
        return new IBasePresenter() {};
    }

    /**
     * Returns true only when the first password is non-empty, passes isPasswordValid on its
     * trimmed text, and equals the confirmation exactly. At most one tip is left visible, the
     * first failing check's.
     */
    private boolean validateInputs() {
        if (StringUtil.isNullString(idPwdEdit.getText().toString()) || !MathUtil.isPasswordValid(idPwdEdit.getText().toString().trim())) {
            idPwdTipsTv.setVisibility(View.VISIBLE);
            return false;
        }
        // The match uses untrimmed text while the validity check trims, so "abc123 " confirmed as
        // "abc123" fails here.
        if (!idOncePwdEdit.getText().toString().equals(idPwdEdit.getText().toString())) {
            idPwdTipsTv.setVisibility(View.GONE);
            idOncePwdTipsTv.setVisibility(View.VISIBLE);
            return false;
        }
        idOncePwdTipsTv.setVisibility(View.GONE);
        idPwdTipsTv.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the title's back icon is handled here; the submit click is routed through @OnClick
        // instead.
        if (i == R.id.id_left_iv) {
            onBackPressed();
        }
    }

    @OnClick(R.id.id_submit_layout)
    public void onClickReset() {

        if (!validateInputs()) {
            return;
        }

        // onNext fires once, after the two-second timer; onError also restores the submit button.
        ErrorObserver rxDisposeObserver = new ErrorObserver<Long>(this) {
            @Override
            public void onNext(Long value) {
                onSubmitSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showProgress(false);
            }

            public void onSubmitSuccess(Long t) {
                super.onNext(t);
                showProgress(false);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

            }
        };

        hiddenKeyBoard();

        // Disables the submit layout's clicks until the request ends, so one reset cannot be sent
        // twice.
        showProgress(true);

        // observeOn(main) before flatMap makes the success branch run on the main thread, which
        // showCentered needs because it touches the UI.
        new AccountModel().resetPassword(userName, idPwdEdit.getText().toString(), code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(success -> {
                    if (success) {
                        // show the success hint and close the screen after two seconds
                        loadingDialog.showCentered();
                        // Observable.timer emits on the computation scheduler, so the observeOn
                        // after flatMap brings onNext, and with it finish(), back to the main
                        // thread.
                        return Observable.timer(2000, TimeUnit.MILLISECONDS);
                    }
                    // Turning false into an error routes it through onError, which re-enables the
                    // button instead of finishing.
                    return Observable.<Long>error(new IllegalStateException("Password reset failed"));
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(rxDisposeObserver);
        // Registered here so onDestroy disposes any pending request or timer, and the observer
        // then never finishes a destroyed activity.
        compositeDisposable.add(rxDisposeObserver);


    }


    public void showProgress(boolean show) {
        // unbind clears all view fields together, so checking mSubmitTv alone also guards the
        // others after unbinding.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }
}
