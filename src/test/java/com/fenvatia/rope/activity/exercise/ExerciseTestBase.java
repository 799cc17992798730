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

/** J14, J15, J16: each mode from its screen to the end screen with the stand-in rope, and the save rule. */
@RunWith(RobolectricTestRunner.class)
public abstract class ExerciseTestBase {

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
        seconds(5);
        ExerciseingFreedomActivity live = driver.waitForScreen(ExerciseingFreedomActivity.class);
        driver.waitFor(rope::isRunning);
        assertEquals(3, rope.mode());
        return live;
    }
}
