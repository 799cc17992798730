package com.fenvatia.rope.logic.share;

/**
 * 分享链接的数据，转成JSON后Base64编码放入分享链接的d参数。fastjson通过getter序列化，getter名即JSON的key。
 */
public class ShareUrlBean {

    /**
     * type : 1挑战成功 2挑战失败 3自由跳 4时间训练 5次数训练
     * date : 结束时间(秒)
     * duration : 跳绳时长(秒)
     * imgUrl : 头像
     * kcal : 卡路里
     * name : 昵称
     * speed : 每分钟个数
     * targetDuration : 目标时间
     * train : 跳绳个数
     * trainSum : 目标个数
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
