/*
 * Shared setup for the challenge tests. Before each test it installs the RopeDevice, boots the
 * AppDriver and pairs the rope from a signed-in home, keeping all three in fields the subclasses
 * read. Its helpers open the challenge list from home and start a given list row. The caller then
 * waits for whichever live screen fits that challenge.
 */
package com.fenvatia.rope.activity.exercise;

import android.support.v7.widget.RecyclerView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeStartActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.RopeDevice;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;

/** A challenge from the list to its end screen, won and lost, with the stand-in rope. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChallengeTestBase {

    /**
     * Set afresh by pairTheRope before every test; package-private so subclasses in this package
     * use them directly.
     */
    AppDriver driver;
    RopeDevice rope;
    RopeMainActivity home;

    @Before
    public void pairTheRope() {
        rope = RopeDevice.install();
        driver = AppDriver.boot();
        home = ExerciseSteps.pairedHome(driver);
    }

    ChallengeActivity openChallenges() {
        tap(home.findViewById(R.id.ll_exercise_challenge));
        return driver.waitForScreen(ChallengeActivity.class);
    }

    // Taps the challenge, then Start, and lets the countdown run out.
    void start(ChallengeActivity list, int position) {
        tap(row(list, position));
        // The list row opens the start screen, and btn_go on it leads to the countdown.
        tap(driver.waitForScreen(ChallengeStartActivity.class).findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        // Five one-second steps let the countdown run out before the caller waits for the live
        // screen.
        seconds(5);
    }

    /**
     * Static so a test can read a row again after coming back to the list. ExerciseSteps.row lays
     * the recycler out first so the view holder for that position exists.
     */
    static android.view.View row(ChallengeActivity list, int position) {
        return ExerciseSteps.row((RecyclerView) list.findViewById(R.id.recycler), position);
    }
}
