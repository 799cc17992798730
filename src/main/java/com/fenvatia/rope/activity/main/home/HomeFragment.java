/*
 * Shows the home page: today's jump totals, the Bluetooth connection status, the user's avatar,
 * four exercise entries, a help tip and a two-step guide. onCreate builds the HomePresenter,
 * onCreateView binds views and starts loading, and the presenter then calls back through HomeView
 * methods such as refreshUi and the showBleStatus methods. Releasing a pull on the scroll view
 * asks the presenter to connect. The connected state may open the first guide dialog, whose taps
 * set guideDialog2Pending so the second guide appears on the next onResume. ConfigPrefs flags keep
 * the tip and the first guide from returning once dismissed or shown.
 */
package com.fenvatia.rope.activity.main.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.blesdk.core.base.BleScanner;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.WebActivity;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeActivity;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseFreedomActivity;
import com.fenvatia.rope.activity.exercise.num.ExerciseNumActivity;
import com.fenvatia.rope.activity.exercise.time.ExerciseTimeActivity;
import com.fenvatia.rope.activity.report.ReportActivity;
import com.fenvatia.rope.activity.report.ReportViewUtil;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.view.GuideDialog;
import com.fenvatia.rope.logic.view.GuideDialog2;
import com.fenvatia.rope.logic.weigth.HomeBleStatusView;
import com.fenvatia.rope.logic.weigth.MainScrollView;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.rope.ropedata.RopeDataManager;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.base.BaseMVPFragment;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import java.util.List;

import timber.log.Timber;

public class HomeFragment extends BaseMVPFragment implements HomeConstract.HomeView {

    /**
     * Today's totals use the number typeface set in initViews; refreshUi fills them with values or
     * placeholders.
     */
    @BindView(R.id.tv_all_num)
    TextView allNumTv;

    @BindView(R.id.tv_num)
    TextView numTv;

    @BindView(R.id.tv_energy)
    TextView energyTv;

    @BindView(R.id.tv_time)
    TextView timeTV;

    @BindView(R.id.ble_status)
    HomeBleStatusView statusView;

    /**
     * The four exercise entries each have a container, an icon and a background image;
     * adjustLayoutSizes resizes them together and Click opens their activities.
     */
    @BindView(R.id.ll_exercise_num)
    ConstraintLayout mExercideNumLayout;

    @BindView(R.id.iv_exercise_num)
    AppCompatImageView mExerciseNumIv;

    @BindView(R.id.iv_num_bg)
    ImageView mNumBg;

    @BindView(R.id.ll_exercise_time)
    ConstraintLayout mExercideTimeLayout;

    @BindView(R.id.iv_exercise_time)
    AppCompatImageView mExerciseTimeIv;

    @BindView(R.id.iv_time_bg)
    ImageView mTimeBg;

    @BindView(R.id.ll_exercise_freedom)
    ConstraintLayout mExercideFreedomLayout;

    @BindView(R.id.iv_exercise_freedom)
    AppCompatImageView mExerciseFreedomIv;

    @BindView(R.id.iv_freedom_bg)
    ImageView mFreedomBg;

    @BindView(R.id.ll_exercise_challenge)
    ConstraintLayout mExercideChallengeLayout;

    @BindView(R.id.iv_exercise_challenge)
    AppCompatImageView mExerciseChallengeIv;

    @BindView(R.id.iv_challenge_bg)
    ImageView mChallengeBg;

    @BindView(R.id.avatar_iv)
    ImageDraweeView avatarIv;

    @BindView(R.id.nestScrollView)
    MainScrollView mMainScrollView;

    /**
     * Help tip strip, shown by refreshUi only until ConfigPrefs records it as seen.
     */
    @BindView(R.id.ll_tips)
    ConstraintLayout mTipsLl;

