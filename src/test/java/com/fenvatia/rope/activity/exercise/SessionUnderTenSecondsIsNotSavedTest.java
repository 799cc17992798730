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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
public class SessionUnderTenSecondsIsNotSavedTest extends ExerciseTestBase {

    /** A session shorter than 10 s is not saved: the end button asks, and leaving goes home with nothing kept and its sounds stopped. */
    @Test
    public void sessionUnderTenSecondsIsNotSaved() {
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ExerciseingFreedomActivity live = startFreeJump();
        assertTrue(players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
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
        assertTrue(players.stream().noneMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED));
    }
}
