/*
 * Pairs the guide screen's view and presenter types; neither interface adds members to the base
 * types it extends.
 */
package com.fenvatia.rope.activity.account;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class RopeGuideContract {
    public interface Presenter extends IBasePresenter {

    }

    public interface RopeGuideView extends PresenterSetter {
    }
}
