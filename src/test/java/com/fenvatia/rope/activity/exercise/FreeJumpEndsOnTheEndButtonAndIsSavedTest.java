package com.fenvatia.rope.activity.exercise;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseingFreedomActivity;
import com.fenvatia.rope.db.model.RopeRowDetailModel;

import org.junit.Test;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.hold;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class FreeJumpEndsOnTheEndButtonAndIsSavedTest extends ExerciseTestBase {

    /** A free jump runs until the end button is held, then is shown and saved. */
    @Test
    public void freeJumpEndsOnTheEndButtonAndIsSaved() {
        ExerciseingFreedomActivity live = startFreeJump();
        rope.jump(25);
        seconds(12);
        hold(live.findViewById(R.id.btn_end));
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals("25", text(end, R.id.tv_num));
        assertEquals(end.getString(R.string.exercise_complete), text(end, R.id.tv_isSucc));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(3, row.getTargetType());
        assertEquals(25, row.getCount());
    }
}
