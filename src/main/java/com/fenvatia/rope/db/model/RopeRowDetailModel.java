/*
 * Maps one row of table_02 through ORMLite annotations, with each column named by a coded constant
 * that the DAO's SQL strings repeat literally, so renaming a constant means editing those strings
 * as well. The database generates s_id, while id is an ordinary stored value. Times are int
 * seconds and are turned into display text by multiplying by 1000L. compareTo orders records
 * newest first, and toUploadBean copies a subset of the fields into an UploadRopeBean for sending.
 */
package com.fenvatia.rope.db.model;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.rope.db.RopeDatabase;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = RopeDatabase.TABLE_ROPE_ROW_DETAIL)
public class RopeRowDetailModel implements Serializable, Comparable<RopeRowDetailModel>{
    /**
     * Column of the database-generated key; every other column constant below names an ordinary
     * value.
     */
    public static final String S_ID = "c_00";
    public static final String ID = "c_01";
    public static final String USERID = "c_02";
    public static final String CHALLENGEID = "c_03";
    public static final String CHALLENGESTATUS = "c_04";
    public static final String COUNT = "c_05";
    public static final String DURATION = "c_06";
    public static final String ENERGY = "c_07";
    public static final String ISCHALLENGE = "c_08";
    public static final String TARGETCOUNT = "c_09";
    public static final String TARGETDURATION = "c_10";

    public static final String TARGETTYPE = "c_11";

    /**
     * The DAO filters time ranges and orders results on this column.
     */
    public static final String STARTTIME = "c_12";
    public static final String UPDATETIME = "c_13";

    public static final String MACNO = "c_14";


    /**
     * Holds one of the STATUS_ values, and the DAO's unuploaded queries select rows where it is 0.
     */
    public static final String ISUPLOAD = "c_15";

    /**
     * The DAO matches its dateNum parameter and its recent-days subquery against this column.
     */
    public static final String ZEROTIME = "c_16";

    public static final int STATUS_ALREADY_SYNC = 1;// 已上传服务器
    public static final int STATUS_NOT_SYNC = 0;// 未上传到服务器



    /**
     * ORMLite assigns this value when the row is created and writes it back into the object, so a
     * model that has not been inserted still holds 0.
     */
    @DatabaseField(generatedId = true, columnName = S_ID)
    private int s_id;
    @DatabaseField(columnName = ID)
    private int id;
    @DatabaseField(columnName = USERID)
    private int userId;
    @DatabaseField(columnName = CHALLENGEID)
    private int challengeId;
    @DatabaseField(columnName = CHALLENGESTATUS)
    private int challengeStatus;
    @DatabaseField(columnName = COUNT)
    private int count;
    @DatabaseField(columnName = DURATION)
    private int duration;
    @DatabaseField(columnName = ENERGY)
    private int energy;
    @DatabaseField(columnName = ISCHALLENGE)
    private int isChallenge;

    @DatabaseField(columnName = TARGETCOUNT)
    private int targetCount;
    @DatabaseField(columnName = TARGETDURATION)
    private int targetDuration;
    @DatabaseField(columnName = TARGETTYPE)
    private int targetType;

    @DatabaseField(columnName = STARTTIME)
    private int startTime;

    @DatabaseField(columnName = UPDATETIME)
    private int updateTime;

    @DatabaseField(columnName = MACNO)
    private String macNo;

    @DatabaseField(columnName = ZEROTIME)
    private int zeroTime;



    /**
     * Starts as STATUS_ALREADY_SYNC, so a new model stays out of the unuploaded queries unless
     * setIsUpload(STATUS_NOT_SYNC) is called before insert.
     */
    @DatabaseField(columnName = ISUPLOAD)
    private int isUpload = STATUS_ALREADY_SYNC;




    public int getIsUpload() {
        return isUpload;
    }

    public int getZeroTime() {
        return zeroTime;
    }

    public void setZeroTime(int zeroTime) {
        this.zeroTime = zeroTime;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getShowTime() {
        // startTime is in seconds; the 1000L widens it to long milliseconds before Date is built,
        // which avoids int overflow.
        return TimeFormatUtils.formatDateWithPattern(new Date(startTime * 1000L), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
    }

    public String getShowEndTime() {
        // The end is start plus duration, so duration is treated as seconds here; for example, a
        // start of 1,700,000,000 plus 600 gives 1,700,000,600, which is then widened to
        // milliseconds. The sum itself is still done in int.
        return TimeFormatUtils.formatDateWithPattern(new Date((startTime + duration) * 1000L), EnumDateFormatter.DATE_TIME_HOUR_SHORT_STR.getFormatter());
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getMacNo() {
        return macNo;
    }

    public void setMacNo(String macNo) {
        this.macNo = macNo;
    }

    @Override
    public String toString() {
        return "RopeRowDetailModel{" +
                "s_id=" + s_id +
                ", id=" + id +
                ", userId=" + userId +
                ", challengeId=" + challengeId +
                ", challengeStatus=" + challengeStatus +
                ", count=" + count +
                ", duration=" + duration +
                ", energy=" + energy +
                ", isChallenge=" + isChallenge +
                ", targetCount=" + targetCount +
                ", targetDuration=" + targetDuration +
                ", targetType=" + targetType +
                ", startTime=" + startTime +
                ", updateTime=" + updateTime +
                ", zeroTime=" + zeroTime +
                ", macNo='" + macNo + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }

    /**
     * Copies eleven fields, in the order the UploadRopeBean constructor takes them, and leaves out
     * s_id, id, userId, updateTime, zeroTime and isUpload.
     */
    public UploadRopeBean toUploadBean(){
        return new UploadRopeBean(challengeId, challengeStatus, count, duration, energy, isChallenge,
                targetCount, targetDuration, targetType, startTime, macNo);
    }

    // Newest start time first
    @Override
    public int compareTo(@NonNull RopeRowDetailModel o) {

        // Subtracting this start from the other's puts later starts first: for a start of 100
        // compared with 200, the result is 200 - 100 = 100, so the record at 100 sorts after the
        // one at 200. Equal starts give 0, and no other field breaks ties.
        return o.startTime - startTime;
    }
}
