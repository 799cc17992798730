/*
 * Binds the countdown's numberTv to the layout's tv_number view when constructed, and clears it
 * along with the target reference when unbind is called.
 */
package com.fenvatia.rope.activity.exercise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;

public class ExerciseCountDown_ViewBinding<T extends ExerciseCountDown> implements Unbinder {
  protected T target;

  @UiThread
  public ExerciseCountDown_ViewBinding(T target, View source) {
    this.target = target;
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.numberTv = null;
    this.target = null;
  }
}
