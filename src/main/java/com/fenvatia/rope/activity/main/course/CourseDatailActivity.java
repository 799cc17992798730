/*
 * Shows one course that arrives through the launch intent. It fills the title, description, cover,
 * calorie and participant texts and the difficulty icons, and plays the course video through a
 * PlayerManager. The cover layout and the start text both lead to startPlayback or pausePlayback,
 * which keep isPlaying and the button text in step; startPlayback also calls addMyCourse for the
 * course until one call succeeds. The player's own controls update the same isPlaying flag.
 * Full-screen requests rotate the activity, and onConfigurationChanged then resizes the video
 * frame, while back presses leave landscape before they finish.
 */
package com.fenvatia.rope.activity.main.course;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.player.MyPlayerControlView;
import com.fenvatia.rope.activity.player.MyPlayerView;
import com.fenvatia.rope.activity.player.PlayerManager;
import com.fenvatia.rope.common.RopeCommonUtils;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class CourseDatailActivity extends BaseMVPActivity implements MyPlayerControlView.PlayerStatusListener, MyPlayerControlView.FullScreenChangeListener, PlayerManager.PlayerCallback {


    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.play_view)
    MyPlayerView playerView;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_des)
    TextView mDesTv;
    @BindView(R.id.tv_start)
    TextView mStratTv;
    @BindView(R.id.iv_cover)
    ImageDraweeView mCoverIv;
    @BindView(R.id.tv_calorie)
    TextView mCalorieTv;
    @BindView(R.id.tv_train_number)
    TextView mTrainNumberTv;
    @BindView(R.id.cover_layout)
    ConstraintLayout mPlatCoverLayout;
    @BindView(R.id.levelView)
    CourseDifficultyLevelView mLevelView;
    @BindView(R.id.fl_video)
    FrameLayout mVideoLayout;
    @BindView(R.id.fl_back)
    FrameLayout mBackLayout;

    /**
     * Replaced in preparePlayer, paused in onPause and released in onDestroy. startPlayback and
     * pausePlayback call it without a null check, so it has to be set before any click arrives.
     */
    private PlayerManager playerHelper = null;
    /**
     * Records whether playback was last started or paused, either from this activity's buttons or
     * from the player's controls. clickEvent reads it to decide whether the start text pauses or
     * starts.
     */
    private boolean isPlaying = false;
    CourseBean course;


    /**
     * Starts this activity with the course under the "data" extra, which onCreate reads back as a
     * Serializable extra under the same key.
     */
    public static void to(Context context, CourseBean bean){
        Intent intent = new Intent(context, CourseDatailActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        course =(CourseBean) getIntent().getSerializableExtra("data");
        playerHelper = new PlayerManager(this);
        favoriteModel = new CourseListModel();
        scheduleBackgroundCheck();
        // Called with true, so the cover layout is shown and the player view hidden until the user
        // starts playback.
        setPlayerVisible(true);
        // With no course or no video URL the texts stay empty and the player listeners are never
        // attached. playerHelper still exists from the line above, so the lifecycle methods keep
        // working.
        if (course != null) {
            String url = course.getVideoUrl();
            if (url != null){
                preparePlayer(playerView,url);
                mTitleTv.setText(course.getTitle());
                mDesTv.setText(course.getContent());
                mCoverIv.loadUri(course.getBigImgUrl());
                mCalorieTv.setText(String.format(getResources().getString(R.string.course_detail_calorie),
                        String.valueOf(course.getCalories())));
                mTrainNumberTv.setText(String.format(getResources().getString(R.string.course_complete_people),
                        String.valueOf(course.getBrowseCount())));
                // Example: a course level of 4 maps to 3, so three icons are lit.
                mLevelView.setLevel(mapDifficulty(course.getLevel()));
                playerView.setFullScreenChangeListener(this);
                playerView.setPlayerStatusListener(this);
            }
        }
    }

    /**
     * Sets up the title bar with no right icon, a back arrow on the left and the course tab title.
     * A click whose view id is the left icon finishes the activity.
     */
    private void scheduleBackgroundCheck() {

        mMainTitleLayout.setRightIconVisibility(View.GONE)
                .setLeftIcon(R.drawable.common_back)
                .setTitleText(getString(R.string.main_tab_course))
                .setOnClickListener(view -> {
                    int id = view.getId();
                    if (id == R.id.id_left_iv) {
                        finish();
                    }

                });
    }
    /**
     * Passing true shows the cover layout and hides the player view. Passing false does the
     * reverse, which startPlayback uses once the video starts.
     */
    private void setPlayerVisible(boolean isVisible) {
        playerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        mPlatCoverLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
    /**
     * Releases any existing manager first, so only one player is alive at a time. It then builds a
     * new one for a one-URL playlist at volume 50, played once without looping, with this activity
     * as its callback.
     */
    private void preparePlayer(MyPlayerView playerView, String url) {
        if (playerHelper != null) {
            playerHelper.release();
            playerHelper = null;
        }
        playerHelper = new PlayerManager(this);
        String[] urlArray = new String[1];
        urlArray[0] = url;
        playerHelper
                .setUrls(urlArray)
                .setPlayerView(playerView)
                .setVolume(50)
                .setRepeatCount(1)
                .setRepeatForever(false)
                .setCallback(this)
                .initPlayer(true);
    }

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.fl_back, R.id.cover_layout, R.id.tv_start})
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.cover_layout:
                startPlayback();
                break;
            case R.id.tv_start:
                if (isPlaying) {
                    pausePlayback();
                } else {
                    startPlayback();
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onPlayStart(int sessionId) {

    }

    @Override
    public void onPlayComplete(int sessionId) {

    }

    @Override
    public void onLoadingComplete(Map<String, Long> loadInfoMap, int sessionId) {


    }

    @Override
    public void onPause() {
        super.onPause();
        if ((playerHelper != null) && (playerView != null)){
            pausePlayback();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pausePlayback();
        playerHelper.release();
        playerHelper = null;
    }



    /**
     * Created in onCreate and used only by requestFavorite.
     */
    CourseListModel favoriteModel;

    /**
     * Set only when addMyCourse emits a value. A request that errors or emits nothing is therefore
     * sent again on the next startPlayback.
     */
    private boolean favoriteRequested;

    /**
     * Skips the call when there is no course or when an earlier request already succeeded. Errors
     * are ignored.
     */
    private void requestFavorite() {
        if (course == null || favoriteRequested) {
            return;
        }
        favoriteModel.addMyCourse(course.getId())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        favoriteRequested = true;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * onConfigurationChanged sets this to true in portrait and false in landscape, and
     * toggleOrientation and onBackPressed read it in that sense.
     */
    private boolean isFullScreen = true;


    /**
     * Resumes the prepared player and swaps the cover for the player view. It then switches the
     * button to its stop text and asks for the course to be added.
     */
    private void startPlayback() {
        playerHelper.resume();
        isPlaying = true;
        setPlayerVisible(false);
        updateStartText(isPlaying);
        requestFavorite();
    }
    private void pausePlayback() {
        playerHelper.pause();
        isPlaying = false;
        updateStartText(isPlaying);
    }

    /**
     * Shows the stop text while playing and the start text otherwise.
     */
    private void updateStartText(boolean isPlaying) {
        String tip = isPlaying ?
                getResources().getString(R.string.stop_course)
                : getResources().getString(R.string.start_course);
        mStratTv.setText(tip);
    }


    @Override
    public void onStartClick() {
        this.isPlaying = true;
        updateStartText(isPlaying);
    }

    @Override
    public void onPauseClick() {
        this.isPlaying = false;
        updateStartText(isPlaying);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Toast.makeText(this,"视频播放失败，请检查网络",Toast.LENGTH_SHORT).show();

    }

    /**
     * Hides the title bar, shows the back overlay and lets the video frame fill its parent.
     */
    private void showFullScreenLayout() {
        mMainTitleLayout.setVisibility(View.GONE);
        mBackLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Restores the title bar and hides the back overlay, then sets the video frame back to a fixed
     * height of 236 dp.
     */
    private void showNormalLayout() {
        mMainTitleLayout.setVisibility(View.VISIBLE);
        mBackLayout.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
        layoutParams.height = RopeCommonUtils.dpToPx(236);
        mVideoLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onFullScreenChange(boolean isFull) {
        this.isFullScreen = isFull;
        toggleOrientation();
    }

    private void toggleOrientation() {
        if (isFullScreen){
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }else {
            isFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    public void onBackPressed() {

        if (!isFullScreen){
            isFullScreen = true;
            if (playerView != null ) {
                playerView.setFullScreen(!isFullScreen);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = false;
            showFullScreenLayout();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showNormalLayout();
            isFullScreen = true;
        }
        super.onConfigurationChanged(newConfig);
    }


    // Maps the course level to the number of highlighted difficulty icons.
    private int mapDifficulty(int origin) {
        // Levels 0 to 2 give 1 icon, 3 to 6 give 2 to 5, and 7 or any other value gives 0, which
        // setLevel treats as nothing to light. Example: level 6 returns 5, the most icons the view
        // has.
        switch (origin) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 0;
        }
        return 0;
    }


}
