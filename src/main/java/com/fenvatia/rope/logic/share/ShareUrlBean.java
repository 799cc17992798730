package com.fenvatia.rope.logic.share;

/**
 * Data of a share link: its JSON, Base64-encoded, is the link's d parameter. fastjson writes it
 * through the getters, whose names are the keys.
 */
public class ShareUrlBean {

    /**
     * type : 1 challenge done, 2 challenge failed, 3 free jump, 4 timed, 5 count
     * date : end time (s)
     * duration : jump time (s)
     * imgUrl : avatar
     * kcal : calories
     * name : nickname
     * speed : jumps per minute
     * targetDuration : target time
     * train : jumps
     * trainSum : target count
     */
    private int type;
    private int date;
    private int duration;
    private String imgUrl;
    private int kcal;
    private String name;
    private int speed;
    private int targetDuration;
    private int train;
    private int trainSum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public int getTrain() {
        return train;
    }

    public void setTrain(int train) {
        this.train = train;
    }

    public int getTrainSum() {
        return trainSum;
    }

    public void setTrainSum(int trainSum) {
        this.trainSum = trainSum;
    }

    @Override
    public String toString() {
        return "ShareUrlBean{" +
                "type=" + type +
                ", date=" + date +
                ", duration=" + duration +
                ", imgUrl='" + imgUrl + '\'' +
                ", kcal=" + kcal +
                ", name='" + name + '\'' +
                ", speed=" + speed +
                ", targetDuration=" + targetDuration +
                ", train=" + train +
                ", trainSum=" + trainSum +
                '}';
    }
}
