/*
 * Draws a bottom tab bar with four tabs, each an icon and a label, whose child views are looked up
 * once inflation finishes. selectTab greys out every tab and then colours the chosen one. Clicks
 * on any tab go to the single listener given to setOnClickListener. The bar also listens on the
 * default EventBus for sticky upgrade events and shows or hides a red dot on the me tab from the
 * stored upgrade data.
 */
package com.fenvatia.rope.activity.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabLayout extends LinearLayout {

  private Context context = null;

  private LinearLayout exerciseLayout = null;
  private AppCompatTextView exerciseTv = null;
  private AppCompatImageView exerciseIcon = null;

  private LinearLayout courseLayout = null;
  private AppCompatTextView courseTv = null;
  private AppCompatImageView courseIcon = null;

  private LinearLayout rankLayout = null;
  private AppCompatTextView rankTv = null;
  private AppCompatImageView rankIcon = null;

  private RelativeLayout meLayout = null;
  private AppCompatTextView meTv = null;
  private AppCompatImageView meIcon = null;
  private View redDotView;

  public MainTabLayout(Context context) {
    this(context, null);
  }

  public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // No views are looked up here; the children are not inflated yet, so the view fields stay null
    // until onFinishInflate.
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    exerciseLayout = (LinearLayout) findViewById(R.id.id_exercise_layout);
    exerciseTv = (AppCompatTextView) findViewById(R.id.id_exercise_tv);
    exerciseIcon = (AppCompatImageView) findViewById(R.id.id_exercise_iv);

    courseLayout = (LinearLayout) findViewById(R.id.id_course_layout);
    courseTv = (AppCompatTextView) findViewById(R.id.id_course_tv);
    courseIcon = (AppCompatImageView) findViewById(R.id.id_course_iv);

    rankLayout = (LinearLayout) findViewById(R.id.id_rank_layout);
    rankTv = (AppCompatTextView) findViewById(R.id.id_rank_tv);
    rankIcon = (AppCompatImageView) findViewById(R.id.id_rank_iv);

    meLayout = (RelativeLayout) findViewById(R.id.id_me_layout);
    meTv = (AppCompatTextView) findViewById(R.id.id_me_tv);
    meIcon = (AppCompatImageView) findViewById(R.id.id_me_iv);
    redDotView = findViewById(R.id.id_me_red_dot_view);
    // Registered once the dot is found, as a sticky event is delivered inside register. The
    // isRegistered check avoids the exception EventBus throws on a second register. The default
    // bus holds this view until unregisterEventBus is called.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Starts with every tab in its unselected look.
    resetTabs();
  }

  /**
   * Attaches the listener to the four tab containers rather than to this layout, so view.getId()
   * in the listener is a tab id; calling this before onFinishInflate would hit null fields.
   */
  @Override
  public void setOnClickListener(@Nullable OnClickListener listener) {
    exerciseLayout.setOnClickListener(listener);
    courseLayout.setOnClickListener(listener);
    rankLayout.setOnClickListener(listener);
    meLayout.setOnClickListener(listener);
  }

  /**
   * Colours here come from resource ids, while selectTab expects a colour value that has already
   * been resolved.
   */
  public void resetTabs() {
    exerciseTv.setTextColor(getResources().getColor(R.color.main_item_unselect_color));
    exerciseIcon.setImageResource(R.drawable.ts_toolbar_home_2);

    courseTv.setTextColor(getResources().getColor(R.color.main_item_unselect_color));
    courseIcon.setImageResource(R.drawable.ts_tool_train_2);

    rankTv.setTextColor(getResources().getColor(R.color.main_item_unselect_color));
    rankIcon.setImageResource(R.drawable.ts_tool_rank_2);

    meTv.setTextColor(getResources().getColor(R.color.main_item_unselect_color));
    meIcon.setImageResource(R.drawable.ts_toolbar_me_2);
  }

  /**
   * colorId is a resolved colour value, not a resource id, and iconId is a drawable id; resetting
   * first keeps exactly one tab highlighted, and returning this allows chaining.
   */
  public MainTabLayout selectTab(int tabId, int colorId, int iconId) {
    resetTabs();
    switch (tabId) {
      case R.id.id_exercise_layout:
        exerciseTv.setTextColor(colorId);
        exerciseIcon.setImageResource(iconId);
        break;
      case R.id.id_course_layout:
        courseTv.setTextColor(colorId);
        courseIcon.setImageResource(iconId);
        break;
      case R.id.id_rank_layout:
        rankTv.setTextColor(colorId);
        rankIcon.setImageResource(iconId);
        break;

      case R.id.id_me_layout:
        meTv.setTextColor(colorId);
        meIcon.setImageResource(iconId);
        // Opening the me tab hides the red dot until the next upgrade event shows it again.
        if (redDotView.getVisibility() == View.VISIBLE) {
          redDotView.setVisibility(GONE);
        }
        break;
      // An unknown id leaves all four tabs unselected.
      default:
        resetTabs();
        break;
    }
    return this;
  }

  /**
   * Because the subscription is sticky, the last posted event is also delivered at registration;
   * it arrives on the main thread, since this method changes a view.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onUpGradeFileEvent(ModelHolders.UpgradeFileEvent event) {
    if (event == null) return;
    RopeUpgradeBean ropeUpgradeBean = LocalDeviceStore.instance.getUpgradeBean(getContext());
    // The dot shows only when stored upgrade data exists and isUpdate() is false; missing data or
    // isUpdate() true hides it, and the event's own fields are never read.
    if (ropeUpgradeBean != null && !ropeUpgradeBean.isUpdate()) {
      redDotView.setVisibility(VISIBLE);
    } else if (ropeUpgradeBean == null || ropeUpgradeBean.isUpdate()) {
      redDotView.setVisibility(GONE);
    }
  }

  /**
   * Called from RopeMainActivity.onDestroy so the default bus stops holding this view.
   */
  public void unregisterEventBus(){
    EventBus.getDefault().unregister(this);
  }

}
