/*
 * Connects BindFirmwareUpdateActivity's package-private fields to views in the inflated layout and
 * wires the update text's click to startUpdate. The constructor looks up each id under the given
 * root and fails if a view is missing or has the wrong type. unbind reverses every assignment. The
 * target and the clicked view are held until unbind, which may run only once.
 */
package com.fenvatia.rope.activity.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class BindFirmwareUpdateActivity_ViewBinding<T extends BindFirmwareUpdateActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View updateTextClickView;

    @UiThread
    public BindFirmwareUpdateActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.mMainTitleLayout = Utils.findRequiredViewAsType(view, R.id.id_title_layout, "field 'mMainTitleLayout'",
                MainTitleLayout.class);
        target.progressView = Utils.findRequiredViewAsType(view, R.id.firmware_update_progress_view, "field 'progressView'",
                UpdateProgressView.class);
        // Looked up once and used both as the updateTextView field and as the click source.
        View view2 = Utils.findRequiredView(view, R.id.firmware_update_text, "field 'updateTextView' and method 'startUpdate'");
        target.updateTextView = Utils.castView(view2, R.id.firmware_update_text, "field 'updateTextView'",
                AppCompatTextView.class);
        updateTextClickView = view2;
        // A debouncing listener drops repeat taps that arrive in quick succession, so startUpdate
        // is not called several times in a row.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startUpdate();
            }
        });
        target.versionTv = Utils.findRequiredViewAsType(view, R.id.version, "field 'versionTv'",
                AppCompatTextView.class);
        target.firmwareInfoLayout = Utils.findRequiredViewAsType(view, R.id.firmware_update_info_layout, "field 'firmwareInfoLayout'",
                LinearLayout.class);
        target.updatingLayout = Utils.findRequiredViewAsType(view, R.id.firmware_updating_layout, "field 'updatingLayout'",
                LinearLayout.class);
        target.newestLayout = Utils.findRequiredViewAsType(view, R.id.firmware_update_already_newest_layout, "field 'newestLayout'",
                LinearLayout.class);
        target.hasUpdateLayout = Utils.findRequiredViewAsType(view, R.id.firmware_update_has_new_layout, "field 'hasUpdateLayout'",
                LinearLayout.class);
        target.newestTextView = Utils.findRequiredViewAsType(view, R.id.firmware_update_already_newest, "field 'newestTextView'",
                AppCompatTextView.class);
        target.firmwareImage = Utils.findRequiredViewAsType(view, R.id.firmware_update_image, "field 'firmwareImage'",
                ImageDraweeView.class);
        target.updatetextLayout = Utils.findRequiredViewAsType(view,R.id.firmware_update_text_layout,"field 'updatetextLayout'", LinearLayout.class);
        target.updatetextaddlayout = Utils.findRequiredViewAsType(view,R.id.firmware_update_text_addlayout,"field 'updatetextaddlayout'",LinearLayout.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainTitleLayout = null;
        target.progressView = null;
        target.updateTextView = null;
        target.versionTv = null;
        target.firmwareInfoLayout = null;
        target.updatingLayout = null;
        target.newestLayout = null;
        target.hasUpdateLayout = null;
        target.newestTextView = null;
        target.firmwareImage = null;
        
        target.updatetextLayout = null;
        target.updatetextaddlayout = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        updateTextClickView.setOnClickListener(null);
        updateTextClickView = null;
        
        this.target = null;
    }
}
