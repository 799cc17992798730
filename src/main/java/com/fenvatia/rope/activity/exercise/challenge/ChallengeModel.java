package com.fenvatia.rope.activity.exercise.challenge;

import java.io.Serializable;

/**
 * One challenge: a target count, plus a target time in seconds when gapRope is false. Passed
 * between the challenge screens in the Intent.
 */
public class ChallengeModel implements Serializable {

    private int challengeId;
    private String title;
    private int targetCount;
    private int targetDuration;
    private boolean gapRope;

    public ChallengeModel(int challengeId, String title, int targetCount, int targetDuration, boolean gapRope) {
        this.challengeId = challengeId;
        this.title = title;
        this.targetCount = targetCount;
        this.targetDuration = targetDuration;
        this.gapRope = gapRope;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public String getTitle() {
        return title;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public boolean isGapRope() {
        return gapRope;
    }
}
