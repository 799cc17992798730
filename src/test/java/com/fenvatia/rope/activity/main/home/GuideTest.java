package com.fenvatia.rope.activity.main.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.view.GuideDialog;
import com.fenvatia.rope.logic.view.GuideDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * J29: a new user's first rope connection shows the guide once (the history the rope then hands
 * over reports the connection again), its count entry opens count mode, and back home its second
 * step follows.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private AppDriver driver;

    @Test
    public void guideShowsOnceOnTheFirstConnection() {
        RopeDevice.install().addHistory(120, 60, System.currentTimeMillis() / 1000 - 120);
        driver = AppDriver.boot();
        RopeMainActivity main = SignIn.qq(driver);
        FragmentManager dialogs = main.getShowFragment().getChildFragmentManager();

        pair(main);
        driver.waitFor(() -> "120".equals(((TextView) main.findViewById(R.id.tv_all_num)).getText().toString()));
        int guides = 0;
        for (Fragment f : dialogs.getFragments()) {
            guides += f instanceof GuideDialog ? 1 : 0;
        }
        assertEquals(1, guides);

        ((GuideDialog) dialogs.findFragmentByTag("guideDialog")).getView().findViewById(R.id.ll_exercise_num).performClick();
        driver.waitForScreen(ExerciseNumActivity.class).finish();
        driver.waitFor(() -> driver.follow() == main);
        driver.waitFor(() -> dialogs.findFragmentByTag("GuideDialog2") instanceof GuideDialog2);
        assertNull(dialogs.findFragmentByTag("guideDialog"));
        dialogs.findFragmentByTag("GuideDialog2").getView().findViewById(R.id.fl).performClick();
        AppDriver.idle();
        assertNull(dialogs.findFragmentByTag("GuideDialog2"));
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

    private static RecyclerView list() {
        return AppDriver.inDialog(R.id.recycle);
    }
}
