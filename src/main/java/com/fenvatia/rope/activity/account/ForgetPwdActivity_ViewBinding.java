/*
 * Binds ForgetPwdActivity's annotated fields to views found under the given root. It also wires
 * three click handlers: the send view to onClickSendCode, the submit layout to onClickReset and
 * the clear icon to clearPhoneInput. The constructor must run before the activity touches its
 * views. unbind reverses it by nulling every bound field and removing the listeners, so the
 * activity's late callbacks check views for null.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the three clickable views so unbind can detach their listeners.
     */
    private View view2131296503;
    private View view2131296508;
    private View view2131296539;

    @UiThread
    public ForgetPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Every lookup is required: a missing view or one of the wrong type makes the call throw,
        // and the quoted field name goes into the error message.
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.id_phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
        target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.id_code_layout, "field 'mCodeLayout'", LinearLayout.class);
        target.idPhoneTipsTv = Utils.findRequiredViewAsType(source, R.id.id_phone_tips_tv, "field 'idPhoneTipsTv'", TextView.class);
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.id_phone_edit, "field 'mPhoneEt'", AppCompatEditText.class);
        target.mPhoneLeftIv = Utils.findRequiredViewAsType(source, R.id.id_phone_left_iv, "field 'mPhoneLeftIv'", AppCompatImageView.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.id_code_edit, "field 'mCodeEt'", AppCompatEditText.class);
        // Fetched as a plain View first so the same reference can both be cast into the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.id_send_tv, "field 'mSendCodeTv' and method 'onClickSendCode'");
        target.mSendCodeTv = Utils.castView(view, R.id.id_send_tv, "field 'mSendCodeTv'", SendCodeTimeTv.class);
        view2131296503 = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself,
        // so one quick double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSendCode();
            }
        });
        target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.id_submit_layout, "field 'mSubmitLayout' and method 'onClickReset'");
        target.mSubmitLayout = Utils.castView(view, R.id.id_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
        view2131296508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReset();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mClearPhoneIv' and method 'clearPhoneInput'");
        target.mClearPhoneIv = Utils.castView(view, R.id.iv_clear_phone, "field 'mClearPhoneIv'", ImageView.class);
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhoneInput();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields is what the activity's null checks on mSendCodeTv and mSubmitTv
        // detect.
        target.mContentLayout = null;
        target.mPhoneLayout = null;
        target.mCodeLayout = null;
        target.idPhoneTipsTv = null;
        target.mMainTitleLayout = null;
        target.mPhoneEt = null;
        target.mPhoneLeftIv = null;
        target.mCodeEt = null;
        target.mSendCodeTv = null;
        target.mSubmitTv = null;
        target.mSubmitLayout = null;
        target.mProgressBar = null;
        target.mClearPhoneIv = null;

        // Removing the listeners stops the views from keeping the anonymous classes that reference
        // the activity.
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
        view2131296508.setOnClickListener(null);
        view2131296508 = null;
        view2131296539.setOnClickListener(null);
        view2131296539 = null;

        // Clearing target marks this binding as used up for the check above.
        this.target = null;
    }
}
