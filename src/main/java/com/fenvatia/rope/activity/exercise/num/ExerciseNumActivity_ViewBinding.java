/*
 * Binds ExerciseNumActivity's annotated views from the inflated layout. It connects the edit text,
 * the Bluetooth prompt and the start button to the activity's single click method, which tells
 * them apart by view id. The constructor looks up every view at once and keeps the three clickable
 * ones. unbind nulls all six activity fields, removes the three listeners and then drops the
 * target, leaving the binding unusable afterwards.
 */
package com.fenvatia.rope.activity.exercise.num;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseNumActivity_ViewBinding<T extends ExerciseNumActivity> implements Unbinder {
    protected T target;

    /**
     * Retained only so unbind can take the click listeners off these views.
     */
    private View editTvView;
    private View bleLayoutView;
    private View btnGoView;

    @UiThread
    public ExerciseNumActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the layout lacks the id, so a layout mismatch shows up at
        // bind time.
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.tragetTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tragetTypeTv'", TextView.class);
        target.targetValueEd = Utils.findRequiredViewAsType(source, R.id.ed_target_value, "field 'targetValueEd'", EditText.class);
        // One lookup serves both the field and the click method, which is why the error text names
        // both.
        View editTvClickView = Utils.findRequiredView(source, R.id.tv_edit, "field 'editTv' and method 'click'");
        target.editTv = Utils.castView(editTvClickView, R.id.tv_edit, "field 'editTv'", TextView.class);
        editTvView = editTvClickView;
        // The debouncing listener suppresses a rapid repeat tap on edit. That is separate from the
        // activity's own 500 ms click block on this view, which is set by calling setClickable on
        // it.
        editTvClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View bleLayoutClickView = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
        target.bleLayout = Utils.castView(bleLayoutClickView, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
        bleLayoutView = bleLayoutClickView;
        bleLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View btnGoClickView = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
        target.btnGo = Utils.castView(btnGoClickView, R.id.btn_go, "field 'btnGo'", FrameLayout.class);
        btnGoView = btnGoClickView;
        // Debouncing the start button keeps a double tap from opening the countdown twice.
        btnGoClickView.setOnClickListener(new DebouncingOnClickListener() {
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
        // A null target means unbind already ran, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainTitleLayout = null;
        target.tragetTypeTv = null;
        target.targetValueEd = null;
        target.editTv = null;
        target.bleLayout = null;
        target.btnGo = null;

        // Removing the listeners lets the views stop referencing the activity through the
        // anonymous listener classes.
        editTvView.setOnClickListener(null);
        editTvView = null;
        bleLayoutView.setOnClickListener(null);
        bleLayoutView = null;
        btnGoView.setOnClickListener(null);
        btnGoView = null;

        // Clearing the target last marks the binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
