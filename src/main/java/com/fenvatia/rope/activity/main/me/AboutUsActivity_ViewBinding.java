/*
 * Butter Knife binding for AboutUsActivity: the constructor looks up four views in source by id,
 * checks their types and assigns them to the activity's fields. unbind clears those fields and the
 * target, so this object no longer references the activity or its views.
 */
package com.fenvatia.rope.activity.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", AppCompatTextView.class);
    target.websiteLayout = Utils.findRequiredViewAsType(source, R.id.about_website_layout, "field 'websiteLayout'", RelativeLayout.class);
    target.sinaLayout = Utils.findRequiredViewAsType(source, R.id.about_sina_layout, "field 'sinaLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTitleLayout = null;
    target.aboutVersion = null;
    target.websiteLayout = null;
    target.sinaLayout = null;

    this.target = null;
  }
}
