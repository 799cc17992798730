/*
 * Hosts four tab fragments in one container below a MainTabLayout. onCreate loads the user, binds
 * views, starts uploading pending rope data and shows the home fragment. Tab clicks come back
 * through onClick into showFragment, which hides the current fragment, reuses one already added
 * under the same class-name tag or adds the new one, and highlights the matching tab. The
 * presenter built in createPresenter checks the account once the window is attached. onDestroy
 * unregisters the tab bar from EventBus before unbinding.
 */
package com.fenvatia.rope.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.course.CourseFragmet;
import com.fenvatia.rope.activity.main.home.HomeFragment;
import com.fenvatia.rope.activity.main.me.MeFragment;
import com.fenvatia.rope.activity.main.rank.RankFragmet;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.common.ResourceUtil;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeDataManager;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RopeMainActivity extends BaseMVPActivity implements View.OnClickListener, RopeMainContract.RopeMainView {

  /**
   * Action of the service that startRemoteService starts.
   */
  private static final String remoteServiceAction = "com.fenvatia.rope.IRemoteService";

  private Unbinder unbinder;
  private FragmentManager fragmentManager;
  @BindView(R.id.id_tab_layout)
  MainTabLayout mMainTabLayout;
  private Fragment currentFragment;
  /**
   * Starts at 0, so the first back press always shows the toast instead of exiting.
   */
  private long lastBackPressTime = 0L;
  private RopeMainPresenter presenter;

  public static void startActivity(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, RopeMainActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AccountManager.getInstance().loadUser();

    // Binding must come before setupTabListener and showFragment, because both use mMainTabLayout.
    unbinder = ButterKnife.bind(this);
    fragmentManager = getSupportFragmentManager();
    StatusBarUtil.setTranslucentStatus(this);

    scheduleBackgroundCheck();
    setupTabListener();
    // currentFragment is still null on this first call, so nothing is hidden.
    showFragment(R.id.main_fragment_layout, new HomeFragment());
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Relies on createPresenter having set presenter before the window is attached.
    presenter.checkAccountStatus(this);
  }

  @Override
  public IBasePresenter createPresenter() {
    presenter = new RopeMainPresenter(this);
    return presenter;
  }

  /**
   * The presenter reads this to find the fragment that hosts its account window.
   */
  @Override
  public Fragment getShowFragment() {
    return currentFragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_rope_main;
  }

  private void scheduleBackgroundCheck() {
    RopeDataManager.getInstance(this).uploadNotUploadedRows();
  }

  @Override
  public void onBackPressed() {
    // a second press within two seconds exits the app
    if (System.currentTimeMillis() - lastBackPressTime < 2000L) {
      UiController.getInstance().exitAllActivities(this);
      ActivityStack.getInstance().finishAll();
      android.os.Process.killProcess(android.os.Process.myPid());
    } else {
      lastBackPressTime = System.currentTimeMillis();
      ToastUtils.showToast(getString(R.string.exit), this);
    }
  }

  private void setupTabListener() {
    mMainTabLayout.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.id_exercise_layout:
        // A new instance is built on every click, but showFragment keeps an already added fragment
        // of the same class, and the new instance is then only used for its class.
        showFragment(R.id.main_fragment_layout, new HomeFragment());
        break;
      case R.id.id_course_layout:
        showFragment(R.id.main_fragment_layout, new CourseFragmet());
        break;
      case R.id.id_rank_layout:
        showFragment(R.id.main_fragment_layout, new RankFragmet());
        break;
      case R.id.id_me_layout:
        showFragment(R.id.main_fragment_layout, new MeFragment());
        break;
    }
  }

  public void showFragment(int layoutId, Fragment fragment) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (currentFragment != null) {
      transaction.hide(currentFragment);
    }
    // The tag is the class name, so each fragment class is added at most once and later calls
    // reuse it.
    Fragment findFragment = fragmentManager.findFragmentByTag(fragment.getClass().getName());
    if (findFragment != null) {
      currentFragment = findFragment;
      transaction.show(findFragment);
    } else {
      transaction.add(layoutId, fragment, fragment.getClass().getName());
      currentFragment = fragment;
    }
    // The tab to highlight is chosen from the class of the passed instance, which matches the
    // class of any reused fragment.
    if (fragment instanceof HomeFragment) {
      mMainTabLayout.selectTab(R.id.id_exercise_layout, ResourceUtil.getColor(R.color.main_item_select_color), R.drawable.ts_toolbar_home_1);
    } else if (fragment instanceof MeFragment) {
      mMainTabLayout.selectTab(R.id.id_me_layout, ResourceUtil.getColor(R.color.main_item_select_color), R.drawable.ts_toolbar_me_1);
      // The event goes out 20 ms later, after commit below, which only schedules the transaction.
      UiController.getInstance().postRunnableDelayed(new Runnable() {
        @Override
        public void run() {
          EventBus.getDefault().post(new ModelHolders.MeTabShownEvent());
        }
      }, 20L);
    } else if (fragment instanceof CourseFragmet) {
      mMainTabLayout.selectTab(R.id.id_course_layout, ResourceUtil.getColor(R.color.main_item_select_color), R.drawable.ts_tool_train_1);
    } else if (fragment instanceof RankFragmet) {
      mMainTabLayout.selectTab(R.id.id_rank_layout, ResourceUtil.getColor(R.color.main_item_select_color), R.drawable.ts_tool_rank_1);
    }
    // commit runs the transaction later rather than at once, and it throws if called after the
    // activity has saved its state.
    transaction.commit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Must run before unbinder.unbind, which sets mMainTabLayout to null.
    if (mMainTabLayout != null){
      mMainTabLayout.unregisterEventBus();
    }
    unbinder.unbind();
  }

  public void startRemoteService(RopeMainActivity activity) {
    Intent intent = new Intent(remoteServiceAction);
    // Setting the package makes the intent specific enough for startService, which rejects
    // implicit service intents from Android 5.0 on.
    intent.setPackage("com.fenvatia.rope");
    activity.startService(intent);
  }
}
