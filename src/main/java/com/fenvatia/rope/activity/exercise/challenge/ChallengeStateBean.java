package com.fenvatia.rope.activity.exercise.challenge;

/**
 * How many times challenge id was done; stored as JSON by ChallengeStatStore.
 */
public class ChallengeStateBean {

    private int id;
    private int times;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
