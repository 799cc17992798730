package com.fenvatia.rope;

import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import standin.AppDriver;

/** Starts the app and signs in with QQ (the quickest way to a user), up to the main screen and its profile window. */
public final class SignIn {

    public static RopeMainActivity qq(AppDriver driver) {
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        RopeMainActivity main = driver.waitForScreen(RopeMainActivity.class);
        // a new account's profile window comes up over home first, as the person sees it
        driver.waitFor(() -> main.getShowFragment().getChildFragmentManager().findFragmentByTag("AccountPerfectionWindow") != null);
        return main;
    }
}
