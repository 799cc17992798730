/*
 * Signs in, opens the Me tab and taps log out. It then checks that the guide screen opens, that
 * main is finishing and destroyed with its tab layout no longer registered on EventBus, and that
 * AccountManager holds no user. After the guide is finished, a new launch must land on a fresh
 * guide screen rather than main.
 */
package com.fenvatia.rope.activity.main.me;

import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the Me tab: the guide screen opens, and the next start stays on it. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutEndsOnTheGuideAndTheNextStartStaysThere() {
        AppDriver driver = AppDriver.boot();
        RopeMainActivity main = SignIn.qq(driver);
        main.findViewById(R.id.id_me_layout).performClick();
        AppDriver.idle();
        // Kept before logout so its EventBus registration can still be checked once main is
        // destroyed.
        Object tabs = main.findViewById(R.id.id_tab_layout);
        main.findViewById(R.id.logout_rl).performClick();
        RopeGuideActivity guide = driver.waitForScreen(RopeGuideActivity.class);
        assertTrue(main.isFinishing());
        // the closed main screen's tab bar no longer listens for events
        assertTrue(main.isDestroyed());
        assertFalse(EventBus.getDefault().isRegistered(tabs));
        // No user left means the next launch has no signed-in account to open main with.
        assertNull(AccountManager.getInstance().getUser());

        guide.finish();
        driver.launch();
        // A different instance shows the new launch opened its own guide screen instead of finding
        // the finished one.
        assertNotSame(guide, driver.waitForScreen(RopeGuideActivity.class));
    }
}
