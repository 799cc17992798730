/*
 * Runs the same challenge session flow as ChallengeGapActivity with fewer views. It reads the
 * ChallengeModel from the intent and sets the target text and progress maximum from its target
 * count. It then starts an exercise of type 3 through ExerciseingPresenter and shows the elapsed
 * time and count as the presenter reports them; energy is received but not shown. Long-pressing
 * the end button calls the presenter's startExercise. toEndActvity opens ChallengeEndActivity with
 * the presenter's model and the UploadRopeBean, then finishes. Back presses are ignored, and
 * onDestroy tells the presenter to finish the exercise.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.ExerciseingContract;
import com.fenvatia.rope.activity.exercise.ExerciseingPresenter;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class ChallengeGapNoActivity extends BaseMVPActivity implements ExerciseingContract.ExerciseingView {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_time)
    TextView timeTv;

    @BindView(R.id.tv_value)
    TextView valueTv;

    @BindView(R.id.tv_target)
    TextView targetTv;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.btn_end)
    Button endBtn;

    private ChallengeModel challengeModel;
    private ExerciseingContract.Presenter presenter;
    /**
     * Set in initData from the challenge title; it stays null if the extra is missing.
     */
    private String title;

    @Override
    public IBasePresenter createPresenter() {
        // Stored in a field because onCreate uses it right after super.onCreate, and end() and
        // onDestroy call the same instance.
        presenter = new ExerciseingPresenter(this);
        return presenter;
    }

    public static void to(Context context, ChallengeModel challengeModel) {
        Intent intent = new Intent(context, ChallengeGapNoActivity.class);
        intent.putExtra("challengeModel", challengeModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        // Called after initData so the presenter receives the model read from the intent, or null
        // if the extra was absent.
        presenter.startExerciseOfType(3, challengeModel);
    }

    private void initViews() {
        Typeface tf = FontUtil.getHqNumberTypeface(this);
        valueTv.setTypeface(tf);
        timeTv.setTypeface(tf);
    }

    private void initData() {
        Intent mIntent = getIntent();
        challengeModel = (ChallengeModel) mIntent.getSerializableExtra("challengeModel");

        // A missing extra leaves the target text, progress maximum and title bar unset.
        if (challengeModel == null) {
            return;
        }

        title = getString(R.string.challenge) + "-" + challengeModel.getTitle();

        targetTv.setText(getResources().getString(R.string.target) + " " + challengeModel.getTargetCount());
        // With the maximum set to the target count, a count of 30 against a target of 120 fills a
        // quarter of the bar.
        progressBar.setMax(challengeModel.getTargetCount());

        initTitleBar();
    }

    private void initTitleBar() {
        mMainTitleLayout
                .setLeftIconVisibility(View.GONE)
                .setRightIconVisibility(View.GONE)
                .setTitleText(title)
                .setOnClickListener(view -> {
                    if (view.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });


        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void onBackPressed() {
    }


    @OnLongClick(R.id.btn_end)
    public boolean end() {
        // Consumes the long press by returning true.
        presenter.startExercise();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including the one that follows finish in toEndActvity and
        // toHomeActvity.
        presenter.finishExercise();
    }


    private void showEndDialog() {
    }

    /**
     * 显示需时间累计
     */
    @Override
    public void refreshTime(String formatTime) {
        timeTv.setText(formatTime);
    }

    @Override
    public void refreshShowData(int reallyCount, int count, int energy) {
        // reallyCount is shown as a duration in the time text, and energy is ignored here.
        timeTv.setText(TimeFormatUtils.DurationToStr(reallyCount));
        valueTv.setText(count + "");
        progressBar.setProgress(count);
    }

    @Override
    public void toEndActvity(UploadRopeBean uploadRopeBean, int state) {
        // state is unused. finish drops this screen so it is not on the back stack behind the
        // result.
        ChallengeEndActivity.to(this, presenter.getChallengeModel(), uploadRopeBean);
        finish();
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    @Override
    public void setEndButtonEable(boolean eable) {
        // Disables both tap and long press, so end() cannot fire while disabled.
        endBtn.setClickable(eable);
        endBtn.setLongClickable(eable);
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exerciseing_challenge_gap_no;
    }
}
