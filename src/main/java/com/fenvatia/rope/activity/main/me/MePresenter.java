/*
 * Feeds MeView with the user's nickname and avatar. The constructor reads the user from
 * AccountManager once and registers on EventBus. loadUserInfo and the refresh event both replay
 * that cached user, while the StringPair event passes a new avatar URL (first) and a nickname
 * (second), each only when it is non-empty.
 */
package com.fenvatia.rope.activity.main.me;

import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class MePresenter implements MeConstract.Presenter {
    private MeConstract.MeView view;
    private RopeUserBaseModel user;

    public MePresenter(MeConstract.MeView view) {
        this.view = view;
        EventBus.getDefault().register(this);

        // Cached here, so a later change of the account's user is not seen by loadUserInfo or the
        // refresh handler.
        user = AccountManager.getInstance().getUser();
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadUserInfo() {
        if (user == null) {
            return;
        }
        view.setNickName(user.getRealName());
        view.displayAvatar(user.getSex(), user.getAvatarUrl());
    }

    /**
     * Without a threadMode, these handlers run on whichever thread posted the event.
     */
    @Subscribe
    public void OnmeFragmentRefreshEvent(ModelHolders.MeFragmentRefreshEvent dataEvent) {
        Timber.d("tubage1:meFragmentRefreshEvent: ");
        if (user == null) {
            return;
        }
        view.setNickName(user.getRealName());
        view.displayAvatar(user.getSex(), user.getAvatarUrl());
    }

    @Subscribe
    public void OnUserInfoChangeEvent(ModelHolders.StringPair dataEvent) {
        Timber.d("OnUserInfoChangeEvent: " + dataEvent.getFirst());
        if (StringUtil.isNotNullString(dataEvent.getFirst())) {
            view.displayAvatar(user.getSex(), dataEvent.getFirst());
        }
        if (StringUtil.isNotNullString(dataEvent.getSecond())) {
            view.setNickName(dataEvent.getSecond());
        }
    }
}
