/*
 * Binds DateDialogFragment's title, cancel, confirm and three wheel fields to views under source
 * by id. Cancel and confirm get debouncing click listeners that call target.onViewClicked, and
 * those two views are kept so unbind can detach them. unbind nulls every bound field, removes both
 * listeners and drops target; once target is null, another call throws IllegalStateException.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

public class DateDialogFragment_ViewBinding<T extends DateDialogFragment> implements Unbinder {
  protected T target;
  
  private View cancelView;
  
  private View sureView;
  
  @UiThread
  public DateDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;
    // Fails with an exception naming the field when the view is missing or of another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    this.cancelView = view;
    // A second tap arriving before the listener re-enables is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
    target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
    this.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // The wheels get no listeners here; DateDialogFragment attaches its own selection listeners.
    target.idYearWheel = Utils.findRequiredViewAsType(source, R.id.id_year_wheel, "field 'idYearWheel'", WheelPicker.class);
    target.idMonthWheel = Utils.findRequiredViewAsType(source, R.id.id_month_wheel, "field 'idMonthWheel'", WheelPicker.class);
    target.idDayWheel = Utils.findRequiredViewAsType(source, R.id.id_day_wheel, "field 'idDayWheel'", WheelPicker.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    DateDialogFragment dateDialogFragment = this.target;
    if (dateDialogFragment != null) {
      dateDialogFragment.mTitleTv = null;
      dateDialogFragment.cancelTv = null;
      dateDialogFragment.sureTv = null;
      dateDialogFragment.idYearWheel = null;
      dateDialogFragment.idMonthWheel = null;
      dateDialogFragment.idDayWheel = null;
      // Listeners go first so the views stop referencing the fragment.
      this.cancelView.setOnClickListener(null);
      this.cancelView = null;
      this.sureView.setOnClickListener(null);
      this.sureView = null;
      this.target = null;
      return;
    } 
    // Only reached on a repeated unbind.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
