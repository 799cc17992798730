/*
 * Binds the eight view fields of ExerciseEndActivity from the source layout by id when
 * constructed. On unbind it nulls them and its own target reference, so the activity holds no view
 * references afterwards.
 */
package com.fenvatia.rope.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseEndActivity_ViewBinding<T extends ExerciseEndActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExerciseEndActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup requires the id to exist and match the declared type; ButterKnife's
    // findRequiredViewAsType throws otherwise, naming the field in its message.
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.isSuccImg = Utils.findRequiredViewAsType(source, R.id.img_isSucc, "field 'isSuccImg'", ImageView.class);
    target.isSuccTv = Utils.findRequiredViewAsType(source, R.id.tv_isSucc, "field 'isSuccTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
    target.speedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speedTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clears the same eight fields that the constructor assigns; a field added there must also be
    // cleared here.
    target.mMainTitleLayout = null;
    target.isSuccImg = null;
    target.isSuccTv = null;
    target.dateTv = null;
    target.speedTv = null;
    target.timeTv = null;
    target.numTv = null;
    target.energyTv = null;
    this.target = null;
  }
}
