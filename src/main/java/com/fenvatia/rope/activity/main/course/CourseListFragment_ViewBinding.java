/*
 * Binds the fragment's recycler view and empty-state layout from the inflated root, and fails at
 * once if either id is missing or is of another view type. unbind clears both fields again.
 */
package com.fenvatia.rope.activity.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvatia.rope.R;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CourseListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'lRecyclerView'", LRecyclerView.class);
        target.mNodataLl = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'mNodataLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lRecyclerView = null;
        target.mNodataLl = null;

        this.target = null;
    }
}
