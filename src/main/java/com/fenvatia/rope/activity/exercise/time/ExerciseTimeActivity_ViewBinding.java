/*
 * Connects ExerciseTimeActivity's title, target caption and target value views to its fields. It
 * also wires the edit text, the BLE prompt and the go button to the activity's click method
 * through debouncing listeners. Each lookup is required, so a layout missing an id or using
 * another view type fails in the constructor. unbind undoes everything once: it nulls the six
 * fields, detaches the three listeners and drops the target, and it throws if called again.
 */
package com.fenvatia.rope.activity.exercise.time;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseTimeActivity_ViewBinding<T extends ExerciseTimeActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View editTvView;

  private View bleLayoutView;

  private View btnGoView;

  @UiThread
  public ExerciseTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.tragetTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tragetTypeTv'", TextView.class);
    target.targetValueEd = Utils.findRequiredViewAsType(source, R.id.ed_target_value, "field 'targetValueEd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'editTv' and method 'click'");
    target.editTv = Utils.castView(view, R.id.tv_edit, "field 'editTv'", TextView.class);
    editTvView = view;
    // All three listeners call the same click method, which switches on the view id; debouncing
    // drops a second tap that arrives straight after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
    target.bleLayout = Utils.castView(view, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
    bleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", FrameLayout.class);
    btnGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target becomes null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mMainTitleLayout = null;
    target.tragetTypeTv = null;
    target.targetValueEd = null;
    target.editTv = null;
    target.bleLayout = null;
    target.btnGo = null;

    // Clearing the listeners stops these views from reaching the activity through their anonymous
    // listeners once it is unbound.
    editTvView.setOnClickListener(null);
    editTvView = null;
    bleLayoutView.setOnClickListener(null);
    bleLayoutView = null;
    btnGoView.setOnClickListener(null);
    btnGoView = null;

    this.target = null;
  }
}
