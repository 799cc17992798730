package com.melsavia.android_melsavia_ble.model;

/**
 * Stand-in for the wristband vendor SDK (not served): the daily goals of a 0x21 frame.
 */
public class TargetInfo extends Result {
    private int goalSteps, goalDistance, goalCalories, goalSleep, goalActive;

    public void setGoalSteps(int goalSteps) {
        this.goalSteps = goalSteps;
    }

    public void setGoalDistance(int goalDistance) {
        this.goalDistance = goalDistance;
    }

    public void setGoalCalories(int goalCalories) {
        this.goalCalories = goalCalories;
    }

    public void setGoalSleep(int goalSleep) {
        this.goalSleep = goalSleep;
    }

    public void setGoalActive(int goalActive) {
        this.goalActive = goalActive;
    }
}
