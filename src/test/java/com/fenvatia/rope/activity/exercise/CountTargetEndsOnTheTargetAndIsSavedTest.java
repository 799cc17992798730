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
public class CountTargetEndsOnTheTargetAndIsSavedTest extends ExerciseTestBase {

    /** J14: the rope gets the count target, the screen follows the jumps, the target ends it and it is saved. */
    @Test
    public void countTargetEndsOnTheTargetAndIsSaved() {
        tap(home.findViewById(R.id.ll_exercise_num));
        tap(driver.waitForScreen(ExerciseNumActivity.class).findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        seconds(5);
        ExerciseingNumActivity live = driver.waitForScreen(ExerciseingNumActivity.class);
        driver.waitFor(rope::isRunning);
        assertEquals(1, rope.mode());
        assertEquals(50, rope.target());

        rope.jump(20);
        seconds(11);
        assertEquals("20", text(live, R.id.tv_value));
        rope.jump(35);
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals("55/50", text(end, R.id.tv_num));
        assertEquals(end.getString(R.string.exercise_end), text(end, R.id.tv_isSucc));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(55, row.getCount());
        assertEquals(2, row.getTargetType());
        assertEquals(50, row.getTargetCount());
        assertEquals(row.getStartTime(), ExerciseSteps.serverRows(driver).get(0).getStartTime());
    }
}
