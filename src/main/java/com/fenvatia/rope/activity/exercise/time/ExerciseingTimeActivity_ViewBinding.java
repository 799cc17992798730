/*
 * Binds the views of an ExerciseingTimeActivity layout into the activity's fields and wires its
 * end button. The constructor looks up each required view by id and writes it into the target.
 * unbind later nulls those fields and detaches the listener. The constructor must run first, and
 * unbind may run only once.
 */
package com.fenvatia.rope.activity.exercise.time;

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

public class ExerciseingTimeActivity_ViewBinding<T extends ExerciseingTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the long-click listener, which holds a reference to the
   * activity.
   */
  private View endBtnView;

  @UiThread
  public ExerciseingTimeActivity_ViewBinding(final T activity, View view) {
    this.target = activity;

    activity.valueTv = Utils.findRequiredViewAsType(view, R.id.tv_value, "field 'valueTv'", TextView.class);
    activity.targetTv = Utils.findRequiredViewAsType(view, R.id.tv_target, "field 'targetTv'", TextView.class);
    activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    activity.timeOrNumTv = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'timeOrNumTv'", TextView.class);
    activity.typeTv = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'typeTv'", TextView.class);
    activity.energyTv = Utils.findRequiredViewAsType(view, R.id.tv_energy, "field 'energyTv'", TextView.class);
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // carry the listener; a missing id fails with an exception quoting this description.
    View btnEndView = Utils.findRequiredView(view, R.id.btn_end, "field 'endBtn' and method 'end'");
    activity.endBtn = Utils.castView(btnEndView, R.id.btn_end, "field 'endBtn'", Button.class);
    endBtnView = btnEndView;
    btnEndView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return activity.end();
      }
    });
    activity.mMainTitleLayout = Utils.findRequiredViewAsType(view, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws here, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.valueTv = null;
    target.targetTv = null;
    target.progressBar = null;
    target.timeOrNumTv = null;
    target.typeTv = null;
    target.energyTv = null;
    target.endBtn = null;
    target.mMainTitleLayout = null;

    endBtnView.setOnLongClickListener(null);
    endBtnView = null;

    this.target = null;
  }
}
