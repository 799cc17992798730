/*
 * Binds ExerciseFreedomActivity's annotated view fields from the inflated layout and wires its
 * click method to the Bluetooth prompt and the start button. The constructor does all lookups at
 * once. unbind undoes them in reverse: it nulls the activity's fields, detaches the listeners from
 * the retained views, and then drops the target.
 */
package com.fenvatia.rope.activity.exercise.freedom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ExerciseFreedomActivity_ViewBinding<T extends ExerciseFreedomActivity> implements Unbinder {
    protected T target;

    /**
     * These references are kept only so unbind can take the click listeners off the same views
     * later.
     */
    private View bleLayoutView;
    private View btnGoView;

    @UiThread
    public ExerciseFreedomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        // findRequiredView throws if the layout lacks this id, so a missing view fails at bind
        // time and not at first use.
        View bleLayoutClickView = Utils.findRequiredView(source, R.id.ll_ble, "field 'bleLayout' and method 'click'");
        target.bleLayout = Utils.castView(bleLayoutClickView, R.id.ll_ble, "field 'bleLayout'", LinearLayout.class);
        bleLayoutView = bleLayoutClickView;
        // The debouncing listener suppresses a rapid second click, so one tap cannot start the
        // countdown or open the search sheet twice.
        bleLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View btnGoClickView = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'click'");
        target.btnGo = Utils.castView(btnGoClickView, R.id.btn_go, "field 'btnGo'", FrameLayout.class);
        btnGoView = btnGoClickView;
        // Both views forward to the same click method, which tells them apart by view id.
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
        // A null target means unbind already ran, and calling it twice is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainTitleLayout = null;
        target.bleLayout = null;
        target.btnGo = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        bleLayoutView.setOnClickListener(null);
        bleLayoutView = null;
        btnGoView.setOnClickListener(null);
        btnGoView = null;

        this.target = null;
    }
}
