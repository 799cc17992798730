/*
 * Shows a spoken, second-by-second countdown, then opens the exercise screen chosen by the "type"
 * extra. The static to() methods start it with that extra, plus a ChallengeModel for type 3.
 * onCreate reads the extras, takes the start number from VoicePrefs and posts countdownTask on a
 * main-thread Handler. Each run of countdownTask calls scheduleBackgroundCheck, which either
 * reposts itself a second later or, at zero, launches the target screen and finishes; onDestroy
 * removes any pending run.
 */
package com.fenvatia.rope.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeGapActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeGapNoActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeModel;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseingFreedomActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseingNumActivity;
import com.fenvatia.rope.activity.exercise.time.ExerciseingTimeActivity;
import com.fenvatia.rope.logic.settings.VoicePlayer;
import com.fenvatia.rope.logic.settings.VoicePrefs;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class ExerciseCountDown extends BaseMVPActivity {

    @BindView(R.id.tv_number)
    TextView numberTv;

    /**
     * Number still to be shown, decremented after each display: a start of 3 shows 3, 2, 1 and
     * launches on the fourth run, about three seconds after the first.
     */
    private int countdownSeconds;

    private Handler countdownHandler;
    VoicePlayer dataRecorder;

    private int exerciseType;

    private ChallengeModel challengeModel;

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_count_down;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is absent; no branch in scheduleBackgroundCheck matches
        // -1, so the screen just finishes when the count reaches zero.
        exerciseType = getIntent().getIntExtra("type", -1);
        StatusBarUtil.setTranslucentStatus(this);
        if (exerciseType == 3) {
            // Read only for type 3, so challengeModel stays null for every other type; type 3 must
            // be started through the overload that passes a model, or the isGapRope call at zero
            // throws.
            challengeModel = (ChallengeModel) getIntent().getSerializableExtra("model");
        }
        dataRecorder = new VoicePlayer(this);

        countdownSeconds = VoicePrefs.getCountdownNum();
        numberTv.setTypeface(FontUtil.getHqNumberTypeface(this));
        countdownHandler = new Handler();
        // The first run happens at once, so a start value of 0 goes straight to the exercise
        // screen.
        countdownHandler.post(countdownTask);
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            scheduleBackgroundCheck();
        }
    };

    // Ticks once per second; at zero opens the exercise screen for the chosen type.
    private void scheduleBackgroundCheck() {
        if (countdownSeconds == 0) {
            if (exerciseType == 0) {
                ExerciseingNumActivity.to(this);
            } else if (exerciseType == 1) {
                ExerciseingTimeActivity.to(this);
            } else if (exerciseType == 2) {
                ExerciseingFreedomActivity.to(this);
            } else if (exerciseType == 3) {
                if (challengeModel.isGapRope()) {
                    ChallengeGapActivity.to(this, challengeModel);
                } else {
                    ChallengeGapNoActivity.to(this, challengeModel);
                }
            }
            finish();
        } else {
            countdownHandler.postDelayed(countdownTask, 1000L);
            // Plays the asset named after the current number, for example countdown_3, before the
            // number is decremented.
            dataRecorder.playAsset("countdown_" + countdownSeconds);
            numberTv.setText(countdownSeconds + "");
            countdownSeconds--;
        }
    }

    // Back is ignored while the countdown runs.
    @Override
    public void onBackPressed() {
    }

    public static void to(Context context, int type) {
        Intent intent = new Intent(context, ExerciseCountDown.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void to(Context context, int type, ChallengeModel model) {
        Intent intent = new Intent(context, ExerciseCountDown.class);
        intent.putExtra("type", type);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick stops a queued run from launching an exercise screen after
        // this activity is destroyed.
        countdownHandler.removeCallbacks(countdownTask);
        dataRecorder.finalize();
    }
}
