package com.fenvatia.rope.activity.exercise;

import android.app.Dialog;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseFreedomActivity;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseingFreedomActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseingNumActivity;
import com.fenvatia.rope.activity.exercise.time.ExerciseTimeActivity;
import com.fenvatia.rope.activity.exercise.time.ExerciseingTimeActivity;
import com.fenvatia.rope.activity.exercise.time.TargetTimeDialogFragment;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;
import com.fenvatia.rope.ropedata.RopeRowRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.AppDriver;
import standin.RopeDevice;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.hold;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class FreeJumpEndsOnTheEndButtonAndIsSavedTest extends ExerciseTestBase {

    /** J16: a free jump runs until the end button is held, then is shown and saved. */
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
