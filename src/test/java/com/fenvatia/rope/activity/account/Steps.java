package com.fenvatia.rope.activity.account;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.config.ConfigService;
import com.fenvatia.rope.logic.httpmanager.account.AccountHttpService;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.common.RetrofitManager;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

import org.robolectric.RuntimeEnvironment;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.Duration;
import java.util.Random;

import javax.crypto.Cipher;

import standin.AppDriver;
import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the account screens, and an account made on the stand-in server by another phone. */
final class Steps {

    private static final Random RANDOM = new Random();

    /** Boots the app as a fresh process would find it: the app's statics outlive a test in one JVM. */
    static AppDriver boot() {
        AppDriver driver = AppDriver.boot();   // first: it sets the server address that AppConstants reads
        AppConstants.useApiEndpoint = true;
        AccountManager.getInstance().setUser(null);
        return driver;
    }

    static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    static String newEmail() {
        return "u" + RANDOM.nextInt(1000000000) + "@example.com";
    }

    /** Clears the field, then types the text a key at a time. */
    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.getText().clear();
        for (char c : text.toCharArray()) {
            field.getText().append(c);
        }
        AppDriver.idle();
    }

    /** A tap reaches only a clickable view, as on a phone. */
    static void tap(View view) {
        assertTrue("not clickable", view.isClickable());
        view.performClick();
        AppDriver.idle();
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tapDialog(int id) {
        tap(AppDriver.inDialog(id));
    }

    /** The row once the list has been laid out. */
    static View row(RecyclerView list, int position) {
        for (int i = 0; i < 50 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers an account (type 1 phone, 2 e-mail) over the app's HTTP stack, as another phone would. */
    static void registerOnServer(String name, String password, int type) throws Exception {
        String token = ClientConfigJNI.getMd5Token(RuntimeEnvironment.getApplication(), SignInterceptor.getTimestamp(), name);
        api().sendCode(name, 1, token).blockingFirst();
        api().register(base64(name), encrypt(password), type, null, ApiServer.lastCode(name), null, null, "1", "0", null, "0").blockingFirst();
    }

    /** The account as the server keeps it, read by logging in from another phone. */
    static RopeUserBaseModel userOnServer(String name, String password) throws Exception {
        return api().getNormalLogin(base64(name), encrypt(password), 1, "0", "0", null, null, 1).blockingFirst().getData().getUserinfo();
    }

    private static AccountHttpService api() {
        return RetrofitManager.getInstance().getService(AccountHttpService.class);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    private static String encrypt(String password) throws Exception {
        String key = RetrofitManager.getInstance().getService(ConfigService.class).getKeyConfig().blockingFirst().getData().getPubKey();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
        return Base64.encodeToString(cipher.doFinal(password.getBytes()), Base64.DEFAULT);
    }
}
