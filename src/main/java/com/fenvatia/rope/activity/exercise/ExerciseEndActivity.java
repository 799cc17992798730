/*
 * Shows the report for one finished rope session, built from an UploadRopeBean passed in by the
 * static to() method. onCreate sets up the title bar first, then applies the number typeface.
 * showResult then reads the extras, fills the date, duration, energy and speed views, and hands
 * the bean to showResultStatus, which picks the status icon, status text and count display by
 * session kind. formType decides whether the title bar's left item is a Complete text or a back
 * icon, and the right item opens a share dialog for the same bean.
 */
package com.fenvatia.rope.activity.exercise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.ExerciseShareDialog;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.Date;

import timber.log.Timber;

public class ExerciseEndActivity extends BaseMVPActivity {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.img_isSucc)
    ImageView isSuccImg;
    @BindView(R.id.tv_isSucc)
    TextView isSuccTv;
    @BindView(R.id.tv_date)
    TextView dateTv;
    @BindView(R.id.tv_speed)
    TextView speedTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    private UploadRopeBean uploadRopeBean;
    int exerciseType;
    int formType;

    /**
     * Values for the formType extra. showResult compares only against FORMTYPE_END, so any other
     * value gets the back icon.
     */
    public static int FORMTYPE_END = 0;
    public static int FORMTYPE_REPORT = 1;


    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_end;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        scheduleBackgroundCheck();
        showResult();
    }

    private void scheduleBackgroundCheck() {
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        speedTv.setTypeface(typeface);
        timeTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
    }

    private void showResult() {
        uploadRopeBean = (UploadRopeBean) getIntent().getSerializableExtra("uploadRopeBean");
        exerciseType = getIntent().getIntExtra("type", 0);
        formType = getIntent().getIntExtra("formType", 0);

        // Without a bean the method stops here, leaving the layout's default texts and the title
        // bar as initTitleBar set it.
        if (uploadRopeBean == null) {
            return;
        }

        energyTv.setText(uploadRopeBean.getEnergy() + "");

        timeTv.setText(TimeFormatUtils.DurationToStr(uploadRopeBean.getDuration()));

        // Start time is in seconds; adding the duration in seconds gives the end, which is scaled
        // to milliseconds for Date. For example, start 1,000 and duration 90 give 1,090,000 ms.
        Date endDate = new Date((uploadRopeBean.getStartTime() + uploadRopeBean.getDuration()) * 1000L);
        dateTv.setText(TimeFormatUtils.formatDateWithPattern(endDate, EnumDateFormatter.DATE_TIME_STR.getFormatter()));

        // Jumps per minute
        int speedCount = uploadRopeBean.getDuration() > 0
                ? Math.round(uploadRopeBean.getCount() / (uploadRopeBean.getDuration() / 60.0F)) : 0;
        // speedCount divides the count by the duration in minutes and rounds: 150 jumps in 90 s is
        // 150 / 1.5 = 100. A duration of 0 yields 0 instead of dividing by zero.
        speedTv.setText(speedCount + "");
        Timber.d("mira uploadRopeBean = " + uploadRopeBean.toString());
        Timber.d("mira type = " + exerciseType);

        // Called after timeTv is first set, because the timed-target branch overwrites it with an
        // elapsed/target pair.
        showResultStatus(uploadRopeBean);

        if (formType == FORMTYPE_END) {
            mMainTitleLayout.setLeftTextVisibility(View.VISIBLE)
                    .setLeftIconVisibility(View.GONE)
                    .setLeftText(R.string.complete);
        } else {
            mMainTitleLayout.setLeftTextVisibility(View.GONE)
                    .setLeftIconVisibility(View.VISIBLE)
                    .setLeftIcon(R.drawable.common_back);
        }
    }

    /**
     * Challenge sessions are judged by challengeStatus alone, and other sessions by target type.
     * An unknown target type leaves the status icon, status text and count untouched.
     */
    private void showResultStatus(UploadRopeBean uploadRopeBean) {
        if (uploadRopeBean.getIsChallenge() == UploadRopeBean.CHALLENGE_YES) {
            if (uploadRopeBean.getChallengeStatus() == UploadRopeBean.CHALLENGE_SUCC) {
                isSuccImg.setImageResource(R.drawable.ic_challenge_success);
                isSuccTv.setText(R.string.challenge_succ);
            } else {
                isSuccImg.setImageResource(R.drawable.ic_challenge_fail);
                isSuccTv.setText(R.string.challenge_fail);
            }
            // Challenges always show the count against the target, e.g. 80/100.
            numTv.setText(uploadRopeBean.getCount() + "/" + uploadRopeBean.getTargetCount());
        } else {

            if (uploadRopeBean.getTargetType() == UploadRopeBean.NUM_TYPE) {
                // A count equal to the target counts as finished; only a shortfall, e.g. 99 of
                // 100, shows the not-finished state.
                if (uploadRopeBean.getTargetCount() > uploadRopeBean.getCount()) {
                    isSuccImg.setImageResource(R.drawable.ic_finish_error);
                    isSuccTv.setText(R.string.exercise_noend);
                } else {
                    isSuccTv.setText(R.string.exercise_end);
                    isSuccImg.setImageResource(R.drawable.ic_finish_frequency);
                }
                numTv.setText(uploadRopeBean.getCount() + "/" + uploadRopeBean.getTargetCount());

            } else if (uploadRopeBean.getTargetType() == UploadRopeBean.TIME_TYPE) {
                // The same rule applies to time: ending exactly at the target duration counts as
                // finished.
                if (uploadRopeBean.getTargetDuration() > uploadRopeBean.getDuration()) {
                    isSuccTv.setText(R.string.exercise_noend);
                    isSuccImg.setImageResource(R.drawable.ic_finish_error);
                } else {
                    isSuccTv.setText(R.string.exercise_end);
                    isSuccImg.setImageResource(R.drawable.ic_finish_time);
                }

                numTv.setText(uploadRopeBean.getCount() + "");
                // Replaces the plain duration set in showResult with elapsed over target, both
                // formatted by DurationToStr.
                timeTv.setText(TimeFormatUtils.DurationToStr(uploadRopeBean.getDuration()) + "/" + TimeFormatUtils.DurationToStr(uploadRopeBean.getTargetDuration()));

            } else if (uploadRopeBean.getTargetType() == UploadRopeBean.FREEDOM_TYPE) {
                isSuccImg.setImageResource(R.drawable.ic_finish_free);
                isSuccTv.setText(R.string.exercise_complete);
                numTv.setText(uploadRopeBean.getCount() + "");
            }

        }
    }

    private void initTitleBar() {
        // Starts with the Complete text on the left; showResult later switches this to a back icon
        // unless formType is FORMTYPE_END.
        mMainTitleLayout.setLeftIconVisibility(View.GONE)
                .setLeftTextVisibility(View.VISIBLE)
                .setLeftText(R.string.complete)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.share)
                .setTitleText(getString(R.string.exercise_report))
                .setOnClickListener(v -> {
                    // The left text and the left icon both close the report, so either form of the
                    // title bar behaves the same.
                    if (v.getId() == R.id.id_left_tv) {
                        finish();
                    }
                    if (v.getId() == R.id.id_right_tv) {
                        showShareDialog();
                    }
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    /**
     * The extra keys must match those read in showResult: uploadRopeBean, type and formType.
     */
    public static void to(Context context, UploadRopeBean uploadRopeBean, int exerciseType, int formType) {
        Intent intent = new Intent(context, ExerciseEndActivity.class);
        intent.putExtra("uploadRopeBean", uploadRopeBean);
        intent.putExtra("type", exerciseType);
        intent.putExtra("formType", formType);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Unlike the countdown, back keeps the default behaviour and closes the report.
        super.onBackPressed();
    }

    private void showShareDialog() {
        // exerciseType is used only here and in logging. The dialog gets the same bean, which is
        // null if the extra was missing.
        ExerciseShareDialog mExerciseShareDialog = new ExerciseShareDialog(this, uploadRopeBean, exerciseType);
        if (!isFinishing()) {
            mExerciseShareDialog.show();
        }
    }
}
