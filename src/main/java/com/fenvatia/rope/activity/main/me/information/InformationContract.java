/*
 * Declares the two sides of the profile screen's presenter-view pair: the requests the screen can
 * make of the presenter, and the callbacks the presenter uses to update the screen.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.content.Context;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class InformationContract {
    public interface Presenter extends IBasePresenter {

        String getRealName();

        void pickAvatar();

        void destroy();
    }

    public interface InformationView extends PresenterSetter {
        Context getContext();

        void updateAvatar(String url);

        /**
         * Called after a failed avatar upload, just before the loading dialog is hidden.
         */
        void checkAvatarError();

        void showloadDialog();

        void hideloadDialog();

        void saveInfoSucc();
    }
}
