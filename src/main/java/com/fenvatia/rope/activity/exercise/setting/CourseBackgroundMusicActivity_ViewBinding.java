package com.fenvatia.rope.activity.exercise.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

/**
 * Finds the recycler view and title bar of CourseBackgroundMusicActivity by id in source and
 * assigns them to its fields; no click handlers are wired here, since the activity sets its own
 * listeners. unbind nulls both fields and drops the target, and throws IllegalStateException on a
 * second call.
 */
public class CourseBackgroundMusicActivity_ViewBinding<T extends CourseBackgroundMusicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CourseBackgroundMusicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_merge_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mMainTitleLayout = null;

    this.target = null;
  }
}
