/*
 * Butter Knife binding for ChallengeEndActivity. The constructor finds the title layout, the
 * result icon and text, and the date, speed, time, count and energy texts in the source view, then
 * assigns them to the activity's fields; unbind nulls them again. A missing id or a wrong view
 * type makes a lookup throw, so the layout must contain all eight views.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ChallengeEndActivity_ViewBinding<T extends ChallengeEndActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChallengeEndActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.isSuccImg = Utils.findRequiredViewAsType(source, R.id.img_isSucc, "field 'isSuccImg'", ImageView.class);
        target.isSuccTv = Utils.findRequiredViewAsType(source, R.id.tv_isSucc, "field 'isSuccTv'", TextView.class);
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'dateTv'", TextView.class);
        target.speedTv = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'speedTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
        target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target =  this.target;
        // A repeated unbind throws here, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainTitleLayout = null;
        target.isSuccImg = null;
        target.isSuccTv = null;
        target.dateTv = null;
        target.speedTv = null;
        target.timeTv = null;
        target.numTv = null;
        target.energyTv = null;
        // Cleared last, after every field, so the check above catches a second unbind.
        this.target = null;
    }
}
