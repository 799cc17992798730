/*
 * Creates a fresh phone account by driving the real register screens, and returns the main screen
 * once the first-login profile window has closed. It clears the static endpoint flag and the
 * current user, launches the app, goes from the guide to the register screen, requests a code and
 * reads it back from ApiServer, submits, and then presses submit on each page of the profile
 * dialog. Each wait guards a step that depends on an asynchronous result, so the order of calls
 * matters.
 */
package com.fenvatia.rope;

import android.app.Dialog;
import android.widget.EditText;

import com.fenvatia.rope.activity.account.RegisterActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.scale.common.lib.AppConstants;

import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;
import standin.AppDriver;

/** Test helper: a new phone account made through the app's own screens, its first-login profile filled in. */
final class SignUp {

    static RopeMainActivity newUser(AppDriver driver, String phone) {
        // the app's statics outlive a test in one JVM
        AppConstants.useApiEndpoint = true;
        AccountManager.getInstance().setUser(null);
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_register_guide_tv).performClick();
        RegisterActivity register = driver.waitForScreen(RegisterActivity.class);
        // Nothing is typed until ConfigPrefs reports a public key, so the submit below runs only
        // after that value has arrived.
        driver.waitFor(() -> ConfigPrefs.getPubKey() != null);
        ((EditText) register.findViewById(R.id.id_phone_edit)).setText(phone);
        register.findViewById(R.id.id_send_tv).performClick();
        // Polling until the code for this phone is non-null means the send request has been
        // answered.
        driver.waitFor(() -> ApiServer.lastCode(phone) != null);
        ((EditText) register.findViewById(R.id.id_code_edit)).setText(ApiServer.lastCode(phone));
        ((EditText) register.findViewById(R.id.id_pwd_edit)).setText("jump2024");
        register.findViewById(R.id.id_submit_layout).performClick();
        RopeMainActivity main = driver.waitForScreen(RopeMainActivity.class);
        // the four pages of the profile window, each left at its default
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only the most recent dialog is captured, so the loop expects that no other dialog opened
        // after the profile window.
        Dialog window = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) {
            window.findViewById(R.id.id_submit_tv).performClick();
        }
        // The method returns only after the window has closed, so callers get the main screen with
        // no dialog over it.
        driver.waitFor(() -> !window.isShowing());
        return main;
    }
}
