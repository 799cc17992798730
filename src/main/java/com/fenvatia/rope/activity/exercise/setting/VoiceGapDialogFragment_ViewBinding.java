/*
 * Connects a VoiceGapDialogFragment's wheel, title, cancel and confirm views under a source view
 * to its fields. Taps on cancel and confirm go to onViewClicked through debouncing listeners. Each
 * lookup is required, so a missing id or a view of the wrong type fails in the constructor. unbind
 * reverses this once: it nulls the four fields, detaches both listeners and drops the target.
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

public class VoiceGapDialogFragment_ViewBinding<T extends VoiceGapDialogFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View cancelTvView;

  private View sureTvView;

  @UiThread
  public VoiceGapDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // Cancel and confirm share onViewClicked, which must tell them apart by the view passed in;
    // debouncing drops a second tap that arrives straight after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    sureTvView = view;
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
    // Calling unbind a second time throws, because target is set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.idHeightWheel = null;
    target.cancelTv = null;
    target.titleTv = null;
    target.sureTv = null;

    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;

    this.target = null;
  }
}
