/*
 * Binds ResetPwdActivity's fields to views from the layout and wires the submit layout to
 * onClickReset; unbind reverses both and may run only once. Each lookup fails at once if a view is
 * absent or of another type.
 */
package com.fenvatia.rope.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it sets.
   */
  private View submitClickView;

  @UiThread
  public ResetPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has the wrong type.
    target.idPwdEdit = Utils.findRequiredViewAsType(source, R.id.id_pwd_edit, "field \'idPwdEdit\'", AppCompatEditText.class);
    target.idPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.id_pwd_tips_tv, "field \'idPwdTipsTv\'", TextView.class);
    target.idOncePwdEdit = Utils.findRequiredViewAsType(source, R.id.id_once_pwd_edit, "field \'idOncePwdEdit\'", AppCompatEditText.class);
    target.idOncePwdTipsTv = Utils.findRequiredViewAsType(source, R.id.id_once_pwd_tips_tv, "field \'idOncePwdTipsTv\'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field \'mContentLayout\'", FrameLayout.class);
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field \'mMainTitleLayout\'", MainTitleLayout.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field \'mSubmitTv\'", AppCompatTextView.class);
    View view;
    // This view is both a bound field and a click target, so it is looked up once, cast, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.id_submit_layout, "field \'mSubmitLayout\' and method 'onClickReset'");
    target.mSubmitLayout = Utils.castView(view, R.id.id_submit_layout, "field \'mSubmitLayout\'", LinearLayout.class);
    submitClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next loop, in
    // addition to showProgress disabling the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickReset();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field \'mProgressBar\'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idPwdEdit = null;
    target.idPwdTipsTv = null;
    target.idOncePwdEdit = null;
    target.idOncePwdTipsTv = null;
    target.mContentLayout = null;
    target.mMainTitleLayout = null;
    target.mSubmitTv = null;
    target.mSubmitLayout = null;
    target.mProgressBar = null;

    // The listener is cleared before the reference is dropped, so the view no longer holds the
    // activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
