/*
 * Binds the tab bar of a RopeMainActivity into mMainTabLayout, failing with an exception that
 * names the field if the id is missing. unbind nulls the field and throws if it is called a second
 * time.
 */
package com.fenvatia.rope.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;

public class RopeMainActivity_ViewBinding<T extends RopeMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RopeMainActivity_ViewBinding(T target, View view) {
    this.target = target;

    target.mMainTabLayout = Utils.findRequiredViewAsType(view, R.id.id_tab_layout, "field 'mMainTabLayout'", MainTabLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTabLayout = null;

    this.target = null;
  }
}
