/*
 * Connects BleSearchActivity's views to its fields and click handler. The constructor fills
 * bleWaveView and wires the close icon to clickEvent through a debouncing listener, and unbind
 * clears both.
 */
package com.fenvatia.rope.activity.ble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.SearchBleWaveView;

public class BleSearchActivity_ViewBinding<T extends BleSearchActivity> implements Unbinder {
    protected T target;

    private View closeView;

    @UiThread
    public BleSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups fail at binding time if the layout lacks either id.
        target.bleWaveView = Utils.findRequiredViewAsType(source, R.id.ble_wave_view, "field 'bleWaveView'", SearchBleWaveView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_close, "method 'clickEvent'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bleWaveView = null;

        // Removing the listener drops the click handler's hold on target.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
