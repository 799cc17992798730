/*
 * Binds the register screen's views and click handlers in ButterKnife's Unbinder form. The
 * constructor looks up each required view by id in the source view, casts it, stores it in the
 * target's package-visible fields, and attaches debounced click listeners for send-code, submit
 * and back. unbind reverses this by nulling every field and detaching each listener, and may run
 * only once.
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
import com.fenvatia.rope.logic.view.SendCodeTimeTv;
import com.fenvatia.rope.logic.view.StatementView;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * The three views that carry listeners are kept so unbind can clear them; the back icon has no
   * target field at all.
   */
  private View sendCodeView;

  private View submitView;

  private View backView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.id_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.id_email_layout, "field 'mEmailLayout'", LinearLayout.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_phone_edit, "field 'mPhoneEt'", AppCompatEditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.id_email_edit, "field 'mEmailEt'", AppCompatEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.id_pwd_edit, "", AppCompatEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_code_edit, "field 'mCodeEt'", AppCompatEditText.class);
    // findRequiredView followed by castView is used where one view needs both a field and a click
    // method.
    view = Utils.findRequiredView(source, R.id.id_send_tv, "field 'mSendCodeTv' and method 'onSendCode'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_send_tv, "field 'mSendCodeTv'", SendCodeTimeTv.class);
    sendCodeView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, so a quick
    // double tap calls onSendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode();
      }
    });
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.id_submit_layout, "field 'mSubmitLayout' and method 'register'");
    target.mSubmitLayout = Utils.castView(view, R.id.id_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mStatementView = Utils.findRequiredViewAsType(source, R.id.id_guide_statement, "field 'mStatementView'", StatementView.class);
    target.idPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.id_phone_tips_tv, "field 'idPhoneTipsTv'", TextView.class);
    target.idEmailTipsTv = Utils.findRequiredViewAsType(source, R.id.id_email_tips_tv, "field 'idEmailTipsTv'", TextView.class);
    target.idPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.id_pwd_tips_tv, "", TextView.class);
    // The back icon is bound to a method only, with no field.
    view = Utils.findRequiredView(source, R.id.id_left_iv, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, which would otherwise dereference listener views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentLayout = null;
    target.mMainTitleLayout = null;
    target.mPhoneLayout = null;
    target.mEmailLayout = null;
    target.mPhoneEt = null;
    target.mEmailEt = null;
    target.mPwdEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mSubmitTv = null;
    target.mSubmitLayout = null;
    target.mProgressBar = null;
    target.mStatementView = null;
    target.idPhoneTipsTv = null;
    target.idEmailTipsTv = null;
    target.idPwdTipsTv = null;

    // Listeners are removed so the views no longer hold the target through the anonymous classes.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
