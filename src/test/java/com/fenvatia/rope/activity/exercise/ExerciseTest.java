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
public class ExerciseTest {

    private AppDriver driver;
    private RopeDevice rope;
    private RopeMainActivity home;

    @Before
    public void pairTheRope() {
        rope = RopeDevice.install();
        driver = AppDriver.boot();
        home = ExerciseSteps.pairedHome(driver);
    }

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

    /** J15: the time picked on the mode screen goes to the rope, and the session ends when it has passed. */
    @Test
    public void timeTargetEndsWhenTheTimeHasPassed() {
        tap(home.findViewById(R.id.ll_exercise_time));
        ExerciseTimeActivity mode = driver.waitForScreen(ExerciseTimeActivity.class);
        tap(mode.findViewById(R.id.tv_edit));
        AppDriver.idle();
        TargetTimeDialogFragment picker = (TargetTimeDialogFragment) mode.getSupportFragmentManager().findFragmentByTag("TargetTimeDialogFragment");
        ((WheelPicker) picker.getView().findViewById(R.id.id_min_wheel)).setSelectedItemPosition(0);
        ((WheelPicker) picker.getView().findViewById(R.id.id_second_wheel)).setSelectedItemPosition(0);
        tap(picker.getView().findViewById(R.id.sure_tv));
        AppDriver.idle();
        tap(mode.findViewById(R.id.btn_go));
        driver.waitForScreen(ExerciseCountDown.class);
        seconds(5);
        driver.waitForScreen(ExerciseingTimeActivity.class);
        driver.waitFor(rope::isRunning);
        assertEquals(2, rope.mode());
        assertEquals(30, rope.target());

        rope.jump(40);
        seconds(31);
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals(end.getString(R.string.exercise_end), text(end, R.id.tv_isSucc));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(1, row.getTargetType());
        assertEquals(30, row.getTargetDuration());
        assertTrue(row.getDuration() >= 30);
        assertEquals(40, row.getCount());
    }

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

    /** A session shorter than 10 s is not saved: the end button asks, and leaving goes home with nothing kept. */
    @Test
    public void sessionUnderTenSecondsIsNotSaved() {
        ExerciseingFreedomActivity live = startFreeJump();
        rope.jump(5);
        seconds(4);
        hold(live.findViewById(R.id.btn_end));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(live.getString(R.string.exercise_no_need_date_time), ((TextView) ask.findViewById(R.id.txtDlgShowMsg)).getText().toString());
        tap(ask.findViewById(R.id.txtDlgBtnNo));

        assertTrue(driver.waitForScreen(RopeMainActivity.class) == home);
        driver.waitFor(() -> !rope.isRunning());
        seconds(2);
        RopeRowDetailDao dao = new RopeRowRepository().getService(RuntimeEnvironment.getApplication(), RopeRowDetailDao.class);
        List<RopeRowDetailModel> rows = dao.selectByUserId(AccountManager.getInstance().getUserId()).blockingFirst();
        assertTrue(rows.isEmpty());
    }

    private ExerciseingFreedomActivity startFreeJump() {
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
