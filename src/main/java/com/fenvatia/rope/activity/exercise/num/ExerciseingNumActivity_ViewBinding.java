/*
 * Connects ExerciseingNumActivity's view fields to its layout by id: each required view is looked
 * up in source and cast to its field type, and the end button gets a long-click listener that
 * returns the activity's end() result. unbind nulls those fields, detaches that listener and drops
 * the target; a second unbind throws IllegalStateException.
 */
package com.fenvatia.rope.activity.exercise.num;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseingNumActivity_ViewBinding<T extends ExerciseingNumActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the long-click listener after the activity's endBtn field has been
   * cleared.
   */
  private View endView;

  @UiThread
  public ExerciseingNumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
    target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'targetTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.timeOrNumTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeOrNumTv'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    View view;
    // Looked up once as a plain View so the same instance both fills endBtn and carries the
    // listener; the quoted description appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'endBtn' and method 'end'");
    target.endBtn = Utils.castView(view, R.id.btn_end, "field 'endBtn'", Button.class);
    endView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.end();
      }
    });
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueTv = null;
    target.targetTv = null;
    target.progressBar = null;
    target.timeOrNumTv = null;
    target.typeTv = null;
    target.energyTv = null;
    target.endBtn = null;
    target.mMainTitleLayout = null;

    // Removing the listener stops a late long press from calling end() on an activity whose views
    // are already null.
    endView.setOnLongClickListener(null);
    endView = null;

    this.target = null;
  }
}