    private HomeConstract.Presenter presenter;
    private final int defaultCount = 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must be assigned here: onCreate runs before onCreateView, and initPage there calls
        // presenter.loadToday, so assigning it any later would leave it null at that call.
        presenter = new HomePresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching to container; binding must come before
        // initPage, which reads every bound field.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        bindButterknife(rootView);
        initPage();
        return rootView;
    }

    /**
     * Order matters: views are styled first, then the account guard may finish all activities
     * before anything loads, and only then is today's data requested.
     */
    private void initPage() {
        initViews();
        loadUserData();
        presenter.loadToday();
    }

    private void initViews() {
        Typeface typeface = FontUtil.getHqNumberTypeface(getContext());
        allNumTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        timeTV.setTypeface(typeface);

        // Starts in the pull-to-connect state; the presenter switches it later through the
        // showBleStatus callbacks.
        statusView.showPullToConnect();
        // Releasing a pull on the main scroll view is the gesture that asks the presenter to open
        // a Bluetooth connection.
        mMainScrollView.setScrollListener(new MainScrollView.ScrollListener() {
            @Override
            public void onPullReleased() {
                Timber.d(" openBleConnect ");
                presenter.openBleConnect();
            }
        });

        adjustLayoutSizes();
    }

    /**
     * 调整首页布局尺寸
     */
    private void adjustLayoutSizes() {
        // Full-screen displays get the larger dimension set and others the smaller one. Both
        // branches apply the same pattern: containers take only a new height, icons become square,
        // and each background gets the container size as its height and bgHeight as its width.
        if (RopeCommonUtils.isFullScreen(getContext())) {
            int exerciseLl = getResources().getDimensionPixelSize(R.dimen.qb_px_100);
            int exerciseIv = getResources().getDimensionPixelSize(R.dimen.qb_px_45);
            int bgHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_173);

            setViewSize(mExercideNumLayout, exerciseLl, 0);
            setViewSize(mExercideTimeLayout, exerciseLl, 0);
            setViewSize(mExercideFreedomLayout, exerciseLl, 0);
            setViewSize(mExercideChallengeLayout, exerciseLl, 0);

            setViewSize(mExerciseNumIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseTimeIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseFreedomIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseChallengeIv, exerciseIv, exerciseIv);

            setViewSize(mNumBg, exerciseLl, bgHeight);
            setViewSize(mTimeBg, exerciseLl, bgHeight);
            setViewSize(mFreedomBg, exerciseLl, bgHeight);
            setViewSize(mChallengeBg, exerciseLl, bgHeight);
        } else {
            int exerciseLl = getResources().getDimensionPixelSize(R.dimen.qb_px_75);
            int exerciseIv = getResources().getDimensionPixelSize(R.dimen.qb_px_40);
            int bgHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_130);

            setViewSize(mExercideNumLayout, exerciseLl, 0);
            setViewSize(mExercideTimeLayout, exerciseLl, 0);
            setViewSize(mExercideFreedomLayout, exerciseLl, 0);
            setViewSize(mExercideChallengeLayout, exerciseLl, 0);

            setViewSize(mExerciseNumIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseTimeIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseFreedomIv, exerciseIv, exerciseIv);
            setViewSize(mExerciseChallengeIv, exerciseIv, exerciseIv);

            setViewSize(mNumBg, exerciseLl, bgHeight);
            setViewSize(mTimeBg, exerciseLl, bgHeight);
            setViewSize(mFreedomBg, exerciseLl, bgHeight);
            setViewSize(mChallengeBg, exerciseLl, bgHeight);
        }
    }

    /**
     * Height is the first argument and width the second; a width of 0 means keep the current
     * width, so setViewSize(layout, h, 0) changes the height only. It relies on the view already
     * having layout params from the inflated layout.
     */
    private void setViewSize(View view, int height, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        if (width != 0) {
            layoutParams.width = width;
        }
        // Setting the params back requests a new layout pass with the changed sizes.
        view.setLayoutParams(layoutParams);
    }

    private void loadUserData() {
        // With no signed-in user every activity is finished and nothing loads. This guard also
        // covers displayAvatar, which reads getUser().getSex() directly.
        if (AccountManager.getInstance().getUser() == null) {// 账号被清除
            ActivityStack.getInstance().finishAll();
            return;
        }
        displayAvatar(AccountManager.getInstance().getUser().getAvatarUrl());

        // These run once per view creation, since loadUserData is reached only from onCreateView.
        BleScanner.getInstance().restoreDevices();

        RopeDataManager.getInstance(getActivity()).queryWeekData();
        RopeDataManager.getInstance(getActivity()).syncFromServer();
    }


    /**
     * One handler for all click ids wired in HomeFragment_ViewBinding: each exercise entry starts
     * its activity, the report icon opens the report, and the two tip buttons hide the tip.
     */
    @OnClick({R.id.iv_report, R.id.ll_exercise_num, R.id.ll_exercise_time, R.id.ll_exercise_freedom,
            R.id.ll_exercise_challenge, R.id.tv_tip_look, R.id.tv_tip_close})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.ll_exercise_num:
                ExerciseNumActivity.to(getActivity());
                break;
            case R.id.ll_exercise_time:
                ExerciseTimeActivity.to(getActivity());
                break;
            case R.id.ll_exercise_freedom:
                ExerciseFreedomActivity.to(getActivity());
                break;
            case R.id.ll_exercise_challenge:
                ChallengeActivity.to(getActivity());
                break;
            case R.id.iv_report:
                ReportActivity.to(getActivity());
                break;
            case R.id.tv_tip_look:
                WebActivity.toActivity(getActivity(), "https://www.jumprope-help.example/others/skip/help/");
                // The tip is hidden 300 ms after the help page opens, and mTipsLl is rechecked
                // because unbind may have cleared it by then.
                mTipsLl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTipsLl != null) {
                            mTipsLl.setVisibility(View.GONE);
                        }
                    }
                }, 300);
                // Both tip actions persist the flag, so refreshUi keeps the tip hidden from then
                // on.
                ConfigPrefs.setGuideTipShown(true);
                break;
            case R.id.tv_tip_close:
                mTipsLl.setVisibility(View.GONE);
                ConfigPrefs.setGuideTipShown(true);
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否要下一步
     */
    boolean guideDialog2Pending;

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("mira + homeFragment  onResume()");
        // A pending second guide is shown once the fragment is visible again; if the activity is
        // finishing, the flag stays set and the next resume retries.
        if (guideDialog2Pending) {
            showGuideDialog2();
        }
    }

    private void showGuideDialog() {
        // GuideDialog receives the on-screen Y of the count-exercise entry as "showY"; for example
        // an entry whose top sits 540 px down passes 540.
        GuideDialog dialog = new GuideDialog();
        int[] loc = new int[2];
        mExercideNumLayout.getLocationOnScreen(loc);
        Bundle bundle = new Bundle();
        bundle.putInt("showY", loc[1]);
        dialog.setArguments(bundle);
        // The dialog is shown and marked as shown only while the activity is alive; otherwise
        // nothing is saved, so a later connect can try again.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show(getChildFragmentManager(), "guideDialog");
            ConfigPrefs.setGuideDialogShown(true);
        }

        // Tapping the exercise entry or the rope in the first guide arms the second guide for the
        // next onResume. "Later" disarms it, and any other tap leaves the flag as it was.
        dialog.setMClickListener(v -> {
            if (v.getId() == R.id.ll_exercise_num || v.getId() == R.id.iv_rope) {
                guideDialog2Pending = true;
            } else if (v.getId() == R.id.ll_later) {
                guideDialog2Pending = false;
            }
        });

    }

    private void showGuideDialog2() {
        GuideDialog2 dialog = new GuideDialog2();
        if (getActivity() != null && !getActivity().isFinishing()) {
            dialog.show(getChildFragmentManager(), "GuideDialog2");
            guideDialog2Pending = false;
        }
    }

    @Override
    public String getFragmentTag() {
        // The tag is the class's simple name, "HomeFragment".
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Today's figures appear only when the model exists and its valid jump count is nonzero. A
     * model with getRopeNum() 0 and getCount() 25 still shows a total of 0 and placeholders.
     */
    @Override
    public void refreshUi(RopeDailyModel ropeDailyModel,
                          List<RopeDailyModel> ropeRecentlyDailyModelList,
                          List<RopeDailyModel> ropeDailyModelList) {
        //今日数据刷新
        if (ropeDailyModel != null && ropeDailyModel.getRopeNum() != 0) {
            //今日总跳数
            allNumTv.setText(ropeDailyModel.getCount() + "");
            //时长
            timeTV.setText(TimeFormatUtils.DurationToStr(ropeDailyModel.getDuration()));
            //有效跳数
            numTv.setText(ropeDailyModel.getRopeNum() + "");
            //千卡
            energyTv.setText(ropeDailyModel.getEnergy() + "");
        } else {
            //今日总跳数
            allNumTv.setText("0");
            //时长
            ReportViewUtil.setPlaceholder(timeTV);
            //有效跳数
            ReportViewUtil.setPlaceholder(numTv);
            //千卡
            ReportViewUtil.setPlaceholder(energyTv);
        }
        //历史数据刷新
        boolean isGuideTipShown = ConfigPrefs.isGuideTipShown();
        boolean hasHistory = false;
        // The tip shows only when it has never been dismissed and no history list arrived. A
        // non-null list, even an empty one, hides it and counts as history.
        if (isGuideTipShown == false && ropeDailyModelList == null) {
            mTipsLl.setVisibility(View.VISIBLE);
        } else {
            mTipsLl.setVisibility(View.GONE);
        }
        if (ropeDailyModelList != null) {
            hasHistory = true;
        }
        // Stored for showBleStatusAlready, which opens the first guide only for users without
        // history.
        this.hasHistory = hasHistory;
    }

    /**
     * Starts true so that no guide opens before the first refreshUi reports missing history.
     */
    boolean hasHistory = true;


    @Override
    public void showSyncHistoryNum(int num) {

    }

    @Override
    public void showBleOffDialog() {
        YesNoDialog yesnoDialog =
                new YesNoDialog(getContext(),
                        getContext().getString(R.string.ble_off),
                        getContext().getResources().getString(R.string.ble_off_des));

        // The positive button closes the dialog and asks the presenter to sync history; the cancel
        // button only closes it.
        yesnoDialog.setPositiveButton(getContext().getString(R.string.ble_open), (dialogInterface, which) -> {
            yesnoDialog.dismiss();
            presenter.syncHistory();
        }).setNegativeButton(getContext().getString(R.string.cancel), (dialogInterface, which) -> yesnoDialog.dismiss()).show();
    }

    @Override
    public void showBleStatusViewPull() {
        statusView.showPullToConnect();
    }

    @Override
    public void showBleStatusSync() {
        statusView.showSyncing();
    }

    @Override
    public void showBleStatusAlready() {
        statusView.showConnected();
        Timber.d(" showBleStatusAlready isHaveData = " + hasHistory + "  ConfigPrefs.isGuideDialogShown() = " + ConfigPrefs.isGuideDialogShown());

        // The first guide opens on connect only when refreshUi saw no history and it has never
        // been shown; showGuideDialog then sets the shown flag.
        if (!hasHistory && !ConfigPrefs.isGuideDialogShown()) {
            showGuideDialog();
        }
    }


    @Override
    public void displayAvatar(String avatarUrl) {
        // Sex code 1 selects the male default picture for both placeholder and failure; any other
        // value uses the female one.
        if (AccountManager.getInstance().getUser().getSex() == 1) {
            avatarIv.setFailureResId(R.drawable.ts_logon_head_male_not);
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_male_not);
        } else {
            avatarIv.setFailureResId(R.drawable.ts_logon_head_female_not);
            avatarIv.setPlaceholderResId(R.drawable.ts_logon_head_female_not);
        }
        // With a URL that StringUtil.isNotNullString rejects, nothing is loaded and the
        // placeholder stays.
        if (StringUtil.isNotNullString(avatarUrl)) {
            avatarIv.loadUri(avatarUrl);
        }
    }

    private void onAvatarLoaded(String avatarUrl) {
    }

    @Override
    public void showPowerLowDialog() {
        Log.d("theo", "showPowerLowDialog");
        YesNoDialog yesnoDialog = new YesNoDialog(getContext(), getContext().getString(R.string.course_delect_dialog_title),
                getContext().getResources()
                        .getString(R.string.ble_low_power));

        // Both buttons only close the dialog; no action follows either choice.
        yesnoDialog.setDialogCancelable(false).setPositiveButton(getContext().getString(R.string.sure), (dialogInterface, which) -> yesnoDialog.dismiss()).setNegativeButton(getContext().getString(R.string.cancel), (dialogInterface, which) -> yesnoDialog.dismiss()).show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released in onDestroy, when the fragment itself ends, not in
        // onDestroyView, which only drops the view.
        presenter.release();
    }

    @Override
    public void showConnectDeviceSucc() {
        showToast(getResources().getString(R.string.device_connect_succ));
    }

    @Override
    public void toBleSearchActivity() {
        // Opens the device search in TOP mode, with search_ble_top_in as the entering animation
        // and no_anim for the screen being left.
        BleSearchActivity.to(getActivity(), BleSearchActivity.TOP);
        getActivity().overridePendingTransition(R.anim.search_ble_top_in, R.anim.no_anim);
    }

}
