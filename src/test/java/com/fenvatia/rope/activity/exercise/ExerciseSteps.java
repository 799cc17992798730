package com.fenvatia.rope.activity.exercise;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;

import static org.robolectric.Shadows.shadowOf;

/** What a person does around an exercise: sign in, pair the rope, let time pass, hold a button. */
final class ExerciseSteps {

    /** Signs in (QQ), pulls home down, taps the rope in the search list and waits for home, connected. */
    static RopeMainActivity pairedHome(AppDriver driver) {
        RopeMainActivity home = SignIn.qq(driver);
        SignIn.pairTheRope(driver, home);
        return home;
    }

    /** The row once the list has been laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets n seconds pass on the phone's clock, with the rope's frames arriving meanwhile. */
    static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AppDriver.sleep(60);
            AppDriver.idle();
        }
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap, then what it posts (ButterKnife takes the next tap only after that). */
    static void tap(View view) {
        view.performClick();
        AppDriver.idle();
    }

    /** A long press, as the exercise screens end on. */
    static void hold(View view) {
        view.performLongClick();
        AppDriver.idle();
    }

    /** The signed-in user's saved sessions, once each has reached the server. */
    static List<RopeRowDetailModel> savedRows(AppDriver driver) {
        int userId = AccountManager.getInstance().getUserId();
        RopeRowDetailDao dao = new RopeRowRepository().getService(RuntimeEnvironment.getApplication(), RopeRowDetailDao.class);
        List<RopeRowDetailModel> rows = new ArrayList<>();
        driver.waitFor(() -> {
            rows.clear();
            rows.addAll(dao.selectByUserId(userId).blockingFirst());
            for (RopeRowDetailModel row : rows) {
                if (row.getIsUpload() != 1) {
                    return false;
                }
            }
            return !rows.isEmpty();
        });
        return rows;
    }

    /** The sessions the server keeps for the signed-in user. */
    static List<RopeRowDetailModel> serverRows(AppDriver driver) {
        List<RopeRowDetailModel> remote = new ArrayList<>();
        boolean[] done = {false};
        new RopeRowRepository().fetchRopeRows(AccountManager.getInstance().getUserId(), 0).subscribe(r -> {
            remote.addAll(r.getData());
            done[0] = true;
        });
        driver.waitFor(() -> done[0]);
        return remote;
    }
}
