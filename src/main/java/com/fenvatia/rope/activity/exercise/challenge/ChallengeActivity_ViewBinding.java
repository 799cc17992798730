/*
 * Butter Knife binding for ChallengeActivity. The constructor looks up the number text, the list
 * and the title layout in the source view and stores them in the activity's fields; unbind clears
 * them again. Each lookup throws if the id is missing or the view has a different type, so the
 * layout must contain all three views.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class ChallengeActivity_ViewBinding<T extends ChallengeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChallengeActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number,"field 'numberTv'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler,"field 'recycler'", RecyclerView.class);
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout,"field 'mMainTitleLayout'", MainTitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target =  this.target;
        // target is set to null at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.numberTv = null;
        target.recycler = null;
        target.mMainTitleLayout = null;
    this.target = null;
    }
}
