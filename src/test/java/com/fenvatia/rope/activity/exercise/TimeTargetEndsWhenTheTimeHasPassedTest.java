/*
 * Runs a time-target session. From home it opens time mode, sets both wheels of the target time
 * dialog to position 0, confirms and starts. The rope must then get mode 2 with target 30, so
 * those positions give a 30 s target. After 40 jumps and 31 seconds the end screen must appear
 * with nothing pressed. The saved row must carry target type 1, target duration 30, a duration of
 * at least 30 and the 40 jumps.
 */
package com.fenvatia.rope.activity.exercise;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.time.ExerciseTimeActivity;
import com.fenvatia.rope.activity.exercise.time.ExerciseingTimeActivity;
import com.fenvatia.rope.activity.exercise.time.TargetTimeDialogFragment;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

import org.junit.Test;

import standin.AppDriver;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class TimeTargetEndsWhenTheTimeHasPassedTest extends ExerciseTestBase {

    /** Time target: the time picked on the mode screen goes to the rope, and the session ends when it has passed. */
    @Test
    public void timeTargetEndsWhenTheTimeHasPassed() {
        tap(home.findViewById(R.id.ll_exercise_time));
        ExerciseTimeActivity mode = driver.waitForScreen(ExerciseTimeActivity.class);
        tap(mode.findViewById(R.id.tv_edit));
        // A further idle so the dialog fragment is attached and has a view before it is looked up
        // by tag.
        AppDriver.idle();
        TargetTimeDialogFragment picker = (TargetTimeDialogFragment) mode.getSupportFragmentManager().findFragmentByTag("TargetTimeDialogFragment");
        ((WheelPicker) picker.getView().findViewById(R.id.id_min_wheel)).setSelectedItemPosition(0);
        ((WheelPicker) picker.getView().findViewById(R.id.id_second_wheel)).setSelectedItemPosition(0);
        // sure_tv confirms the wheels' choice.
        tap(picker.getView().findViewById(R.id.sure_tv));
        // Lets the dialog close before Start is tapped.
        AppDriver.idle();
        tap(mode.findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        seconds(5);
        driver.waitForScreen(ExerciseingTimeActivity.class);
        driver.waitFor(rope::isRunning);
        assertEquals(2, rope.mode());
        // 30 is the target in seconds, matching the saved target duration of 30.
        assertEquals(30, rope.target());

        rope.jump(40);
        // Thirty-one one-second steps, one past the 30 s target, so the time has passed when the
        // end screen is awaited.
        seconds(31);
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals(end.getString(R.string.exercise_end), text(end, R.id.tv_isSucc));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(1, row.getTargetType());
        assertEquals(30, row.getTargetDuration());
        // At least 30, not exactly, because the session may run slightly past its target before
        // stopping.
        assertTrue(row.getDuration() >= 30);
        assertEquals(40, row.getCount());
    }
}
