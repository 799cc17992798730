/*
 * Signs in twice with the third-party login button. The first sign-in creates an account of
 * register type 5 and opens the main screen. The second, started over the top screen, must yield
 * the same user id and name.
 */
package com.fenvatia.rope.activity.account;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

import static com.fenvatia.rope.activity.account.Steps.boot;
import static com.fenvatia.rope.activity.account.Steps.tap;
import static org.junit.Assert.assertEquals;

/** Third-party login: log in with QQ from the app's start: a new account is registered, the next sign-in logs it in. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @Test
    public void qqSignInRegistersThenLogsInTheSameAccount() {
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        tap(driver.waitForScreen(LoginActivity.class), R.id.id_qq_login_iv);
        driver.waitForScreen(RopeMainActivity.class);
        RopeUserBaseModel first = AccountManager.getInstance().getUser();
        assertEquals(5, first.getRegisterType());

        // The login screen is started over whatever screen is on top, without clearing the current
        // user.
        LoginActivity.startActivity(driver.top());
        LoginActivity again = driver.waitForScreen(LoginActivity.class);
        tap(again, R.id.id_qq_login_iv);
        // The wait is on the login screen finishing, not on a new main screen appearing.
        driver.waitFor(again::isFinishing);
        assertEquals(first.getUserId(), AccountManager.getInstance().getUser().getUserId());
        assertEquals(first.getUserName(), AccountManager.getInstance().getUser().getUserName());
    }
}
