package com.fenvatia.rope.activity.exercise.challenge;

import java.io.Serializable;

/**
 * 一项挑战：目标次数，非连续跳（gapRope 为 false）时另有目标时长（秒）。随 Intent 在挑战各界面间传递。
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
