/*
 * Binds the dialog fragment's wheel, title and two buttons from the inflated view, and sends
 * clicks on both buttons to onViewClicked. unbind clears these fields and removes the listeners.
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

public class VoiceBgTypeDialogFragment_ViewBinding<T extends VoiceBgTypeDialogFragment> implements Unbinder {
  protected T target;

  private View cancelView;

  private View sureView;

  @UiThread
  public VoiceBgTypeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a WheelPicker.
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    // Clicks pass through the debouncing listener, which ignores repeats that arrive too close
    // together. They then reach onViewClicked, where the view id tells cancel from confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    // The button views are kept in fields only so their listeners can be removed here.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
