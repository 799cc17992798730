/*
 * Connects the login activity's fields and two click handlers to its layout, following the
 * ButterKnife binding pattern. The constructor finds and casts each required view. For the area
 * row and the submit layout it also installs a debouncing listener that calls onClickArea or
 * onClickLogin. Those two views are kept so that unbind can remove their listeners after it nulls
 * every field, and a second unbind throws.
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

public class EmailLoginActivity_ViewBinding<T extends EmailLoginActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listeners installed in the constructor.
     */
    private View submitView;
    private View areaView;

    @UiThread
    public EmailLoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.id_content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.id_pwd_layout, "field 'mPwdLayout'", LinearLayout.class);
        View view;
        // findRequiredView followed by castView is used where a view is both a field and a click
        // source, so the same reference can receive a listener; the description names both the
        // field and the method for any failure message.
        view = Utils.findRequiredView(source, R.id.id_area_layout, "field 'mAreaLayout' and method 'onClickArea'");
        target.mAreaLayout = Utils.castView(view, R.id.id_area_layout, "field 'mAreaLayout'", LinearLayout.class);
        areaView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a double tap cannot open two area screens or start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickArea();
            }
        });
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.id_pwd_edit, "field 'mPwdEt'", AppCompatEditText.class);
        target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.id_email_edit, "field 'mEmailEt'", AppCompatEditText.class);
        target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field 'mSubmitTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.id_submit_layout, "field 'mSubmitLayout' and method 'onClickLogin'");
        target.mSubmitLayout = Utils.castView(view, R.id.id_submit_layout, "field 'mSubmitLayout'", LinearLayout.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.id_progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mForgetPwdTv = Utils.findRequiredViewAsType(source, R.id.id_forget_pwd_tv, "field 'mForgetPwdTv'", AppCompatTextView.class);
        target.mAreaAddress = Utils.findRequiredViewAsType(source, R.id.id_area_address_tv, "field 'mAreaAddress'", AppCompatTextView.class);
        target.idEmailTipsTv = Utils.findRequiredViewAsType(source, R.id.id_email_tips_tv, "field 'idEmailTipsTv'", TextView.class);
        target.idPwdTipsTv = Utils.findRequiredViewAsType(source, R.id.id_pwd_tips_tv, "field 'idPwdTipsTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mContentLayout = null;
        target.mPwdLayout = null;
        target.mAreaLayout = null;
        target.mMainTitleLayout = null;
        target.mPwdEt = null;
        target.mEmailEt = null;
        target.mSubmitTv = null;
        target.mSubmitLayout = null;
        target.mProgressBar = null;
        target.mForgetPwdTv = null;
        target.mAreaAddress = null;
        target.idEmailTipsTv = null;
        target.idPwdTipsTv = null;

        // The listeners are removed before the views are dropped, so the activity can no longer be
        // reached through those click listeners.
        areaView.setOnClickListener(null);
        areaView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        // Cleared last, so any later call to unbind fails the null check above.
        this.target = null;
    }
}
