/*
 * Pairs a presenter that loads user info and can unregister with a view that shows a nickname and
 * a sex-dependent avatar taken from a URL.
 */
package com.fenvatia.rope.activity.main.me;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class MeConstract {
    public interface Presenter extends IBasePresenter {
        void unregister();
        void loadUserInfo();
    }

    public interface MeView extends PresenterSetter {
        void setNickName(String name);
        void displayAvatar(int sex, String url);
    }
}
