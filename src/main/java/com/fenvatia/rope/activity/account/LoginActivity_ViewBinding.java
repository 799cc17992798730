/*
 * Connects a LoginActivity to its layout. Each annotated view is looked up by id in the source
 * view, cast to the field's type and assigned to the target's field. Four of those views also get
 * click listeners that call the activity's handler methods. Those four views are kept so that
 * unbind can detach their listeners, after which it nulls every field.
 */
package com.fenvatia.rope.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received a click listener, kept only so unbind can remove that listener again.
   */
  private View viewSendCode;

  private View viewSubmit;

  private View viewArea;

  private View viewClearPhone;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field 'mContentLayout'", FrameLayout.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.id_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.id_code_layout, "field 'mCodeLayout'", LinearLayout.class);
    target.idPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.id_phone_tips_tv, "field 'idPhoneTipsTv'", TextView.class);
    target.idPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.id_pwd_tips_tv, "field 'idPwdTipsTv'", TextView.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.id_pwd_layout, "field 'mPwdLayout'", LinearLayout.class);
    // Views with a click handler are looked up once, cast into the field and stored for unbind,
    // then given a listener that calls the target's method.
    view = Utils.findRequiredView(source, R.id.id_area_layout, "field 'mAreaLayout' and method 'onClickArea'");
    target.mAreaLayout = Utils.castView(view, R.id.id_area_layout, "field 'mAreaLayout'", LinearLayout.class);
    viewArea = view;
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap here does not open
    // the area picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArea();
      }
    });
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_phone_edit, "field 'mPhoneEt'", AppCompatEditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.id_pwd_edit, "field 'mPwdEt'", AppCompatEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_code_edit, "field 'mCodeEt'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.id_send_tv, "field 'mSendCodeTv' and method 'onClickSendCode'");
    target.mSendCodeTv = Utils.castView(view, R.id.id_send_tv, "field 'mSendCodeTv'", SendCodeTimeTv.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendCode();
      }
    });
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.id_submit_layout, "field 'mSubmitLayout' and method 'onClickLogin'");
    target.mSubmitLayout = Utils.castView(view, R.id.id_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
    viewSubmit = view;
    // Submit taps go to onClickLogin. Whether they get through also depends on the clickable state
    // that LoginActivity sets on this layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mForgetPwdTv = Utils.findRequiredViewAsType(source, R.id.id_forget_pwd_tv, "field 'mForgetPwdTv'", AppCompatTextView.class);
    target.mOtherLoginLayout = Utils.findRequiredViewAsType(source, R.id.id_other_login_way_layout, "field 'mOtherLoginLayout'", LinearLayout.class);
    target.mWeiXin = Utils.findRequiredViewAsType(source, R.id.id_weixin_login_iv, "field 'mWeiXin'", AppCompatImageView.class);
    target.mQQ = Utils.findRequiredViewAsType(source, R.id.id_qq_login_iv, "field 'mQQ'", AppCompatImageView.class);
    target.mWeiBo = Utils.findRequiredViewAsType(source, R.id.id_weibo_login_iv, "field 'mWeiBo'", AppCompatImageView.class);
    target.mAreaAddress = Utils.findRequiredViewAsType(source, R.id.id_area_address_tv, "field 'mAreaAddress'", AppCompatTextView.class);
    target.mStatementView = Utils.findRequiredViewAsType(source, R.id.id_guide_statement, "field 'mStatementView'", StatementView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mClearPhoneIv' and method 'clearPhoneInput'");
    target.mClearPhoneIv = Utils.castView(view, R.id.iv_clear_phone, "field 'mClearPhoneIv'", ImageView.class);
    viewClearPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhoneInput();
      }
    });
  }

  /**
   * Must run at most once: a second call finds target already null and throws. Subclasses that
   * override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity holds no references to the views after unbinding.
    target.mContentLayout = null;
    target.mPhoneLayout = null;
    target.mCodeLayout = null;
    target.idPhoneTipsTv = null;
    target.idPwdTipsTv = null;
    target.mPwdLayout = null;
    target.mAreaLayout = null;
    target.mMainTitleLayout = null;
    target.mPhoneEt = null;
    target.mPwdEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mSubmitTv = null;
    target.mSubmitLayout = null;
    target.mProgressBar = null;
    target.mForgetPwdTv = null;
    target.mOtherLoginLayout = null;
    target.mWeiXin = null;
    target.mQQ = null;
    target.mWeiBo = null;
    target.mAreaAddress = null;
    target.mStatementView = null;
    target.mClearPhoneIv = null;

    // Removing the listeners means the views no longer hold handlers that point back at the
    // target.
    viewArea.setOnClickListener(null);
    viewArea = null;
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;

    // A null target is what marks these bindings as cleared for the check at the top of this
    // method.
    this.target = null;
  }
}
