/*
 * Logs in a fresh phone account, makes the server expire its tokens, then makes one signed request
 * for the user's rope rows. It checks that the request still gets a result and that the stored
 * access token has changed. The request goes through RopeRowRepository on the app's own request
 * path, so any renewal has to happen there and not in the test.
 */
package com.fenvatia.rope.activity.account;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;
import com.fenvatia.scale.common.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.ApiServer;
import standin.AppDriver;

import static com.fenvatia.rope.activity.account.Steps.*;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

/** The signed requests of a logged-in user: an expired access token is renewed with the refresh token and the request sent again. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRepeated() throws Exception {
        String phone = newPhone();
        AppDriver driver = boot();
        driver.launch();
        tap(driver.waitForScreen(RopeGuideActivity.class), R.id.id_login_guide_tv);
        LoginActivity login = driver.waitForScreen(LoginActivity.class);
        registerOnServer(phone, "secret1", 1);
        type(login, R.id.id_phone_edit, phone);
        type(login, R.id.id_pwd_edit, "secret1");
        tap(login, R.id.id_submit_layout);
        driver.waitForScreen(RopeMainActivity.class);
        // The token is saved before expiry so that a change can be detected afterwards.
        String token = AccountManager.getInstance().getAccessToken();

        ApiServer.expireTokens();
        AtomicReference<HttpResponse<List<RopeRowDetailModel>>> rows = new AtomicReference<>();
        // The error callback is empty: a failure leaves rows unset, so the wait below never
        // succeeds.
        new RopeRowRepository().fetchRopeRows(AccountManager.getInstance().getUser().getUserId(), 0).subscribe(rows::set, e -> { });
        driver.waitFor(() -> rows.get() != null);

        // A non-null result means the request succeeded after the tokens expired.
        assertNotNull(rows.get().getResult());
        assertNotEquals(token, AccountManager.getInstance().getAccessToken());
    }
}
