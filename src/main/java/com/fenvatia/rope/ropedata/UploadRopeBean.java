/*
 * Serializable value object that describes one jump-rope session as sent to the server, with int
 * codes for challenge mode, challenge outcome and target type. toRopeRowDetailModel turns it into
 * a database row that starts as not uploaded and belongs to the current account. RopeRowRepository
 * serialises these beans with fastjson for upload and reads challengeStatus and challengeId to
 * update the challenge tally.
 */
package com.fenvatia.rope.ropedata;

import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.io.Serializable;

public class UploadRopeBean implements Serializable {
    /**
     * CHALLENGE_NO and CHALLENGE_YES are values for isChallenge, and CHALLENGE_FAIL and
     * CHALLENGE_SUCC are values for challengeStatus. The two zero constants share a number but
     * belong to different fields, so compare each field only with its own pair.
     */
    public static final int CHALLENGE_NO = 0;
    public static final int CHALLENGE_YES = 1;

    public static final int CHALLENGE_FAIL = 0;
    public static final int CHALLENGE_SUCC = 1;

    /**
     * Codes for targetType, matching the 1 to 4 mapping in the field notes below.
     */
    public static final int TIME_TYPE = 1;
    public static final int NUM_TYPE = 2;
    public static final int FREEDOM_TYPE = 3;
    public static final int DOUBLE_TYPE = 4;


    /**
     * challengeId : 挑战id
     * challengeStatus : 挑战成功与否标识
     * count : 跳绳总个数
     * duration : 跳绳总时间
     * energy : 卡路里
     * isChallenge : 是否是挑战跳绳 0-普通跳绳 1-挑战跳绳
     * targetCount : 目标个数
     * targetDuration : 目标时间
     * targetType : 目标类型，1：时间；2:次数;3:自由;4:DoubleUnder
     * startTime : 跳绳开始时间
     * macNo : 跳绳机的mac地址
     */

    private int challengeId;
    private int challengeStatus;
    private int count;
    private int duration;
    private int energy;
    private int isChallenge;
    private int targetCount;
    private int targetDuration;
    private int targetType;
    /**
     * Held in seconds, as the rest of the code treats it: the day start comes from
     * startOfDaySeconds, and dates are built by multiplying by 1000L.
     */
    private int startTime;
    private String macNo;

    /**
     * Takes every field in declaration order. The no-argument constructor below leaves the ints at
     * 0 and macNo null for the setters to fill.
     */
    public UploadRopeBean(int challengeId, int challengeStatus, int count, int duration, int energy, int isChallenge,
                          int targetCount, int targetDuration, int targetType, int startTime, String macNo) {
        this.challengeId = challengeId;
        this.challengeStatus = challengeStatus;
        this.count = count;
        this.duration = duration;
        this.energy = energy;
        this.isChallenge = isChallenge;
        this.targetCount = targetCount;
        this.targetDuration = targetDuration;
        this.targetType = targetType;
        this.startTime = startTime;
        this.macNo = macNo;
    }

    public UploadRopeBean() {
    }

    public String getMacNo() {
        return macNo;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public int getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(int challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getIsChallenge() {
        return isChallenge;
    }

    public void setIsChallenge(int isChallenge) {
        this.isChallenge = isChallenge;
    }

    public int getTargetCount() {
        return targetCount;
    }

    public void setTargetCount(int targetCount) {
        this.targetCount = targetCount;
    }

    public int getTargetDuration() {
        return targetDuration;
    }

    public void setTargetDuration(int targetDuration) {
        this.targetDuration = targetDuration;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Copies every session field onto a new row, marks it as not uploaded and sets zeroTime to the
     * start of the day containing startTime. userId is read from the current AccountManager user
     * at call time, since the bean itself carries no user.
     */
    public RopeRowDetailModel toRopeRowDetailModel(){
        RopeRowDetailModel rowDetailModel = new RopeRowDetailModel();

        rowDetailModel.setIsUpload(0);
        rowDetailModel.setZeroTime(TimeFormatUtils.startOfDaySeconds(startTime));


        rowDetailModel.setChallengeId(challengeId);
        rowDetailModel.setChallengeStatus(challengeStatus);
        rowDetailModel.setCount(count);
        rowDetailModel.setDuration(duration);
        rowDetailModel.setIsChallenge(isChallenge);
        rowDetailModel.setMacNo(macNo);
        rowDetailModel.setStartTime(startTime);
        rowDetailModel.setTargetCount(targetCount);
        rowDetailModel.setTargetDuration(targetDuration);
        rowDetailModel.setTargetType(targetType);
        rowDetailModel.setEnergy(energy);
        rowDetailModel.setUserId(AccountManager.getInstance().getUserId());

        return rowDetailModel;
    }

    @Override
    public String toString() {
        return "UploadRopeBean{" +
                "challengeId=" + challengeId +
                ", challengeStatus=" + challengeStatus +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", isChallenge=" + isChallenge +
                ", targetCount=" + targetCount +
                ", targetDuration=" + targetDuration +
                ", targetType=" + targetType +
                ", startTime=" + startTime +
                ", macNo='" + macNo + '\'' +
                '}';
    }
}
