/*
 * Shows a web page in a full-screen WebView. toActivity puts the URL into the Intent under
 * WEB_URL, onCreate reads it back and loads it, and the WebChromeClient copies each page title
 * into the title bar as it arrives. The back icon closes the screen.
 */
package com.fenvatia.rope.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

/**
 * Web page: a WebView opens the "webUrl" extra; the title bar shows the page title.
 */
public class WebActivity extends BaseMVPActivity {

    /**
     * Intent key that toActivity writes and onCreate reads; both must use it for the URL to
     * arrive.
     */
    public static final String WEB_URL = "webUrl";

    public static void toActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WEB_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MainTitleLayout titleLayout = (MainTitleLayout) findViewById(R.id.id_title_layout);
        // Only the left icon's click is handled; other ids that reach the listener are ignored.
        titleLayout.setLeftIcon(R.drawable.common_back).setRightIconVisibility(View.GONE)
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);

        WebView webView = (WebView) findViewById(R.id.web_view);
        // Links open in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Runs again for each new page, so the title keeps up with links followed inside
                // the view.
                titleLayout.setTitleText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(WEB_URL));
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter: the page has no logic beyond the WebView.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
