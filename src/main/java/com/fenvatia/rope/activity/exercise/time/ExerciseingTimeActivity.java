/*
 * Live screen for a timed rope exercise, showing elapsed time, a count, an energy figure and
 * progress toward the stored target. The ExerciseingPresenter built in createPresenter is started
 * in onCreate with type 1. It then pushes updates back through refreshShowData or refreshTime, and
 * moves on through toEndActvity or toHomeActvity. A long press on the end button calls the
 * presenter's startExercise. The back key is disabled, and onDestroy calls finishExercise.
 */
package com.fenvatia.rope.activity.exercise.time;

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
import com.fenvatia.rope.activity.exercise.ExerciseEndActivity;
import com.fenvatia.rope.activity.exercise.ExerciseingContract;
import com.fenvatia.rope.activity.exercise.ExerciseingPresenter;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class ExerciseingTimeActivity extends BaseMVPActivity implements ExerciseingContract.ExerciseingView{

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_type)
    TextView typeTv;

    @BindView(R.id.tv_target)
    TextView targetTv;

    @BindView(R.id.tv_value)
    TextView valueTv;

    @BindView(R.id.tv_time)
    TextView timeOrNumTv;

    @BindView(R.id.tv_energy)
    TextView energyTv;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.btn_end)
    Button endBtn;

    /**
     * Assigned in createPresenter. onCreate uses it right after super.onCreate, so it relies on
     * the base class having called createPresenter by then.
     */
    private ExerciseingContract.Presenter presenter;

    public static void to(Context context) {
        context.startActivity(new Intent(context, ExerciseingTimeActivity.class));
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new ExerciseingPresenter(this);
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.startExerciseOfType(1,null);
        scheduleBackgroundCheck();
        initTitleLayout();
    }

    private void scheduleBackgroundCheck() {
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        valueTv.setTypeface(typeface);
        timeOrNumTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);

        targetTv.setText(getResources().getString(R.string.target) + " " + TimeFormatUtils.DurationToStr(ConfigPrefs.getExerciseTargetTime()));
        // The bar's maximum and the time passed to setProgress share one unit, so a target of 60
        // with a time of 30 draws the bar half full.
        progressBar.setMax(ConfigPrefs.getExerciseTargetTime());

    }

    private void initEmpty() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exerciseing_time;
    }



    private void initTitleLayout() {
        mMainTitleLayout.setLeftIconVisibility(View.GONE)
                .setRightIconVisibility(View.GONE)
                .setTitle(R.string.exercise_pattern_time)
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.finishExercise();
    }

    /**
     * Bound to the long press only, so a single tap does nothing. Returning true consumes the
     * event, so no ordinary click follows.
     */
    @OnLongClick(R.id.btn_end)
    public boolean end(){
        presenter.startExercise();
        return true;
    }

    /**
     * Shows a ready-made string in the main value field, whereas refreshShowData formats the raw
     * time itself.
     */
    @Override
    public void refreshTime(String timeText) {
        valueTv.setText(timeText);
    }

    @Override
    public void refreshShowData(int time, int valueOne, int valueTwo) {
        // time drives both the formatted clock and the progress bar; valueOne and valueTwo are
        // shown as plain integers.
        valueTv.setText(TimeFormatUtils.DurationToStr(time));
        timeOrNumTv.setText(valueOne + "");
        energyTv.setText(valueTwo + "");
        progressBar.setProgress(time);
    }

    @Override
    public void toEndActvity(UploadRopeBean uploadRopeBean, int startPlan) {
        // Finishes after starting the end screen, so going back from there does not return to the
        // live session.
        ExerciseEndActivity.to(this,uploadRopeBean,startPlan, ExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    @Override
    public void setEndButtonEable(boolean eable) {
        // Both flags are toggled because end() is attached to the long press, not to a normal
        // click.
        endBtn.setClickable(eable);
        endBtn.setLongClickable(eable);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Left empty without calling super, so the back key never closes the screen; it closes itself
     * through toEndActvity and toHomeActvity.
     */
    @Override
    public void onBackPressed() {
        // disable back
    }
}
