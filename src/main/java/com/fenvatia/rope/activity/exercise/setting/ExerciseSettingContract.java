/*
 * Pairs the view and presenter interfaces for the exercise settings screen; the view only has to
 * supply a Context.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.content.Context;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class ExerciseSettingContract {
    public interface View extends PresenterSetter {
        Context getConText();
    }

    public interface Presenter extends IBasePresenter {
        void init();
    }
}
