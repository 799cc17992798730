/*
 * Runs the screen for a jump session aimed at the target count stored in ConfigPrefs, acting as
 * the view side of an ExerciseingPresenter. onCreate sets fonts and the target label, sizes the
 * progress bar to the target, asks the presenter to start, then styles the title bar. The
 * presenter then pushes elapsed time, count and energy back through refreshTime and
 * refreshShowData. A long press on the end button goes to the presenter, which can disable that
 * button via setEndButtonEable and closes the screen through toEndActvity or toHomeActvity.
 * onDestroy tells the presenter to finish the session.
 */
package com.fenvatia.rope.activity.exercise.num;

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

/**
 * Screen for a count-target jump session. The presenter drives it through the ExerciseingView callbacks
 * below.
 */
public class ExerciseingNumActivity extends BaseMVPActivity implements ExerciseingContract.ExerciseingView{

    /**
     * Typed as the contract so the lifecycle and long-press code below can reach startExercise and
     * finishExercise; set in createPresenter.
     */
    private ExerciseingContract.Presenter presenter;

    @BindView(R.id.tv_value)
    TextView valueTv;
    @BindView(R.id.tv_target)
    TextView targetTv;
    @BindView(R.id.tv_time)
    TextView timeOrNumTv;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.btn_end)
    Button endBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private String exercisePattern;

    /**
     * Left empty, so the back key neither closes the screen nor stops the session.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * presenter is assigned only here, so this must have run before onCreate and onDestroy use
     * it.
     */
    @Override
    public IBasePresenter createPresenter() {
        presenter = new ExerciseingPresenter(this);
        return presenter;
    }

    /**
     * No extras are passed, since the target is read from ConfigPrefs rather than the intent.
     */
    public static void to(Context context){
        context.startActivity(new Intent(context,ExerciseingNumActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts, the target label and the progress maximum are set before the presenter is started
        // on the next line.
        scheduleBackgroundCheck();
        presenter.startExerciseOfType(0,null); // 开始跳绳
        initTitleLayout();
    }

    /**
     * Applies the number typeface to the three live readouts and prepares the target display: with
     * a target of 200, the label reads the target string plus " 200" and the bar maximum is 200.
     */
    private void scheduleBackgroundCheck(){
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        valueTv.setTypeface(typeface);
        timeOrNumTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);

        targetTv.setText(getResources().getString(R.string.target)+" "+ConfigPrefs.getExerciseTargetNum());
        // The bar counts jumps, not seconds: refreshShowData sets progress to the jump count, so
        // with a target of 200 and 50 jumps it is a quarter full.
        progressBar.setMax(ConfigPrefs.getExerciseTargetNum());
    }

    private void initTitleLayout() {
        mMainTitleLayout.setLeftIconVisibility(View.GONE)
                .setRightIconVisibility(View.GONE)
                .setTitle(R.string.exercise_pattern_num)
                .setOnClickListener(view -> {
                    // Only the left icon closes the screen; other clicks on the title bar are
                    // ignored.
                    if (view.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs whichever way the screen closes, including after toEndActvity or toHomeActvity call
        // finish, so the presenter is always told to stop the session.
        presenter.finishExercise();
    }

    /**
     * A long press, not a tap, is what this handles; it is forwarded to presenter.startExercise.
     * Returning true consumes the long press so no ordinary click follows it.
     */
    @OnLongClick(R.id.btn_end)
    public boolean end(){
        presenter.startExercise();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exerciseing_num;
    }


    /** ExerciseingContract.ExerciseingView **/

    @Override
    public void refreshTime(String time) {
        timeOrNumTv.setText(time);
    }

    @Override
    public void refreshShowData(int second, int num, int kcal) {
        // Elapsed seconds are formatted by TimeFormatUtils; the count and kcal are shown as plain
        // integers.
        timeOrNumTv.setText(TimeFormatUtils.DurationToStr(second));
        valueTv.setText(num+"");
        energyTv.setText(kcal+"");

        progressBar.setProgress(num);
    }

    @Override
    public void toEndActvity(UploadRopeBean uploadRopeBean, int exercisePattern) {
        // Opens the end screen with the session data and FORMTYPE_END, then finishes so the back
        // key does not return to this screen.
        ExerciseEndActivity.to(this,uploadRopeBean,exercisePattern,ExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    @Override
    public void setEndButtonEable(boolean isEnable) {
        // Both flags are switched because end is wired to a long click; changing clickable alone
        // would leave the long press active.
        endBtn.setClickable(isEnable);
        endBtn.setLongClickable(isEnable);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
