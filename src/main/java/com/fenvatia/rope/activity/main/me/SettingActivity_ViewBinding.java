/*
 * Binds SettingActivity's view fields to the views with matching ids under source. It wires the
 * about, clear-cache and logout rows to target.onViewClicked through debouncing click listeners.
 * The three row views are kept in fields so unbind can detach their listeners later. unbind nulls
 * every bound field and listener and drops target; a second call finds target null and throws
 * IllegalStateException, so it must be called once per binding.
 */
package com.fenvatia.rope.activity.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;
  
  private View aboutUsView;
  
  private View clearCacheView;
  
  private View logoutView;
  
  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Fails with an exception naming the field when the id is missing or the view is not a
    // MainTitleLayout.
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    View view = Utils.findRequiredView(source, R.id.about_us_rl, "field 'aboutUsRl' and method 'onViewClicked'");
    target.aboutUsRl = Utils.castView(view, R.id.about_us_rl, "field 'aboutUsRl'", RelativeLayout.class);
    // Kept so unbind can clear this view's listener.
    this.aboutUsView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Same lookup, cast, stored reference and listener, for the clear-cache row.
    view = Utils.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheRl' and method 'onViewClicked'");
    target.clearCacheRl = Utils.castView(view, R.id.clear_cache_rl, "field 'clearCacheRl'", RelativeLayout.class);
    this.clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Same again for the logout row, whose click ends the session in SettingActivity.
    view = Utils.findRequiredView(source, R.id.logout_rl, "field 'logoutRl' and method 'onViewClicked'");
    target.logoutRl = Utils.castView(view, R.id.logout_rl, "field 'logoutRl'", RelativeLayout.class);
    this.logoutView = view;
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
    SettingActivity settingActivity = this.target;
    if (settingActivity != null) {
      settingActivity.mMainTitleLayout = null;
      settingActivity.aboutUsRl = null;
      settingActivity.clearCacheRl = null;
      settingActivity.logoutRl = null;
      // Listeners are removed before the view references are dropped, so the views no longer hold
      // a path back to the target.
      this.aboutUsView.setOnClickListener(null);
      this.aboutUsView = null;
      this.clearCacheView.setOnClickListener(null);
      this.clearCacheView = null;
      this.logoutView.setOnClickListener(null);
      this.logoutView = null;
      this.target = null;
      return;
    } 
    // Reached only when unbind was already called on this binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
