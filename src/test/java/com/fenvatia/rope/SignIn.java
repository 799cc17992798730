package com.fenvatia.rope;

import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import standin.AppDriver;

/** Starts the app and signs in with QQ (the quickest way to a user), up to the main screen. */
public final class SignIn {

    public static RopeMainActivity qq(AppDriver driver) {
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        return driver.waitForScreen(RopeMainActivity.class);
    }
}
