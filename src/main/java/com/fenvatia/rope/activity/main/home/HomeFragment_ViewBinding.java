/*
 * Connects HomeFragment's annotated fields to the views of an inflated layout and routes the
 * fragment's click ids to its Click method. The constructor finds each view by id in source, casts
 * it to the field's type and assigns it, and installs a debouncing listener on each clickable id.
 * The seven clickable views are also held here. unbind reverses this once: it nulls the fragment's
 * fields, detaches and drops the listeners, then clears target.
 */
package com.fenvatia.rope.activity.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.HomeBleStatusView;
import com.fenvatia.rope.logic.weigth.MainScrollView;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  protected T target;

  /**
   * Click-bearing views, kept only so unbind can remove their listeners.
   */
  private View numLayoutView;

  private View timeLayoutView;

  private View freedomLayoutView;

  private View challengeLayoutView;

  private View reportView;

  private View tipLookView;

  private View tipCloseView;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, so a layout missing any of these
   * ids, or holding a different view type, fails here rather than leaving a null field.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMainScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'mMainScrollView'", MainScrollView.class);
    View view;
    // The four exercise containers are both bound fields and click sources: each view is found
    // once, cast into the field, remembered, then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_exercise_num, "field 'mExercideNumLayout' and method 'Click'");
    target.mExercideNumLayout = Utils.castView(view, R.id.ll_exercise_num, "field 'mExercideNumLayout'", ConstraintLayout.class);
    numLayoutView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first is handled.
    // Every listener forwards to the single HomeFragment.Click, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.mExerciseNumIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_num, "field 'mExerciseNumIv'", AppCompatImageView.class);
    target.mNumBg = Utils.findRequiredViewAsType(source, R.id.iv_num_bg, "field 'mNumBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_time, "field 'mExercideTimeLayout' and method 'Click'");
    target.mExercideTimeLayout = Utils.castView(view, R.id.ll_exercise_time, "field 'mExercideTimeLayout'", ConstraintLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.mExerciseTimeIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_time, "field 'mExerciseTimeIv'", AppCompatImageView.class);
    target.mTimeBg = Utils.findRequiredViewAsType(source, R.id.iv_time_bg, "field 'mTimeBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_freedom, "field 'mExercideFreedomLayout' and method 'Click'");
    target.mExercideFreedomLayout = Utils.castView(view, R.id.ll_exercise_freedom, "field 'mExercideFreedomLayout'", ConstraintLayout.class);
    freedomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.mExerciseFreedomIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_freedom, "field 'mExerciseFreedomIv'", AppCompatImageView.class);
    target.mFreedomBg = Utils.findRequiredViewAsType(source, R.id.iv_freedom_bg, "field 'mFreedomBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_exercise_challenge, "field 'mExercideChallengeLayout' and method 'Click'");
    target.mExercideChallengeLayout = Utils.castView(view, R.id.ll_exercise_challenge, "field 'mExercideChallengeLayout'", ConstraintLayout.class);
    challengeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    target.mExerciseChallengeIv = Utils.findRequiredViewAsType(source, R.id.iv_exercise_challenge, "field 'mExerciseChallengeIv'", AppCompatImageView.class);
    target.mChallengeBg = Utils.findRequiredViewAsType(source, R.id.iv_challenge_bg, "field 'mChallengeBg'", ImageView.class);
    target.allNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'allNumTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.ble_status, "field 'statusView'", HomeBleStatusView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageDraweeView.class);
    target.mTipsLl = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'mTipsLl'", ConstraintLayout.class);
    // The report icon and both tip buttons have no field in the fragment; they are looked up only
    // to attach click listeners.
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'Click'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_look, "method 'Click'");
    tipLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_close, "method 'Click'");
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.Click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's fields is what HomeFragment's delayed tip-hiding Runnable checks for
    // before touching mTipsLl.
    target.mMainScrollView = null;
    target.mExercideNumLayout = null;
    target.mExerciseNumIv = null;
    target.mNumBg = null;
    target.mExercideTimeLayout = null;
    target.mExerciseTimeIv = null;
    target.mTimeBg = null;
    target.mExercideFreedomLayout = null;
    target.mExerciseFreedomIv = null;
    target.mFreedomBg = null;
    target.mExercideChallengeLayout = null;
    target.mExerciseChallengeIv = null;
    target.mChallengeBg = null;
    target.allNumTv = null;
    target.numTv = null;
    target.energyTv = null;
    target.timeTV = null;
    target.statusView = null;
    target.avatarIv = null;
    target.mTipsLl = null;

    // Listeners are removed so these views stop calling into the fragment, then the references are
    // dropped.
    numLayoutView.setOnClickListener(null);
    numLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    freedomLayoutView.setOnClickListener(null);
    freedomLayoutView = null;
    challengeLayoutView.setOnClickListener(null);
    challengeLayoutView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    tipLookView.setOnClickListener(null);
    tipLookView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;

    // Cleared last, which marks the bindings as released for the check at the top.
    this.target = null;
  }
}
