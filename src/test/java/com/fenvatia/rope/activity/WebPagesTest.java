package com.fenvatia.rope.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.account.RegisterActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.AboutUsActivity;
import com.fenvatia.scale.common.lib.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: Me → help opens its page; Me → about us shows the version, and its website link opens that page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void linksOpenTheirPagesInWebActivity() {
        AppDriver driver = AppDriver.boot();
        RopeMainActivity main = SignIn.qq(driver);
        main.findViewById(R.id.id_me_layout).performClick();
        AppDriver.idle();

        main.findViewById(R.id.use_help_ll).performClick();
        WebActivity help = driver.waitForScreen(WebActivity.class);
        assertEquals("https://www.jumprope.example/others/skip/help/", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        help.finish();

        main.findViewById(R.id.use_setting_ll).performClick();
        AboutUsActivity about = driver.waitForScreen(AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_version)).getText().toString().endsWith("1.0"));
        about.findViewById(R.id.about_website_layout).performClick();
        WebActivity site = driver.waitForScreen(WebActivity.class);
        assertEquals("http://www.jumprope.example/m/index.html?s=android", shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** The register screen's statement: "EULA" opens the terms, "Privacy Policy" the privacy policy. */
    @Test
    public void theRegisterScreensLinksOpenTheTermsAndThePrivacyPolicy() {
        AppDriver driver = AppDriver.boot();
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_register_guide_tv).performClick();
        TextView statement = driver.waitForScreen(RegisterActivity.class).findViewById(R.id.id_guide_statement);
        ClickableSpan[] links = ((Spanned) statement.getText()).getSpans(0, statement.length(), ClickableSpan.class);

        links[0].onClick(statement);
        WebActivity terms = driver.waitForScreen(WebActivity.class);
        assertEquals(AppConstants.AGREEMENT_URL, shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
        terms.finish();
        driver.waitForScreen(RegisterActivity.class);
        links[1].onClick(statement);
        WebActivity privacy = driver.waitForScreen(WebActivity.class);
        assertEquals(AppConstants.PRIVACY_URL, shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
