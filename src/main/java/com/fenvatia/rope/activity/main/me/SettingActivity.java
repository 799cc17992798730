/*
 * Settings screen: a title bar whose left icon closes the screen, and three rows (about, clear
 * cache, logout) whose clicks reach onViewClicked through the view binding. Logout deletes the
 * stored record of the current user through RopeUserBaseDao and launches RopeGuideActivity with a
 * "fromType" extra of "fromSetting". It then saves the user's phone to AccountPrefs, clears the
 * user held by AccountManager and finishes activities through UiController. Any step that reads
 * the current user must run before that user is set to null.
 */
package com.fenvatia.rope.activity.main.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.BaseServiceHolder;
import com.fenvatia.scale.ui.base.IBasePresenter;

import timber.log.Timber;

/**
 * 设置界面
 */

public class SettingActivity extends BaseMVPActivity {


    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.about_us_rl)
    RelativeLayout aboutUsRl;
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheRl;
    @BindView(R.id.logout_rl)
    RelativeLayout logoutRl;

    @Override
    public IBasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because it dereferences mMainTitleLayout, which must already
        // be bound by then.
        scheduleBackgroundCheck();
    }

    private void scheduleBackgroundCheck() {
        // Shows the back icon, hides the right icon and sets the title; of the title bar's clicks,
        // only one on id_left_iv closes the screen, and all others fall to default and are
        // ignored.
        mMainTitleLayout.setLeftIcon(R.drawable.common_back)
                .setRightIconVisibility(View.GONE).setTitleText(getString(R.string.setting))
                .setOnClickListener(v -> {
                    switch (v.getId()) {
                        case R.id.id_left_iv:
                            finish();
                            break;
                        default:
                            break;
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }


    @OnClick({R.id.about_us_rl, R.id.clear_cache_rl, R.id.logout_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us_rl:
                // Opens the about screen through its static launcher.
                AboutUsActivity.to(this);
                break;
            case R.id.clear_cache_rl:
                break;
            case R.id.logout_rl:
                loginOut();
                break;
        }
    }

    public void loginOut() {
        Timber.d("loginout");
        BaseServiceHolder holder = new BaseServiceHolder() {
        };
        RopeUserBaseDao dao = holder.getService(this, RopeUserBaseDao.class);
        // subscribe() is called with no handlers, so nothing here reacts to the outcome of the
        // delete.
        dao.delete(AccountManager.getInstance().getUser()).subscribe();

        Intent intent = new Intent(this, RopeGuideActivity.class);
        intent.putExtra("fromType", "fromSetting");
        startActivity(intent);
        // Reads the current user before the next line clears it, so this call must stay ahead of
        // setUser(null).
        AccountPrefs.savePhone(AccountManager.getInstance().getUser());
        AccountManager.getInstance().setUser((RopeUserBaseModel) null);
        // Runs last, once the guide screen has been started and the session data cleared.
        UiController.getInstance().finishAllActivities();
    }


    /**
     * Static launcher for callers outside this class; mContext both builds the Intent and starts
     * it.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, SettingActivity.class);
        mContext.startActivity(intent);
    }
}
