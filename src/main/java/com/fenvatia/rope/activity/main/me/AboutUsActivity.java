/*
 * Shows an about screen: a title bar whose back icon closes the activity, a version line built
 * from RopeCommonUtils.getDeviceSerial, and two rows that each open WebActivity with a fixed
 * address passed as the webUrl extra. onCreate sets the translucent status bar, then configures
 * the title, the version text and the click listeners.
 */
package com.fenvatia.rope.activity.main.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class AboutUsActivity extends BaseMVPActivity implements View.OnClickListener {

    public static final String TAG = "AboutUsActivity";

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.about_version)
    AppCompatTextView aboutVersion;
    @BindView(R.id.about_website_layout)
    RelativeLayout websiteLayout;
    @BindView(R.id.about_sina_layout)
    RelativeLayout sinaLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucentStatus(this);

        // These three steps dereference the @BindView fields, so those fields must already be
        // bound when they run.
        scheduleBackgroundCheck();
        initVersion();
        initListeners();

    }

    /**
     * Configures the title bar with a back icon, a hidden right icon and the title text; the
     * listener finishes the activity only for the left icon id, and the status-bar call from
     * onCreate is repeated.
     */
    private void scheduleBackgroundCheck() {
        mMainTitleLayout
                .setLeftIcon(R.drawable.common_back).setRightIconVisibility(View.GONE)
                .setTitleText(getString(R.string.about_us)).setOnClickListener(mView -> {
            if (mView.getId() == R.id.id_left_iv) {
                finish();
            }
        });
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public IBasePresenter createPresenter() {
        return new IBasePresenter() {
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    private void initVersion() {
        aboutVersion.setText("Ver：" + RopeCommonUtils.getDeviceSerial(this));
    }

    private void initListeners() {
        websiteLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);
    }

    public static void to(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the two row ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.about_website_layout:
                openWebsite();
                break;
            case R.id.about_sina_layout:
                openWeibo();
                break;
        }
    }

    private void openWebsite() {
        // Both rows open WebActivity the same way and differ only in the address stored under the
        // webUrl key.
        Intent intent = new Intent(AboutUsActivity.this, WebActivity.class);
        intent.putExtra("webUrl", "http://www.jumprope.example/m/index.html?s=android");
        startActivity(intent);
    }

    private void openWeibo() {
        Intent intent = new Intent(AboutUsActivity.this, WebActivity.class);
        intent.putExtra("webUrl", "http://m.weibo.cn/u/1000000000");
        startActivity(intent);
    }

}
