package com.fenvatia.rope.activity.exercise.challenge;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import java.util.Arrays;
import java.util.List;

/**
 * Challenge list. The challenges are fixed; the times done are read again on each resume.
 */
public class ChallengePresenter implements ChallengeContract.Presenter {

    /** gapRope: a target count only; otherwise it must be reached within the target seconds. */
    static final List<ChallengeModel> CHALLENGES = Arrays.asList(
            new ChallengeModel(1, "100 jumps", 100, 0, true),
            new ChallengeModel(2, "300 jumps", 300, 0, true),
            new ChallengeModel(3, "500 jumps", 500, 0, true),
            new ChallengeModel(4, "100 jumps in 1 minute", 100, 60, false),
            new ChallengeModel(5, "300 jumps in 3 minutes", 300, 180, false));

    private ChallengeContract.ChallengeView view;

    public ChallengePresenter(ChallengeContract.ChallengeView view) {
        this.view = view;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void loadChallengeList() {
        int num = 0;
        for (ChallengeStateBean state : ChallengeStatStore.getInstance(view.getConText()).getStates()) {
            num += state.getTimes();
        }
        view.showChallengeList(CHALLENGES);
        view.showChallengeNum(num);
    }

    @Override
    public void release() {
    }
}
