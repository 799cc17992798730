/*
 * Holds one decoded rope reading, either a history record with start and duration values or a live
 * reading with an action time. The bean can be turned into a database row model for the current
 * user and device. Only toRopeRowDetailModel does more than store values, filling in upload,
 * target and challenge defaults and computing energy and the day start.
 */
package com.fenvatia.rope.logic.ble;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.common.CalorieCalculator;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

public class RopeDecodeBean {

    int count;

    /**
     * Filled only by decodeCurrentData, and not carried into the row model.
     */
    int actionTime;

    int startTime;

    int userTime;

    boolean isHistory = false;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getActionTime() {
        return actionTime;
    }

    public void setActionTime(int actionTime) {
        this.actionTime = actionTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public int getUserTime() {
        return userTime;
    }

    public void setUserTime(int userTime) {
        this.userTime = userTime;
    }

    @Override
    public String toString() {
        return "RopeDecodeBean{" +
                "count=" + count +
                ", actionTime=" + actionTime +
                ", startTime=" + startTime +
                ", userTime=" + userTime +
                ", isHistory=" + isHistory +
                '}';
    }

    public RopeRowDetailModel toRopeRowDetailModel(){
        RopeRowDetailModel ropeRowDetailModel = new RopeRowDetailModel();
        ropeRowDetailModel.setUserId(AccountManager.getInstance().getUserId());
        ropeRowDetailModel.setIsUpload(0);
        // Each row is created as not uploaded, target type 3, not a challenge, and tagged with the
        // application's current device MAC.
        ropeRowDetailModel.setTargetType(3);
        ropeRowDetailModel.setMacNo(MainApplication.macNo);
        ropeRowDetailModel.setIsChallenge(0);
        ropeRowDetailModel.setStartTime(startTime);
        // userTime is stored as the row's duration.
        ropeRowDetailModel.setDuration(userTime);
        ropeRowDetailModel.setCount(count);
        // Energy depends only on the jump count, through CalorieCalculator.
        ropeRowDetailModel.setEnergy(CalorieCalculator.calcCaloriesBySpeed(count));
        // The day-start value is derived from startTime, so a bean with startTime 0, such as a
        // live reading, gets the day start of 0.
        ropeRowDetailModel.setZeroTime(TimeFormatUtils.startOfDaySeconds(startTime));
        return ropeRowDetailModel;
    }
}
