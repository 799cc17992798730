/*
 * Pairs the view interface and the presenter interface of the challenge list screen.
 * ChallengeActivity implements the view and calls the presenter.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;

import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

import java.util.List;

public class ChallengeContract {

    public interface ChallengeView extends PresenterSetter {
        public void showChallengeList(List<ChallengeModel> modelList);

        public void showChallengeNum(int num);

        public Context getConText();
    }

    /**
     * ChallengeActivity calls release from its onDestroy.
     */
    public interface Presenter extends IBasePresenter {
        public void loadChallengeList();
        public void release();
    }
}
