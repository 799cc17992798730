/*
 * Binds the title, both buttons and both wheels of a TargetTimeDialogFragment view into its
 * fields, and routes clicks on the two buttons to onViewClicked. unbind undoes this once: it nulls
 * the fields, removes both click listeners and clears the target.
 */
package com.fenvatia.rope.activity.exercise.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

public class TargetTimeDialogFragment_ViewBinding<T extends TargetTimeDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held so that unbind can detach the click listeners, which keep a reference to the fragment.
   */
  private View cancelView;

  private View sureView;

  @UiThread
  public TargetTimeDialogFragment_ViewBinding(final T target, View view) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    View cancelTvView = Utils.findRequiredView(view, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(cancelTvView, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelView = cancelTvView;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap does not run onViewClicked, and dismiss, twice.
    cancelTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View sureTvView = Utils.findRequiredView(view, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(sureTvView, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureView = sureTvView;
    // Uses the same handler as cancel; onViewClicked tells the two buttons apart by view id.
    sureTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.idSecondWheel = Utils.findRequiredViewAsType(view, R.id.id_second_wheel, "field 'idSecondWheel'", WheelPicker.class);
    target.idMinWheel = Utils.findRequiredViewAsType(view, R.id.id_min_wheel, "field 'idMinWheel'", WheelPicker.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.cancelTv = null;
    target.sureTv = null;
    target.idSecondWheel = null;
    target.idMinWheel = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
