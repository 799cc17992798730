/*
 * Binds WeightDialogFragment's views in the style ButterKnife uses. The constructor finds the
 * wheel, both buttons and the title in the inflated view, stores them in the fragment's fields and
 * attaches debounced click listeners that call onViewClicked. unbind clears those fields and
 * listeners and can run only once.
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

/**
 * Binds WeightDialogFragment's views; cancel and confirm taps go to onViewClicked.
 */
public class WeightDialogFragment_ViewBinding<T extends WeightDialogFragment> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept so unbind can remove this listener after the fragment's fields are cleared.
     */
    private View cancelTvView;

    private View sureTvView;

    @UiThread
    public WeightDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, naming the field in the
        // message.
        target.idWeightWheel = Utils.findRequiredViewAsType(source, R.id.id_weight_wheel, "field 'idWeightWheel'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelTvView = view;
        // The debounced listener ignores further clicks until the main thread has handled the
        // current one, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sureTv' and method 'onViewClicked'");
        target.sureTv = Utils.castView(view, R.id.sure_tv, "field 'sureTv'", TextView.class);
        sureTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails at once instead of doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.idWeightWheel = null;
        target.cancelTv = null;
        target.titleTv = null;
        target.sureTv = null;

        // Removing the listeners drops their reference to target, so the fragment is no longer
        // held through its views.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        sureTvView.setOnClickListener(null);
        sureTvView = null;

        this.target = null;
    }
}
