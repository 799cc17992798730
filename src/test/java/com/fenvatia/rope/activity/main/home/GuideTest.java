/*
 * A RopeDevice holding one 120-jump history record is installed before boot, then the test signs
 * in and pairs. Once home shows 120 in total, it counts GuideDialog fragments in the home
 * fragment's child manager and expects exactly one. It taps the guide's count entry, closes the
 * count screen and waits for main to be followed again, where GuideDialog2 must have replaced the
 * first guide. A click on that dialog's fl view removes it.
 */
package com.fenvatia.rope.activity.main.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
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
 * The first-run guide: a new user's first rope connection shows the guide once (the history the rope then hands
 * over reports the connection again), its count entry opens count mode, and back home its second
 * step follows.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private AppDriver driver;

    @Test
    public void guideShowsOnceOnTheFirstConnection() {
        // The 120 is the total tv_all_num must show; the last argument is a time in seconds two
        // minutes back.
        RopeDevice.install().addHistory(120, 60, System.currentTimeMillis() / 1000 - 120);
        driver = AppDriver.boot();
        RopeMainActivity main = SignIn.qq(driver);
        // Taken before pairing; both guides are looked up in this child manager of the shown
        // fragment.
        FragmentManager dialogs = main.getShowFragment().getChildFragmentManager();

        SignIn.pairTheRope(driver, main);
        // By the time 120 shows, the history has been handed over, so any second guide would
        // already have been added.
        driver.waitFor(() -> "120".equals(((TextView) main.findViewById(R.id.tv_all_num)).getText().toString()));
        int guides = 0;
        for (Fragment f : dialogs.getFragments()) {
            // Counted by type, not tag, so a duplicate under any tag fails the test.
            guides += f instanceof GuideDialog ? 1 : 0;
        }
        assertEquals(1, guides);

        ((GuideDialog) dialogs.findFragmentByTag("guideDialog")).getView().findViewById(R.id.ll_exercise_num).performClick();
        // Finished at once; only that count mode opened matters here.
        driver.waitForScreen(ExerciseNumActivity.class).finish();
        driver.waitFor(() -> driver.follow() == main);
        // Polled, since the second guide appears only after main is back in front.
        driver.waitFor(() -> dialogs.findFragmentByTag("GuideDialog2") instanceof GuideDialog2);
        assertNull(dialogs.findFragmentByTag("guideDialog"));
        dialogs.findFragmentByTag("GuideDialog2").getView().findViewById(R.id.fl).performClick();
        AppDriver.idle();
        // Idle so the dismissal completes before the tag lookup.
        assertNull(dialogs.findFragmentByTag("GuideDialog2"));
    }

}
