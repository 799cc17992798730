/*
 * Pairs the presenter and view interfaces used by the exercise screens. The presenter starts an
 * exercise, optionally of a given type with a ChallengeModel, and ends it. The view receives time
 * and data refreshes and moves to the end or home screen.
 */
package com.fenvatia.rope.activity.exercise;

import android.content.Context;

import com.fenvatia.rope.activity.exercise.challenge.ChallengeModel;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class ExerciseingContract {
    public interface Presenter extends IBasePresenter {
        void startExercise();
        void startExerciseOfType(int type, ChallengeModel model);
        void finishExercise();
        ChallengeModel getChallengeModel();
    }

    public interface ExerciseingView extends PresenterSetter {
        void toEndActvity(UploadRopeBean uploadRopeBean, int type);
        void toHomeActvity();
        void refreshTime(String time);
        void refreshShowData(int duration, int total, int type);
        void setEndButtonEable(boolean bEnable);
        Context getContext();
    }
}
