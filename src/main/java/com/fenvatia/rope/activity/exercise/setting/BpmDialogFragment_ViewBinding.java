/*
 * Connects BpmDialogFragment's fields to the inflated dialog by id and routes taps on the cancel
 * and confirm labels to onViewClicked through ButterKnife's DebouncingOnClickListener, which drops
 * taps arriving in quick succession. unbind clears the fields, removes both listeners and drops
 * the target; calling it twice throws IllegalStateException.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

public class BpmDialogFragment_ViewBinding<T extends BpmDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the fragment's
   * fields are nulled.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public BpmDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    View view;
    // Found as a plain View first so one lookup both fills cancelTv and receives the click
    // listener; sure_tv is handled the same way below.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    // Detaching the listeners stops a late tap from reaching onViewClicked on a fragment whose
    // views are already null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
