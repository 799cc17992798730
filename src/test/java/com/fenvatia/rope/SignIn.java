package com.fenvatia.rope;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import standin.AppDriver;

/**
 * Starts the app and signs in with QQ (the quickest way to a user), up to the main screen and its profile window;
 * pairs the rope from there.
 */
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

    /** Pulls home down, taps the rope in the search list and waits until home is back with it connected. */
    public static void pairTheRope(AppDriver driver, RopeMainActivity home) {
        pullDown(home.findViewById(R.id.nestScrollView));
        driver.waitForScreen(BleSearchActivity.class);
        driver.waitFor(() -> ropeList() != null && ropeList().getAdapter().getItemCount() > 0);
        RecyclerView list = ropeList();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        driver.waitFor(() -> MainApplication.isBleConnect && driver.follow() == home);
    }

    /** The search screen's list of ropes, in the dialog that holds it (another dialog may open above it). */
    public static RecyclerView ropeList() {
        return AppDriver.inDialog(R.id.recycle);
    }

    /** A finger pulls the top of the page well down and lets go. */
    public static void pullDown(View scroll) {
        long t = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 110, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }
}
