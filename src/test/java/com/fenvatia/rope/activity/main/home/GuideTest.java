package com.fenvatia.rope.activity.main.home;

import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.view.GuideDialog;
import com.fenvatia.rope.logic.view.GuideDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J29: a new user's first rope connection shows the guide (count mode, then its second step), and only once. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private AppDriver driver;

    @Test
    public void guideShowsOnTheFirstConnectionOnly() {
        RopeDevice rope = RopeDevice.install();
        driver = AppDriver.boot();
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        RopeMainActivity main = driver.waitForScreen(RopeMainActivity.class);
        FragmentManager dialogs = main.getShowFragment().getChildFragmentManager();

        pair(main);
        driver.waitFor(() -> dialogs.findFragmentByTag("guideDialog") instanceof GuideDialog);
        GuideDialog guide = (GuideDialog) dialogs.findFragmentByTag("guideDialog");
        guide.getView().findViewById(R.id.ll_exercise_num).performClick();
        driver.waitForScreen(ExerciseNumActivity.class).finish();
        ActivityController<?> home = controllerOf(main);
        home.pause().resume();
        driver.waitFor(() -> dialogs.findFragmentByTag("GuideDialog2") instanceof GuideDialog2);
        ((GuideDialog2) dialogs.findFragmentByTag("GuideDialog2")).getView().findViewById(R.id.fl).performClick();
        AppDriver.idle();
        assertNull(dialogs.findFragmentByTag("guideDialog"));
        assertNull(dialogs.findFragmentByTag("GuideDialog2"));

        rope.disconnect();
        driver.waitFor(() -> !MainApplication.isBleConnect);
        pair(main);
        assertTrue(rope.isConnected());
        assertFalse(dialogs.findFragmentByTag("guideDialog") instanceof GuideDialog);
    }

    private ActivityController<?> controllerOf(RopeMainActivity main) {
        for (ActivityController<?> c : driver.stack) {
            if (c.get() == main) {
                return c;
            }
        }
        throw new AssertionError("main screen not started");
    }

    // Pulls home down, taps the rope in the search list and waits until home has it connected.
    private void pair(RopeMainActivity main) {
        View scroll = main.findViewById(R.id.nestScrollView);
        long t = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 110, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
        BleSearchActivity search = driver.waitForScreen(BleSearchActivity.class);
        driver.waitFor(() -> list() != null && list().getAdapter().getItemCount() > 0);
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        driver.waitFor(() -> MainApplication.isBleConnect && search.isFinishing() && driver.follow() == main);
    }

    // The device list of the search dialog that is showing.
    private static RecyclerView list() {
        return AppDriver.inDialog(R.id.recycle);
    }
}
