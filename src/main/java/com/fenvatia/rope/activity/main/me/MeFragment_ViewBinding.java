/*
 * Butter Knife binding for MeFragment: the constructor assigns six view fields and attaches a
 * debouncing click listener to five views, each forwarding to target.Click. The logout and device
 * rows need only a listener, so they get no field, and every clickable view is kept in a private
 * field so unbind can detach its listener. unbind clears the six fields, removes all five
 * listeners and drops the target.
 */
package com.fenvatia.rope.activity.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * These references are held only for unbind, including the logout and device rows that have no
   * field on the fragment.
   */
  private View avatarLlView;
  private View useHelpView;
  private View useSettingView;
  private View logoutView;
  private View useDeviceView;

  @UiThread
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageDraweeView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The view is looked up as a plain View first, so the same view serves both the cast field and
    // the click listener; the message names both for the error on a missing id.
    view = Utils.findRequiredView(source, R.id.avatar_ll, "field 'avatarLl' and method 'Click'");
    target.avatarLl = Utils.castView(view, R.id.avatar_ll, "field 'avatarLl'", LinearLayout.class);
    avatarLlView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap calls Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_help_ll, "field 'useHelpLl' and method 'Click'");
    target.useHelpLl = Utils.castView(view, R.id.use_help_ll, "field 'useHelpLl'", LinearLayout.class);
    useHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_setting_ll, "field 'useSettingLl' and method 'Click'");
    target.useSettingLl = Utils.castView(view, R.id.use_setting_ll, "field 'useSettingLl'", LinearLayout.class);
    useSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    target.imageDraweeView = Utils.findRequiredViewAsType(source, R.id.me_red_dot_view, "field 'imageDraweeView'", ImageDraweeView.class);
    // Listener only: Click reads the id from v, so these views need no field.
    view = Utils.findRequiredView(source, R.id.logout_rl, "method 'Click'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.use_device_ll, "method 'Click'");
    useDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nameTv = null;
    target.avatarLl = null;
    target.useHelpLl = null;
    target.useSettingLl = null;
    target.imageDraweeView = null;

    // Removing the listeners stops these views from calling Click on a fragment whose fields are
    // now null.
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    useHelpView.setOnClickListener(null);
    useHelpView = null;
    useSettingView.setOnClickListener(null);
    useSettingView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    useDeviceView.setOnClickListener(null);
    useDeviceView = null;

    this.target = null;
  }
}
