/*
 * Butter Knife binding for ChallengeGapNoActivity. The constructor finds the value, target,
 * progress and time views and the title layout and assigns them to the activity. It also sets a
 * long-click listener on the end button that forwards to end(). unbind nulls the fields, then
 * removes that listener through the saved endBtnView. Each lookup throws if the id is missing or
 * the view has another type.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ChallengeGapNoActivity_ViewBinding<T extends ChallengeGapNoActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the button view after target.endBtn is cleared, so unbind can still detach the
     * listener.
     */
    private View endBtnView;

    @UiThread
    public ChallengeGapNoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.valueTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'valueTv'", TextView.class);
        target.targetTv = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'targetTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        View view;
        // Fetched as a plain View so it can be both cast into the field and given the listener.
        view = Utils.findRequiredView(source, R.id.btn_end, "field 'endBtn' and method 'end'");
        target.endBtn = Utils.castView(view, R.id.btn_end, "field 'endBtn'", Button.class);
        endBtnView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passes on end()'s return value, true, which marks the long click as handled.
                return target.end();
            }
        });
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.valueTv = null;
        target.targetTv = null;
        target.progressBar = null;
        target.timeTv = null;
        target.endBtn = null;
        target.mMainTitleLayout = null;

        // Detaching the listener stops later long presses from calling end() on an unbound
        // activity.
        endBtnView.setOnLongClickListener(null);
        endBtnView = null;

    this.target = null;
    }
}
