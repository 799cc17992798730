/*
 * Covers three rejections on the account screens, each started from a freshly booted app through
 * the Steps helpers: registering with no code, an e-mail address with a malformed form, and a
 * wrong reset code. Each test asserts that the user stays on the current screen. This shows either
 * as driver.follow() returning the same activity or as the submit button becoming unclickable.
 */
package com.fenvatia.rope.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.enter.AreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.ApiServer;

import static com.fenvatia.rope.activity.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The checks the account jobs rest on: an empty code, a bad e-mail, a wrong code (a wrong password: AccountJobsTest, the forgotten password). */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    @Test
    public void registeringWithoutACodeAsksForIt() {
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_register_guide_tv);
        RegisterActivity register = driver.waitForScreen(RegisterActivity.class);
        type(register, R.id.id_phone_edit, newPhone());
        type(register, R.id.id_pwd_edit, "secret1");
        // No send tap was made, so the code field is empty; the assertions expect a prompt toast
        // and a hidden progress bar, not a request.
        tap(register, R.id.id_submit_layout);

        assertEquals(register.getString(R.string.guide_input_code), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, register.findViewById(R.id.id_progress_bar).getVisibility());
        assertSame(register, driver.follow());
    }

    @Test
    public void aBadEmailCannotLogIn() {
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        tap(driver.waitForScreen(LoginActivity.class), R.id.id_area_layout);
        // Row 2 of the region list is the region the other tests use to reach the e-mail login;
        // the dialog's right button confirms the choice.
        tap(row((RecyclerView) driver.waitForScreen(AreaActivity.class).findViewById(R.id.id_merge_l_recycler_view), 2));
        tapDialog(R.id.id_right_tv);
        EmailLoginActivity login = driver.waitForScreen(EmailLoginActivity.class);
        type(login, R.id.id_pwd_edit, "secret1");
        type(login, R.id.id_email_edit, "someone@example.com");
        // The valid address first proves that submit can become clickable, so the false result
        // below comes from the bad address and not from an incomplete form.
        assertTrue(login.findViewById(R.id.id_submit_layout).isClickable());
        type(login, R.id.id_email_edit, "someone@@example");

        assertFalse(login.findViewById(R.id.id_submit_layout).isClickable());
    }

    @Test
    public void aWrongCodeDoesNotLeadToANewPassword() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        LoginActivity login = driver.waitForScreen(LoginActivity.class);
        // The account is made through Steps.registerOnServer, outside the screens, so the
        // forgotten-password flow has an existing phone to send a code to.
        registerOnServer(phone, "secret1", 1);
        type(login, R.id.id_phone_edit, phone);
        tap(login, R.id.id_forget_pwd_tv);
        ForgetPwdActivity forget = driver.waitForScreen(ForgetPwdActivity.class);
        tap(forget, R.id.id_send_tv);
        driver.waitFor(() -> ApiServer.lastCode(phone) != null);
        // Picking whichever of two fixed codes differs from the one sent guarantees a mismatch: if
        // the server sent "000000", "111111" is typed, otherwise "000000".
        String wrong = ApiServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        type(forget, R.id.id_code_edit, wrong);
        tap(forget, R.id.id_submit_layout);

        // The test waits on the exact toast text instead of a fixed delay, because the code check
        // answers asynchronously.
        driver.waitFor(() -> "Wrong or expired verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertSame(forget, driver.follow());
    }
}
