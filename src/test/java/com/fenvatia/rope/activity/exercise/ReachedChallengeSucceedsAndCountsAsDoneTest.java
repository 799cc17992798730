package com.fenvatia.rope.activity.exercise;

import android.support.v7.widget.RecyclerView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeEndActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeGapActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeGapNoActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeStartActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.model.RopeRowDetailModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.RopeDevice;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.hold;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class ReachedChallengeSucceedsAndCountsAsDoneTest extends ChallengeTestBase {

    /** "100 jumps": reached, it ends by itself as a success, is saved as such and counts as done. */
    @Test
    public void reachedChallengeSucceedsAndCountsAsDone() {
        ChallengeActivity list = openChallenges();
        assertEquals("0", text(list, R.id.tv_number));
        start(list, 0);
        ChallengeGapActivity live = driver.waitForScreen(ChallengeGapActivity.class);
        driver.waitFor(rope::isRunning);
        assertEquals(1, rope.mode());
        assertEquals(100, rope.target());

        rope.jump(60);
        seconds(12);
        assertEquals("60", text(live, R.id.tv_value));
        rope.jump(45);
        ChallengeEndActivity end = driver.waitForScreen(ChallengeEndActivity.class);

        assertFalse(rope.isRunning());
        assertEquals(end.getString(R.string.challenge_succ), text(end, R.id.tv_isSucc));
        assertEquals("105/100", text(end, R.id.tv_num));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(1, row.getChallengeId());
        assertEquals(1, row.getChallengeStatus());
        tap(end.findViewById(R.id.id_left_tv));
        driver.waitFor(() -> driver.follow() == list);
        assertEquals("1", text(list, R.id.tv_number));
        assertEquals(list.getString(R.string.challenge_times, 1), text(row(list, 0), R.id.tv_times));
    }
}
