/*
 * Binds the five difficulty icons of CourseDifficultyLevelView by id, each required to exist as an
 * ImageView, and clears them again in unbind. A second unbind throws because target is already
 * null.
 */
package com.fenvatia.rope.activity.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;

public class CourseDifficultyLevelView_ViewBinding<T extends CourseDifficultyLevelView> implements Unbinder {
  protected T target;

  /**
   * Runs through ButterKnife.bind in the view's constructor, so all five fields are set before
   * onFinishInflate collects them into the list.
   */
  @UiThread
  public CourseDifficultyLevelView_ViewBinding(T target, View source) {
    this.target = target;

    target.mLevelIv1 = Utils.findRequiredViewAsType(source, R.id.iv_level_1, "field 'mLevelIv1'", ImageView.class);
    target.mLevelIv2 = Utils.findRequiredViewAsType(source, R.id.iv_level_2, "field 'mLevelIv2'", ImageView.class);
    target.mLevelIv3 = Utils.findRequiredViewAsType(source, R.id.iv_level_3, "field 'mLevelIv3'", ImageView.class);
    target.mLevelIv4 = Utils.findRequiredViewAsType(source, R.id.iv_level_4, "field 'mLevelIv4'", ImageView.class);
    target.mLevelIv5 = Utils.findRequiredViewAsType(source, R.id.iv_level_5, "field 'mLevelIv5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLevelIv1 = null;
    target.mLevelIv2 = null;
    target.mLevelIv3 = null;
    target.mLevelIv4 = null;
    target.mLevelIv5 = null;

    this.target = null;
  }
}
