package com.fenvatia.rope;

import android.provider.Settings;

import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.ropedata.RopeDataManager;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.UUID;

import standin.AppDriver;

/** Test helper: the app started on a phone of its own and signed in with QQ (a new account), up to the main screen. */
public final class SignIn {

    public static RopeMainActivity qq(AppDriver driver) {
        // the app's statics outlive a test in one JVM: a new process has no data manager (holding the
        // old context) yet, and ButterKnife's click gate open (the post that reopens it died with the last test)
        try {
            Field instance = RopeDataManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field gate = DebouncingOnClickListener.class.getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the QQ stand-in derives the account from the phone's id
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString());
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        return driver.waitForScreen(RopeMainActivity.class);
    }
}
