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
public class ChallengeEndedShortFailsAndIsNotCountedTest extends ChallengeTestBase {

    /** "100 jumps in 1 minute": ended early, it is a failure, saved as one, and not counted as done. */
    @Test
    public void challengeEndedShortFailsAndIsNotCounted() {
        ChallengeActivity list = openChallenges();
        start(list, 3);
        ChallengeGapNoActivity live = driver.waitForScreen(ChallengeGapNoActivity.class);
        driver.waitFor(rope::isRunning);
        rope.jump(30);
        seconds(12);
        hold(live.findViewById(R.id.btn_end));
        ChallengeEndActivity end = driver.waitForScreen(ChallengeEndActivity.class);

        assertEquals(end.getString(R.string.challenge_fail), text(end, R.id.tv_isSucc));
        assertEquals("30/100", text(end, R.id.tv_num));
        RopeRowDetailModel row = ExerciseSteps.savedRows(driver).get(0);
        assertEquals(4, row.getChallengeId());
        assertEquals(0, row.getChallengeStatus());
        tap(end.findViewById(R.id.id_left_tv));
        driver.waitFor(() -> driver.follow() == list);
        assertEquals("0", text(list, R.id.tv_number));
    }
}
