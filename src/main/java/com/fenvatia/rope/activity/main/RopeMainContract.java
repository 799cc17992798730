/*
 * Groups the main screen's presenter and view interfaces; the view exposes the fragment currently
 * shown.
 */
package com.fenvatia.rope.activity.main;

import android.support.v4.app.Fragment;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class RopeMainContract {

    public interface Presenter extends IBasePresenter {

    }

    public interface RopeMainView extends PresenterSetter {

        Fragment getShowFragment();
    }
}
