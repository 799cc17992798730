/*
 * Binds the course detail activity's views by id and connects the start text, the cover layout and
 * the back overlay to the activity's clickEvent method; unbind undoes all of it. Every lookup is
 * required and fails when a view is missing or has the wrong type, so binding has to happen after
 * the layout is set. unbind clears target at the end, so calling it a second time throws.
 */
package com.fenvatia.rope.activity.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.player.MyPlayerView;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class CourseDatailActivity_ViewBinding<T extends CourseDatailActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View startView;

  private View coverView;

  private View backView;

  @UiThread
  public CourseDatailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playerView'", MyPlayerView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mDesTv'", TextView.class);
    // Looked up as a plain View first so a listener can be attached to it, then cast for the
    // field. The description names both the field and the method so that error messages point at
    // both.
    startView = Utils.findRequiredView(source, R.id.tv_start, "field 'mStratTv' and method 'clickEvent'");
    target.mStratTv = Utils.castView(startView, R.id.tv_start, "field 'mStratTv'", TextView.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on start does not pause and restart straight away.
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageDraweeView.class);
    target.mCalorieTv = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'mCalorieTv'", TextView.class);
    target.mTrainNumberTv = Utils.findRequiredViewAsType(source, R.id.tv_train_number, "field 'mTrainNumberTv'", TextView.class);
    coverView = Utils.findRequiredView(source, R.id.cover_layout, "field 'mPlatCoverLayout' and method 'clickEvent'");
    target.mPlatCoverLayout = Utils.castView(coverView, R.id.cover_layout, "field 'mPlatCoverLayout'", ConstraintLayout.class);
    coverView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.levelView, "field 'mLevelView'", CourseDifficultyLevelView.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mVideoLayout'", FrameLayout.class);
    backView = Utils.findRequiredView(source, R.id.fl_back, "field 'mBackLayout' and method 'clickEvent'");
    target.mBackLayout = Utils.castView(backView, R.id.fl_back, "field 'mBackLayout'", FrameLayout.class);
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvent(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTitleLayout = null;
    target.playerView = null;
    target.mTitleTv = null;
    target.mDesTv = null;
    target.mStratTv = null;
    target.mCoverIv = null;
    target.mCalorieTv = null;
    target.mTrainNumberTv = null;
    target.mPlatCoverLayout = null;
    target.mLevelView = null;
    target.mVideoLayout = null;
    target.mBackLayout = null;

    startView.setOnClickListener(null);
    startView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
