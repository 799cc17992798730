/*
 * Keeps the view passed in by the activity's createPresenter; init has an empty body.
 */
package com.fenvatia.rope.activity.exercise.setting;

public class ExerciseSettingPresenter implements ExerciseSettingContract.Presenter {

    private ExerciseSettingContract.View view;

    public ExerciseSettingPresenter(ExerciseSettingContract.View view) {
        this.view = view;
    }

    @Override
    public void init() {

    }
}
