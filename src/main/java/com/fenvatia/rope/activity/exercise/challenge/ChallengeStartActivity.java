/*
 * Start screen for one challenge. to puts the ChallengeModel into the Intent as a Serializable
 * under "challengeModel"; onCreate reads it back, puts its title in the title bar and shows the
 * target count, plus the formatted duration for timed challenges. The go button reads
 * MainApplication.isBleConnect: with no rope it opens the search screen sliding up from the bottom
 * and stays open, and with a rope it hands 3 and the model to ExerciseCountDown and closes.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.ExerciseCountDown;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

/**
 * Challenge start screen: shows the target; start opens the countdown, or the rope search when
 * no rope is connected.
 */
public class ChallengeStartActivity extends BaseMVPActivity {

    /**
     * A copy rebuilt from the Intent; set in onCreate before anything reads it.
     */
    private ChallengeModel challengeModel;

    public static void to(Context context, ChallengeModel model) {
        Intent intent = new Intent(context, ChallengeStartActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("challengeModel", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        challengeModel = (ChallengeModel) getIntent().getSerializableExtra("challengeModel");
        ((MainTitleLayout) findViewById(R.id.id_title_layout)).setLeftIcon(R.drawable.common_back)
                .setTitleText(getString(R.string.challenge) + "-" + challengeModel.getTitle())
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
        ((TextView) findViewById(R.id.tv_target)).setText(getString(R.string.target) + " " + challengeModel.getTargetCount()
                + (challengeModel.isGapRope() ? "" : " / " + TimeFormatUtils.DurationToStr(challengeModel.getTargetDuration())));
        findViewById(R.id.btn_go).setOnClickListener(v -> {
            // The shared flag is read at tap time, so a rope that connected after this screen
            // opened is seen.
            if (!MainApplication.isBleConnect) {
                BleSearchActivity.to(this, BleSearchActivity.BOTTOM);
                // Must come right after the start call so it applies to the transition that call
                // began.
                overridePendingTransition(R.anim.search_ble_botton_in, R.anim.no_anim);
                return;
            }
            ExerciseCountDown.to(this, 3, challengeModel);
            // Finishing here means going back from the countdown skips this screen.
            finish();
        });
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_start;
    }
}
