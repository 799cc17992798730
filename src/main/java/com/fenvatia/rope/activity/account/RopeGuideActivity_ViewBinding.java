/*
 * Binds RopeGuideActivity's two guide buttons and statement view, sending each button's clicks to
 * onClick; unbind clears the fields, removes both listeners and may run only once.
 */
package com.fenvatia.rope.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.StatementView;

public class RopeGuideActivity_ViewBinding<T extends RopeGuideActivity> implements Unbinder {
  protected T target;

  /**
   * The login and register views are kept so unbind can detach their listeners.
   */
  private View loginView;

  private View registerView;

  @UiThread
  public RopeGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_login_guide_tv, "field \'mEnterLoginTv\' and method \'onClick\'");
    target.mEnterLoginTv = Utils.castView(view, R.id.id_login_guide_tv, "field \'mEnterLoginTv\'", AppCompatTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Passes the clicked view itself, so onClick can tell the two buttons apart by id.
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_register_guide_tv, "field \'mEnterRegisterTv\' and method \'onClick\'");
    target.mEnterRegisterTv = Utils.castView(view, R.id.id_register_guide_tv, "field \'mEnterRegisterTv\'", AppCompatTextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Only bound here, with no listener; initListeners in the activity sets it.
    target.mEnterStatementTv = Utils.findRequiredViewAsType(source, R.id.id_guide_statement, "field \'mEnterStatementTv\'", StatementView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEnterLoginTv = null;
    target.mEnterRegisterTv = null;
    target.mEnterStatementTv = null;

    // Listeners are removed before the references are dropped, so neither view keeps the activity
    // reachable.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
