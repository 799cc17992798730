/*
 * Fills AreaActivity's title layout and list fields from its view tree and clears them again on
 * unbind; this is the binding class that ButterKnife.bind sets up for that activity.
 */
package com.fenvatia.rope.activity.enter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

/**
 * 功能描述：地区选择界面
 */

public class AreaActivity_ViewBinding<T extends AreaActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AreaActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_merge_l_recycler_view, "field 'mRecyclerView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMainTitleLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
