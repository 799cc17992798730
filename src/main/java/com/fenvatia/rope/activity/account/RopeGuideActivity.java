/*
 * Entry screen offering login or registration: the login choice sets AppConstants.useApiEndpoint
 * to true and opens LoginActivity, and the register choice opens RegisterActivity. The two buttons
 * reach onClick through @OnClick, and the statement view gets this activity as its listener, so
 * all clicks are sorted by view id in one method.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.logic.view.StatementView;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class RopeGuideActivity extends BaseMVPActivity implements View.OnClickListener, RopeGuideContract.RopeGuideView {


    @BindView(R.id.id_login_guide_tv)
    AppCompatTextView mEnterLoginTv;

    @BindView(R.id.id_register_guide_tv)
    AppCompatTextView mEnterRegisterTv;

    private RopeGuideContract.Presenter presenter;

    @BindView(R.id.id_guide_statement)
    StatementView mEnterStatementTv;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RopeGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        scheduleBackgroundCheck();
        initListeners();
    }

    private void scheduleBackgroundCheck() {
    }

    private void initListeners() {
        // Makes the activity the statement view's listener, so its clicks go through the same id
        // switch as the bound buttons.
        mEnterStatementTv.setOnClickListener(this);
    }

    /**
     * Keeps the presenter in its own field as well as handing it to the base class.
     */
    @Override
    public IBasePresenter createPresenter() {
        // The presenter receives this activity as its view.
        presenter = new RopeGuidePresenter(this);
        return presenter;
    }

    @OnClick({R.id.id_login_guide_tv, R.id.id_register_guide_tv})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.id_login_guide_tv) {
            // The flag is set before LoginActivity starts, so it is already true when that screen
            // is created.
            AppConstants.useApiEndpoint = true;
            LoginActivity.startActivity(this);
        } else if (i == R.id.id_register_guide_tv) {

            RegisterActivity.startActivity(this, null);

        } else if (i == R.id.id_service_tv) {
            // This branch and the privacy one open WebActivity with the matching AppConstants URL
            // under the "webUrl" extra.
            showToast("服务条款");
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("webUrl", AppConstants.AGREEMENT_URL);
            startActivity(intent);
        } else if (i == R.id.id_privacy_tv) {
            showToast("隐私条款");
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("webUrl", AppConstants.PRIVACY_URL);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rope_guide;
    }
}
