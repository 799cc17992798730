/*
 * Binds the course fragment's title bar, TabLayout and ViewPager by id, each one required, and
 * sets them to null in unbind. target is cleared at the end, so unbinding twice throws instead of
 * running again.
 */
package com.fenvatia.rope.activity.main.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class CourseFragmet_ViewBinding<T extends CourseFragmet> implements Unbinder {
  protected T target;

  @UiThread
  public CourseFragmet_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTitleLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
