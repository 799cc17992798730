/*
 * Live session screen for freedom mode that shows elapsed time, jump count and energy as the
 * presenter pushes them. createPresenter builds the ExerciseingPresenter, and onCreate asks it to
 * start exercise type 2. The presenter then calls back through refreshShowData, setEndButtonEable,
 * toEndActvity and toHomeActvity. A long press on the end button hands control to the presenter.
 * onDestroy always ends with presenter.finishExercise, whichever way the screen was left.
 */
package com.fenvatia.rope.activity.exercise.freedom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.ExerciseEndActivity;
import com.fenvatia.rope.activity.exercise.ExerciseingContract;
import com.fenvatia.rope.activity.exercise.ExerciseingPresenter;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

/**
 * Live session screen for freedom mode. The presenter drives it through ExerciseingView callbacks and
 * decides when it moves on.
 */
public class ExerciseingFreedomActivity extends BaseMVPActivity implements ExerciseingContract.ExerciseingView {

    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.btn_end)
    Button endBtn;

    /**
     * Assigned only in createPresenter; onCreate uses it right after super.onCreate, so the base
     * class must have called createPresenter by then.
     */
    private ExerciseingContract.Presenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initTypeface();
        // exercise type of the freedom mode
        presenter.startExerciseOfType(2, null);
    }

    /**
     * Left empty so that back does nothing during a session; the screen is left only through the
     * presenter's end or home callbacks.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * All three readouts get the same number typeface so their digits match.
     */
    private void initTypeface() {
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        timeTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
    }

    private void initTitleBar() {
        // Both title icons are hidden, so the title bar offers no way out of a running session.
        mMainTitleLayout.setLeftIconVisibility(View.GONE).setRightIconVisibility(View.GONE)
                .setTitleText(getString(R.string.exercise_pattern_freedom))
                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        ExerciseingFreedomActivity.this.finish();
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }

    public static void to(Context context) {
        Intent intent = new Intent(context, ExerciseingFreedomActivity.class);
        context.startActivity(intent);
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new ExerciseingPresenter(this);
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exerciseing_freedom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on every exit path, including after toEndActvity or
        // toHomeActvity have finished the activity.
        presenter.finishExercise();
    }

    /**
     * Ending takes a long press, not a tap; returning true consumes it so no ordinary click
     * follows.
     */
    @OnLongClick(R.id.btn_end)
    public boolean end() {
        presenter.startExercise();
        return true;
    }

    @Override
    public void refreshShowData(int time, int num, int energy) {
        // time is shown through DurationToStr, while num and energy are shown as plain decimal
        // integers.
        timeTv.setText(TimeFormatUtils.DurationToStr(time));
        numTv.setText(num + "");
        energyTv.setText(energy + "");
    }

    /**
     * Left empty: this screen shows time only through refreshShowData.
     */
    @Override
    public void refreshTime(String time) {

    }

    @Override
    public void toEndActvity(UploadRopeBean uploadRopeBean, int always) {
        // The presenter's bean and always value go straight to the end screen opened in its end
        // form, and this screen closes so back does not return to a finished session.
        ExerciseEndActivity.to(this, uploadRopeBean, always, ExerciseEndActivity.FORMTYPE_END);
        finish();
    }

    @Override
    public void toHomeActvity() {
        finish();
    }

    /**
     * Long-clickable must be toggled as well, because the end action is bound to the long press.
     */
    @Override
    public void setEndButtonEable(boolean isEndEnable) {
        endBtn.setClickable(isEndEnable);
        endBtn.setLongClickable(isEndEnable);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
