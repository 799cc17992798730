/*
 * Runs each account job end to end from app launch: permission refusal and a later grant, region
 * choice, phone and e-mail registration, password, SMS-code and e-mail login, password reset, and
 * the first-login profile. Every test boots through Steps.boot, so the static endpoint flag and
 * the current user start cleared. The screens are then driven with tap and type, which idle the
 * main looper after each action. Accounts that must already exist are created with
 * Steps.registerOnServer, and verification codes are read back from ApiServer.lastCode once the
 * send request has been answered. Results are checked against AccountManager's current user, the
 * local database and the server's copy of the account.
 */
package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.enter.AreaActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.permission.PermissionDescActivity;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.scale.ui.base.BaseServiceHolder;
import com.fenvatia.scale.common.lib.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.ApiServer;

import static com.fenvatia.rope.activity.account.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from the app's start, through its screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The permissions refused at start, then granted in the system settings: back in the app, the guide opens. */
    @Test
    public void permissionsGrantedInTheSettingsAfterARefusalLeadOn() {
        AppDriver driver = boot();
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions start denied, so the splash screen has to ask for them on launch.
        shadowOf(app).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        Activity splash = driver.launch();
        // The request the splash screen made is read back so that the refusal below answers
        // exactly those permissions under its request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Two DENIED entries are passed, one for each of the two permissions denied above.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // After the refusal the app shows the permission description screen; its settings button
        // leaves the app, which the next line follows.
        tap(driver.waitForScreen(PermissionDescActivity.class), R.id.permission_settings);
        driver.follow();
        // Permissions are granted only after the settings step, as a user would grant them there;
        // going back must then continue to the guide.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        driver.back();
        driver.waitForScreen(RopeGuideActivity.class);
        // Waiting five seconds and idling gives any delayed toast a chance to show before the
        // count is checked.
        AppDriver.sleep(5000);   // a while on the guide: nor does any SDK's warning show over it
        AppDriver.idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Choosing a region: the region chosen on the region screen opens the e-mail login and goes with later requests. */
    @Test
    public void choosingARegionOpensItsLoginScreen() {
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        tap(driver.waitForScreen(LoginActivity.class), R.id.id_area_layout);
        AreaActivity area = driver.waitForScreen(AreaActivity.class);
        // Row 2 is the region these tests use to reach the e-mail login.
        tap(row((RecyclerView) area.findViewById(R.id.id_merge_l_recycler_view), 2));
        tapDialog(R.id.id_right_tv);

        driver.waitForScreen(EmailLoginActivity.class);
        // Choosing that region clears the static endpoint flag that Steps.boot set to true, and
        // the saved user status becomes 3.
        assertFalse(AppConstants.useApiEndpoint);
        assertEquals(3, ConfigPrefs.getStatusForUser());
    }

    /** Registering by phone, and the next start of the app goes straight to the main screen. */
    @Test
    public void registeringByPhoneLogsInAndStaysLoggedIn() {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_register_guide_tv);
        RegisterActivity register = driver.waitForScreen(RegisterActivity.class);
        type(register, R.id.id_phone_edit, phone);
        type(register, R.id.id_pwd_edit, "secret1");
        // The password is typed before the code is sent, and submit comes only after the code has
        // been read back from the server.
        tap(register, R.id.id_send_tv);
        driver.waitFor(() -> ApiServer.lastCode(phone) != null);
        type(register, R.id.id_code_edit, ApiServer.lastCode(phone));
        tap(register, R.id.id_submit_layout);
        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(phone, AccountManager.getInstance().getUser().getUserName());

        // Clearing only the in-memory user makes the relaunch restore the user from storage; the
        // relaunch must skip the guide and open the main screen.
        AccountManager.getInstance().setUser(null);   // the process ends; the stored user stays
        driver.launch();
        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(phone, AccountManager.getInstance().getUser().getUserName());
    }

    /** Registering by e-mail: in an e-mail region the register screen takes an e-mail address. */
    @Test
    public void registeringByEmailInAnEmailRegion() {
        String email = newEmail();
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        tap(driver.waitForScreen(LoginActivity.class), R.id.id_area_layout);
        tap(row((RecyclerView) driver.waitForScreen(AreaActivity.class).findViewById(R.id.id_merge_l_recycler_view), 2));
        tapDialog(R.id.id_right_tv);
        // The three back taps retrace the e-mail login, region and login screens while the chosen
        // region is kept, so the register screen then offers the e-mail field.
        tap(driver.waitForScreen(EmailLoginActivity.class), R.id.id_left_iv);   // back to the guide
        tap(driver.waitForScreen(AreaActivity.class), R.id.id_left_iv);
        tap(driver.waitForScreen(LoginActivity.class), R.id.id_left_iv);
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_register_guide_tv);
        RegisterActivity register = driver.waitForScreen(RegisterActivity.class);
        type(register, R.id.id_email_edit, email);
        type(register, R.id.id_pwd_edit, "secret1");
        tap(register, R.id.id_send_tv);
        driver.waitFor(() -> ApiServer.lastCode(email) != null);
        type(register, R.id.id_code_edit, ApiServer.lastCode(email));
        tap(register, R.id.id_submit_layout);

        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(email, AccountManager.getInstance().getUser().getUserName());
        // Register type 2 marks an e-mail account, the same value Steps.registerOnServer takes for
        // e-mail.
        assertEquals(2, AccountManager.getInstance().getUser().getRegisterType());
    }

    /** Logging in by phone and password. */
    @Test
    public void loggingInByPhoneAndPassword() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        LoginActivity login = openLogin(driver);
        // The account is made after openLogin returns, which has already waited until the app
        // holds a public key.
        registerOnServer(phone, "secret1", 1);
        type(login, R.id.id_phone_edit, phone);
        type(login, R.id.id_pwd_edit, "secret1");
        tap(login, R.id.id_submit_layout);

        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(phone, AccountManager.getInstance().getUser().getUserName());
        // A positive id shows that the login response carried a user created on the server.
        assertTrue(AccountManager.getInstance().getUser().getUserId() > 0);
    }

    /** Logging in by SMS code: the title's right text switches to SMS-code login; the code comes from the server. */
    @Test
    public void loggingInByPhoneAndSmsCode() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        LoginActivity login = openLogin(driver);
        registerOnServer(phone, "secret1", 1);
        tap(login, R.id.id_right_tv);
        type(login, R.id.id_phone_edit, phone);
        // The send tap comes after the phone is typed; the code is then polled from the server's
        // record for that phone.
        tap(login, R.id.id_send_tv);
        driver.waitFor(() -> ApiServer.lastCode(phone) != null);
        type(login, R.id.id_code_edit, ApiServer.lastCode(phone));
        // The phone typed again after the code still lets the login go.
        type(login, R.id.id_phone_edit, phone);
        tap(login, R.id.id_submit_layout);

        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(phone, AccountManager.getInstance().getUser().getUserName());
    }

    /** Logging in by e-mail and password, after choosing an e-mail region. */
    @Test
    public void loggingInByEmail() throws Exception {
        String email = newEmail();
        AppDriver driver = boot();
        driver.launch();
        tap(openLogin(driver), R.id.id_area_layout);
        tap(row((RecyclerView) driver.waitForScreen(AreaActivity.class).findViewById(R.id.id_merge_l_recycler_view), 2));
        tapDialog(R.id.id_right_tv);
        EmailLoginActivity login = driver.waitForScreen(EmailLoginActivity.class);
        // Type 2 registers the address as an e-mail account, which the e-mail login form then
        // signs in with.
        registerOnServer(email, "secret1", 2);
        type(login, R.id.id_email_edit, email);
        type(login, R.id.id_pwd_edit, "secret1");
        tap(login, R.id.id_submit_layout);

        driver.waitForScreen(RopeMainActivity.class);
        assertEquals(email, AccountManager.getInstance().getUser().getUserName());
    }

    /** A forgotten password: the code is sent and checked, the new password is set; then the old one fails and the new one works. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        LoginActivity login = openLogin(driver);
        // The old password is registered so that the test can later show it no longer works.
        registerOnServer(phone, "oldpass1", 1);
        type(login, R.id.id_phone_edit, phone);
        tap(login, R.id.id_forget_pwd_tv);
        ForgetPwdActivity forget = driver.waitForScreen(ForgetPwdActivity.class);
        tap(forget, R.id.id_send_tv);
        driver.waitFor(() -> ApiServer.lastCode(phone) != null);
        type(forget, R.id.id_code_edit, ApiServer.lastCode(phone));
        tap(forget, R.id.id_submit_layout);
        ResetPwdActivity reset = driver.waitForScreen(ResetPwdActivity.class);
        type(reset, R.id.id_pwd_edit, "newpass1");
        type(reset, R.id.id_once_pwd_edit, "newpass1");
        tap(reset, R.id.id_submit_layout);
        // assertEquals requires the very same LoginActivity instance, so the reset flow returned
        // to the screen it started from.
        assertEquals(login, driver.waitForScreen(LoginActivity.class));
        // The forgotten-password screen must be finishing, so back does not return to it.
        assertTrue(forget.isFinishing());

        type(login, R.id.id_pwd_edit, "oldpass1");
        tap(login, R.id.id_submit_layout);
        // The failed login leaves the user on the login screen, and that same screen is reused for
        // the new password.
        driver.waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.id_pwd_edit, "newpass1");
        tap(login, R.id.id_submit_layout);
        driver.waitForScreen(RopeMainActivity.class);
    }

    /** Completing the profile: after the first login the profile window asks sex, nickname, birthday, height and weight, and saves them. */
    @Test
    public void firstLoginCompletesTheProfile() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        LoginActivity login = openLogin(driver);
        registerOnServer(phone, "secret1", 1);
        type(login, R.id.id_phone_edit, phone);
        type(login, R.id.id_pwd_edit, "secret1");
        tap(login, R.id.id_submit_layout);
        RopeMainActivity main = driver.waitForScreen(RopeMainActivity.class);
        // The profile window is a DialogFragment in the shown fragment's child manager under the
        // tag AccountPerfectionWindow; it appears asynchronously after login, hence the wait.
        driver.waitFor(() -> main.getShowFragment().getChildFragmentManager().findFragmentByTag("AccountPerfectionWindow") != null);
        DialogFragment window = (DialogFragment) main.getShowFragment().getChildFragmentManager().findFragmentByTag("AccountPerfectionWindow");
        android.app.Dialog dialog = window.getDialog();
        // Woman is chosen and Jo is appended to the nickname; the remaining pages keep their
        // defaults, which the asserts below expect as birthday 19910601, height 169 and weight 60.
        tap(dialog.findViewById(R.id.id_sex_woman));
        ((android.widget.EditText) dialog.findViewById(R.id.nickname_tv)).getText().append("Jo");
        for (int step = 0; step < 4; step++) {   // sex, birthday, height, weight
            tap(dialog.findViewById(R.id.id_submit_tv));
        }
        // Once the last page is submitted, the dialog is either gone or no longer showing.
        driver.waitFor(() -> window.getDialog() == null || !window.getDialog().isShowing());

        RopeUserBaseModel user = AccountManager.getInstance().getUser();
        assertTrue(user.isSyncCloud());
        assertTrue(AccountManager.getInstance().isProfileComplete());
        // An anonymous BaseServiceHolder subclass gives access to getService for the DAO, and the
        // first stored row for the user id is read.
        RopeUserBaseModel stored = new BaseServiceHolder() {
        }.getService(main, RopeUserBaseDao.class).selectByUserId(user.getUserId()).blockingFirst().get(0);
        // Sex 2 is the value stored for the woman choice made above.
        assertEquals(2, stored.getSex());
        assertEquals(19910601, stored.getBirthday());
        assertEquals(169, stored.getHeight());
        assertEquals(60f, stored.getBasisWeight(), 0f);
        // The server copy is read through a fresh password login, so it reflects what the app
        // uploaded.
        RopeUserBaseModel onServer = userOnServer(phone, "secret1");
        assertEquals("Jo", onServer.getRealName());
        assertEquals(19910601, onServer.getBirthday());
        assertEquals(169, onServer.getHeight());
        assertEquals(60f, onServer.getBasisWeight(), 0f);
    }

    /**
     * Opens the login screen from the guide and returns only once ConfigPrefs holds a non-empty
     * public key, so later steps don't run before that value has arrived.
     */
    private static LoginActivity openLogin(AppDriver driver) {
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        LoginActivity login = driver.waitForScreen(LoginActivity.class);
        driver.waitFor(() -> !ConfigPrefs.getPubKey().isEmpty());
        return login;
    }
}
