/*
 * Shows the result of a finished challenge. The caller passes a ChallengeModel and an
 * UploadRopeBean as intent extras through to(). initData reads both, builds the title from the
 * challenge and fills in energy, duration, count against target, end time and count per minute
 * from the bean. It then shows either the success or the failure state. In the title bar, the left
 * text closes the screen and the right text opens a share dialog for the same bean.
 */
package com.fenvatia.rope.activity.exercise.challenge;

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
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.Date;

public class ChallengeEndActivity extends BaseMVPActivity {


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

    /**
     * Both objects come from intent extras and stay null when those extras are absent.
     */
    private UploadRopeBean uploadBean;
    private ChallengeModel challengeModel;
    private String challengeTitle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initTitleBar, so challengeTitle is already set when the title text
        // is applied. initData also applies the title bar itself once the title is known.
        initViews();
        initData();
        initTitleBar();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * All number fields share the numeric typeface.
     */
    private void initViews() {
        Typeface tf = FontUtil.getHqNumberTypeface(this);
        speedTv.setTypeface(tf);
        timeTv.setTypeface(tf);
        numTv.setTypeface(tf);
        energyTv.setTypeface(tf);
    }

    private void initData() {
        Intent mIntent = getIntent();
        challengeModel = (ChallengeModel) mIntent.getSerializableExtra("challengeModel");
        uploadBean = (UploadRopeBean) mIntent.getSerializableExtra("uploadRopeBean");

        // Without a challenge nothing is filled in and the title stays null. Without a bean, only
        // the title is set.
        if (challengeModel == null) {
            return;
        }

        challengeTitle = getString(R.string.challenge) + "-" + challengeModel.getTitle();
        initTitleBar();
        if (uploadBean == null) {
            return;
        }

        energyTv.setText(uploadBean.getEnergy() + "");
        timeTv.setText(TimeFormatUtils.DurationToStr(uploadBean.getDuration()));
        numTv.setText(uploadBean.getCount() + "/" + uploadBean.getTargetCount());
        // The displayed time is the session end: start time plus duration in seconds, times 1000
        // for the millisecond Date. For example, a start of 1000 and a duration of 120 give
        // 1120000 ms.
        Date startDate = new Date((uploadBean.getStartTime() + uploadBean.getDuration()) * 1000L);
        dateTv.setText(TimeFormatUtils.formatDateWithPattern(startDate, EnumDateFormatter.DATE_TIME_STR.getFormatter()));
        // Count per minute is the count divided by the duration in minutes, truncated. For
        // example, 150 over 90 s is 150 / 1.5 = 100. A zero or negative duration shows 0 instead
        // of dividing.
        int vel = uploadBean.getDuration() > 0
                ? (int) (uploadBean.getCount() / ((float) uploadBean.getDuration() / 60)) : 0;
        speedTv.setText(vel + "");

        // Any status other than CHALLENGE_SUCC is shown as a failure.
        if (uploadBean.getChallengeStatus() == UploadRopeBean.CHALLENGE_SUCC) {
            showSuccessState();
        } else {
            showFailState();
        }
    }

    private void showShareDialog() {
        // The dialog is shown only while the activity is not finishing. It receives the bean with
        // the status already written by showSuccessState or showFailState.
        ExerciseShareDialog dialog = new ExerciseShareDialog(this, uploadBean, 3);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void showSuccessState() {
        // Writes the status back onto the bean, so the bean handed to the share dialog carries it.
        uploadBean.setChallengeStatus(UploadRopeBean.CHALLENGE_SUCC);
        isSuccTv.setText(getString(R.string.challenge_succ));
        isSuccImg.setBackground(getResources().getDrawable(R.drawable.ic_challenge_success));
    }

    private void showFailState() {
        // Any status other than success is stored as CHALLENGE_FAIL, so later users of the bean
        // see one of the two values.
        uploadBean.setChallengeStatus(UploadRopeBean.CHALLENGE_FAIL);
        isSuccTv.setText(getString(R.string.challenge_fail));
        isSuccImg.setBackground(getResources().getDrawable(R.drawable.ic_challenge_fail));
    }

    @Override
    public IBasePresenter createPresenter() {
        // No presenter is used; all data comes from the intent.
        return null;
    }

    private void initTitleBar() {
        mMainTitleLayout
                .setLeftIconVisibility(View.GONE)
                .setLeftTextVisibility(View.VISIBLE)
                .setLeftText(R.string.complete)
                .setRightTextVisibility(View.VISIBLE)
                .setRightText(R.string.share)
                .setTitleText(challengeTitle)
                .setOnClickListener(view -> {
                    if (view.getId() == R.id.id_left_tv) {
                        finish();
                    }
                    // Checked separately from the left text, so each view id triggers only its own
                    // action.
                    if (view.getId() == R.id.id_right_tv) {
                        showShareDialog();
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }


    /**
     * The keys must match the ones read in initData.
     */
    public static void to(Context context, ChallengeModel challengeModel, UploadRopeBean uploadBean) {
        Intent intent = new Intent(context, ChallengeEndActivity.class);
        intent.putExtra("challengeModel", challengeModel);
        intent.putExtra("uploadRopeBean", uploadBean);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge_end;
    }
}
