/*
 * Connects HeightDialogFragment's annotated fields to views in its inflated layout and routes
 * clicks on the cancel and confirm labels to its onViewClicked. The constructor does every lookup
 * at once, and unbind undoes them and may run only once.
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

public class HeightDialogFragment_ViewBinding<T extends HeightDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Raw references to the two clickable views, kept so unbind can detach their listeners after
     * the fragment's fields are cleared.
     */
    private View cancelTvView;

    private View sureTvView;

    @UiThread
    public HeightDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception that quotes the given description when the
        // layout lacks that id or the view has a different type.
        target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onViewClicked'");
        target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
        cancelTvView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so one quick double tap cannot run onViewClicked twice.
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
        // A second call to unbind ends here with an exception, because the first call set target
        // to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.idHeightWheel = null;
        target.cancelTv = null;
        target.titleTv = null;
        target.sureTv = null;

        // Removing the listeners also drops the anonymous handlers' references to the fragment
        // before the stored views are released.
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
        sureTvView.setOnClickListener(null);
        sureTvView = null;

        this.target = null;
    }
}
