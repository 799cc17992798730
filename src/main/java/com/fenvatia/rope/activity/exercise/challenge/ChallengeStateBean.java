package com.fenvatia.rope.activity.exercise.challenge;

/**
 * 某项挑战（id）成功完成的次数，由 ChallengeStatStore 以 JSON 保存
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
