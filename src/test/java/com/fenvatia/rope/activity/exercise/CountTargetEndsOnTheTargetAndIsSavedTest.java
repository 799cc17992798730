/*
 * Runs a count-target session end to end: home, count mode, countdown, then the live screen, where
 * the rope must have received mode 1 and target 50. Jumps arrive in two batches. The first is
 * checked on the live screen; the second passes the target, and the test waits for the end screen.
 * It then checks that the rope stopped, the end text, the saved row, and that the server holds a
 * row with the same start time.
 */
package com.fenvatia.rope.activity.exercise;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseingNumActivity;
import com.fenvatia.rope.db.model.RopeRowDetailModel;

import org.junit.Test;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class CountTargetEndsOnTheTargetAndIsSavedTest extends ExerciseTestBase {

    /** Count target: the rope gets the count target, the screen follows the jumps, the target ends it and it is saved. */
    @Test
    public void countTargetEndsOnTheTargetAndIsSaved() {
        tap(home.findViewById(R.id.ll_exercise_num));
        tap(driver.waitForScreen(ExerciseNumActivity.class).findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        seconds(5);
        ExerciseingNumActivity live = driver.waitForScreen(ExerciseingNumActivity.class);
        driver.waitFor(rope::isRunning);
        // Mode 1 is also what the "100 jumps" challenge sends; free jump sends 3 and time target
        // 2.
        assertEquals(1, rope.mode());
        assertEquals(50, rope.target());

        rope.jump(20);
        // Eleven seconds let the frames arrive and keep the session over 10 s so it is saved.
        seconds(11);
        assertEquals("20", text(live, R.id.tv_value));
        // 20 + 35 = 55 passes the 50 target, so the session ends by itself with no button held,
        // and the end screen reads "55/50".
        rope.jump(35);
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals("55/50", text(end, R.id.tv_num));
        assertEquals(end.getString(R.string.exercise_end), text(end, R.id.tv_isSucc));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(55, row.getCount());
        // Target type 2 is count target, against 1 for time target and 3 for free jump in the
        // sibling tests.
        assertEquals(2, row.getTargetType());
        assertEquals(50, row.getTargetCount());
        // savedRows returns only once every local row is uploaded, so the server's first row can
        // be compared here.
        assertEquals(row.getStartTime(), ExerciseSteps.serverRows(driver).get(0).getStartTime());
    }
}
