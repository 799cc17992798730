/*
 * Lets the user pick background music from a list and hands the choice back to the screen that
 * started it. startActivity opens it for a result with the current track name as an extra;
 * onCreate reads that name, styles the title bar with a confirm text on the left, adds row
 * dividers and calls presenter.init, which builds the adapter and passes it back through
 * onRecycleAdapter. Row taps reach onClick through getViewEvent and become presenter.selectMusic
 * calls; the confirm text returns presenter.getMusicName() as the result and closes. onDestroy
 * unbinds the views and releases the presenter's player.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

public class CourseBackgroundMusicActivity extends BaseMVPActivity implements View.OnClickListener ,MusicSettingView {

    private Unbinder unbinder = null;

    /**
     * Created in createPresenter and used by scheduleBackgroundCheck, onClick and onDestroy.
     */
    private CourseBackgroundMusicPresenter presenter = null;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.id_merge_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Both codes are 1: the caller's request code is 1, and a confirmed pick comes back with
     * result code 1 and a musicName extra.
     */
    public static final int SELECT_MUSIC_RESULTCODE = 1;
    public static final int SELECT_MUSIC_REQUERTCODE = 1;
    /**
     * Name passed in by the caller and read by the presenter through getMusicName as the initial
     * selection; null when no extra was given.
     */
    private String musicName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        scheduleBackgroundCheck();
    }

    /**
     * Needs presenter already set by createPresenter, since init() at the end runs on it.
     */
    private void scheduleBackgroundCheck(){
        musicName = getIntent().getStringExtra("musicName");

        mMainTitleLayout
                .setRightIconVisibility(View.GONE)
                .setRightTextVisibility(View.GONE)
                .setLeftTextVisibility(View.VISIBLE)
                .setTitle(R.string.setting_bg_music)
                .setBottomLineVisibility(View.VISIBLE)
                .setLeftIconVisibility(View.GONE)
                .setLeftText(R.string.sure)
                .setOnClickListener(this);
        StatusBarUtil.setTranslucentStatus(this);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                if (parent == null) {
                    return;
                }
                // 画线
                Paint paint = new Paint();
                // A new Paint is built on every draw pass; the stroke width is 0.3dp converted to
                // pixels for the device.
                paint.setDither(true);
                paint.setAntiAlias(true);
                paint.setColor(Color.parseColor("#e8ecf0"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(DensityUtils.dpToPx(CourseBackgroundMusicActivity.this, 0.3f));
                int childNum = parent.getChildCount();
                int height = 0;
                for (int i = 0; i < childNum; i++) {
                    height = parent.getChildAt(i).getBottom();
                    // Draws a divider under each row at y = the row's bottom edge − 1, so lines
                    // follow the rows while scrolling. Each line runs from 15dp in to the full
                    // width.
                    c.drawLine(DensityUtils.dpToPx(CourseBackgroundMusicActivity.this, 15.0f), (float) height - 1,
                            parent.getMeasuredWidth(), (float) height - 1, paint);
                }
            }
        });

        presenter.init();
    }

    @Override
    public String getMusicName(){
        return musicName;
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new CourseBackgroundMusicPresenter(this,this);
        return presenter;
    }

    /**
     * Uses startActivityForResult so the caller receives the pick in onActivityResult under
     * request code 1.
     */
    public static void startActivity(Activity activity,String musicName){
        Intent intent = new Intent(activity,CourseBackgroundMusicActivity.class);
        intent.putExtra("musicName",musicName);
        activity.startActivityForResult(intent,SELECT_MUSIC_REQUERTCODE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy reached before onCreate bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Releases the preview player that presenter.init created.
        presenter.release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_background_music;
    }

    @Override
    public View.OnClickListener getViewEvent() {
        // The presenter hands this listener to MusicAdapter, so row taps arrive in onClick below.
        return this;
    }

    /**
     * MusicSettingView
     */
    @Override
    public void onRecycleAdapter(@Nullable RecyclerView.Adapter adapter) {
        // A fresh vertical LinearLayoutManager is set each time an adapter is supplied.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_left_tv:
                Intent intent = new Intent(this, ExerciseSettingActivity.class);
                // Returns the last tapped track, or the incoming name if no row was tapped, since
                // the presenter starts from getMusicName.
                intent.putExtra("musicName",presenter.getMusicName());
                this.setResult(SELECT_MUSIC_RESULTCODE,intent);
                this.finish();
                break;
            case R.id.id_music_layout:
                // Rows carry their list position as a tag; a tap on an untagged view is ignored,
                // and a tag that is not a number makes parseInt throw.
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                Integer position = Integer.parseInt(tag.toString());
                presenter.selectMusic(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
