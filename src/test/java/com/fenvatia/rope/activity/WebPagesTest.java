package com.fenvatia.rope.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.AboutUsActivity;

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
}
