/*
 * Shared setup for the single-mode exercise tests. Before each test it installs the RopeDevice,
 * boots the AppDriver and pairs the rope from a signed-in home, keeping all three for subclasses.
 * startFreeJump takes home through the free-jump mode screen and the countdown to a running
 * session, and returns the live screen for the test to drive.
 */
package com.fenvatia.rope.activity.exercise;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseFreedomActivity;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseingFreedomActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.RopeDevice;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static org.junit.Assert.assertEquals;

/** Count target, time target and free jump: each mode from its screen to the end screen with the stand-in rope, and the save rule. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExerciseTestBase {

    /**
     * Reset by pairTheRope before every test.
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

    ExerciseingFreedomActivity startFreeJump() {
        tap(home.findViewById(R.id.ll_exercise_freedom));
        tap(driver.waitForScreen(ExerciseFreedomActivity.class).findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        // Five one-second steps let the countdown finish.
        seconds(5);
        ExerciseingFreedomActivity live = driver.waitForScreen(ExerciseingFreedomActivity.class);
        // Polled, since the live screen can show before the rope reports running.
        driver.waitFor(rope::isRunning);
        // Mode 3 is free jump; count target sends 1 and time target 2.
        assertEquals(3, rope.mode());
        return live;
    }
}
