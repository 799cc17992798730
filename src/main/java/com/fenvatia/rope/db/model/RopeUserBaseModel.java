package com.fenvatia.rope.db.model;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.rope.common.AgeCalculator;

import java.io.Serializable;

/**
 * Description :<br>
 * 跳绳用户数据库信息Model
 */
@DatabaseTable(tableName = "table_01")
public class RopeUserBaseModel implements Serializable, Cloneable, Comparable<RopeUserBaseModel> {

    // userInfo 字段

    /**
     * 模态数据库对象主键,自增
     */
    @DatabaseField(generatedId = true, columnName = C_ID)
    private int mModelId;

    /**
     * 用户id，《服务器生成》
     */
    @JSONField(name = "id")
    @DatabaseField(columnName = C_USER_ID, defaultValue = "0")
    private int userId;

    /**
     * 用户昵称
     */
    @DatabaseField(columnName = C_USER_NAME, width = 50)
    private String userName;

    /**
     * 用户电话号码
     */
    @DatabaseField(columnName = C_PHONE_NO, width = 50)
    private String phoneNo;

    /**
     * 手机号，邮箱，QQ，微信等登录密码
     */
    @DatabaseField(columnName = C_PASSWORD)
    private String password;

    /**
     * 用户状态
     */
    @DatabaseField(columnName = C_STATUS)
    private short status;

    /**
     * 注册类型 1手机注册 2.邮箱注册 3.未明（预留） 4微博 5.qq 6.微信
     */
    @DatabaseField(columnName = C_REGISTER_TYPE, defaultValue = "1")
    private short registerType;

    /**
     * 真实昵称(QQ，微博)
     */
    @DatabaseField(columnName = C_REAL_NAME)
    private String realName;

    /**
     * 头像
     */
    @DatabaseField(columnName = C_AVATAR_URL)
    private String avatarUrl;

    /**
     * 个人描述
     */
    @DatabaseField(columnName = C_DESCRIPTION)
    private String description;

    /**
     * 本期图片url地址
     */
    @DatabaseField(columnName = C_INDEXIMAGEURL)
    private String indexImgUrl;

    /**
     * 使用的家庭用户数量
     */
    @DatabaseField(columnName = C_FAMILY_USE_NUM)
    private int familyUseNum;


    //  user_settings  字段

    /**
     * 生日 (格式为yyyyMMdd,如20100101)
     */
    @DatabaseField(canBeNull = false, columnName = C_BIRTHDAY, defaultValue = "19900000")
    private int birthday = 0;

    /**
     * 性别
     */
    @DatabaseField(canBeNull = false, columnName = C_SEX, defaultValue = "1")
    private short sex = 1;

    /**
     * 用户单位类型
     */
    @DatabaseField(canBeNull = false, columnName = C_UNIT, defaultValue = "1")
    private short unit = 1;

    /**
     * 身高（cm）
     */
    @DatabaseField(canBeNull = false, columnName = C_HEIGHT, defaultValue = "0")
    private int height = 0;


    // device_user_settings  字段

    /**
     * 体脂率
     */
    @DatabaseField(columnName = C_BASIS_FAT, defaultValue = "0.0")
    private float firstFat = 0f;

    /**
     * 基础体重
     */
    @JSONField(name = "lastWeight")
    @DatabaseField(columnName = C_BASIS_WEIGHT, defaultValue = "0.0")
    private float basisWeight = 0f;

    /**
     * 第一次体重
     */
    @DatabaseField(columnName = C_FRIST_WEIGHT, defaultValue = "0.0")
    private float firstWeight = 0f;


    // 跳绳数据库同步相关字段

    /**
     * 蓝牙是否同步
     */
    @DatabaseField(columnName = C_IS_SYNC_BLE)
    private boolean isSyncBle = false;

    /**
     * 云平台是否同步
     */
    @DatabaseField(columnName = C_IS_SYNC_CLOUD)
    private boolean isSyncCloud = false;

    /**
     * 父用户UID，用于子用户关联主用户
     * 默认为0，主用户Uid
     */
    @DatabaseField(columnName = C_PUID)
    private int PUId = 0;

    /**
     * 关联名称
     */
    @DatabaseField(columnName = C_RELEVANCENAME)
    private short relevanceName = 0;

    /**
     * 退出设备
     */
    @DatabaseField(columnName = C_EXITDEVICE, canBeNull = false)
    private short exitDevice = 0;

    /**
     * Stored in its own column and also bound to the JSON key accessToken, so both the table and
     * the server payload fill it.
     */
    @DatabaseField(columnName = C_ACCESS_TOKEN)
    @JSONField(name = "accessToken")
    private String accessToken;

    @DatabaseField(columnName = C_REFRESH_TOKEN)
    @JSONField(name = "refreshToken")
    private String refreshToken;

    @DatabaseField(columnName = C_RANDOM_KEY)
    private String randomKey;

    @DatabaseField(columnName = C_BIND_INFO)
    private String bindInfo;

    /**
     * updateTime and createTime take part in compareTo, so a model that differs only in a
     * timestamp is reported as changed.
     */
    @DatabaseField(columnName = C_UPDATE_TIME)
    private long updateTime;

    @DatabaseField(columnName = C_CREATE_TIME)
    private long createTime;

    /**
     * age, smsCode and openAccessToken have no DatabaseField, so they are never written to or read
     * from the table and come back at their initial values after a load.
     */
    private int age = 0;

    private String smsCode = "";

    private String openAccessToken;

    /**
     * ORMLite and fastjson create instances through this no-argument constructor before filling
     * fields, so it must stay.
     */
    public RopeUserBaseModel() {
    }


    /**
     * No constant exists for type 3. These are int while registerType is short, so comparisons
     * widen the field and assignments need a cast.
     */
    public static final int REGISTER_TYPE_PHONE = 1;   // 注册类型 1手机注册
    public static final int REGISTER_TYPE_EMAIL = 2;  //注册类型 2.邮箱注册
    public static final int REGISTER_TYPE_WEIBO = 4;  // 注册类型 4.微博
    public static final int REGISTER_TYPE_QQ = 5;   // 注册类型 5.qq
    public static final int REGISTER_TYPE_WEIXIN = 6;   // 注册类型  6微信

    // 数据库表的域
    public static final String C_ID = "c_01";
    /**
     * These names are the actual column names in the stored table. Changing one makes ORMLite look
     * for a different column, so rows already saved under the old name are no longer read into
     * that field.
     */
    public static final String C_USER_ID = "c_02";
    public static final String C_USER_NAME = "c_04";
    public static final String C_PHONE_NO = "c_05";
    public static final String C_PASSWORD = "c_10"; // 密码
    public static final String C_STATUS = "c_11"; // 档案状态
    public static final String C_REGISTER_TYPE = "c_12";
    public static final String C_REAL_NAME = "c_14";
    public static final String C_AVATAR_URL = "c_15";
    public static final String C_BIRTHDAY = "c_16"; // 生日
    public static final String C_SEX = "c_17"; // 性別
    public static final String C_UNIT = "c_18";
    public static final String C_HEIGHT = "c_19"; // 身高
    public static final String C_BASIS_FAT = "c_24";
    public static final String C_BASIS_WEIGHT = "c_23"; // 基础体重
    public static final String C_FRIST_WEIGHT = "c_25"; // 初次体重
    public static final String C_IS_SYNC_BLE = "c_26";
    public static final String C_IS_SYNC_CLOUD = "c_27"; // 云平台是否同步 0、未同步 1、已同步
    public static final String C_PUID = "c_28";
    public static final String C_RELEVANCENAME = "c_29";
    public static final String C_DESCRIPTION = "c_30";
    public static final String C_INDEXIMAGEURL = "c_31";
    public static final String C_EXITDEVICE = "c_32";
    public static final String C_FAMILY_USE_NUM = "c_33";
    public static final String C_ACCESS_TOKEN = "c_36"; // 提供资源的令牌
    public static final String C_REFRESH_TOKEN = "c_37"; //刷新令牌
    public static final String C_RANDOM_KEY = "c_35";
    public static final String C_BIND_INFO = "c_38";
    public static final String C_UPDATE_TIME = "c_39";
    public static final String C_CREATE_TIME = "c_40";

    public int getModelId() {
        return mModelId;
    }

    public void setModelId(int mModelId) {
        this.mModelId = mModelId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getAge() {
        // Age is recomputed from birthday on every call and overwrites the field, so a value given
        // to setAge lasts only until the next getAge; toString prints the field as it stands, not
        // a fresh computation.
        age = AgeCalculator.getAge(birthday);
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getUserId() {

        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getRegisterType() {
        return registerType;
    }

    public void setRegisterType(short registerType) {
        this.registerType = registerType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getBirthday() {
        return birthday;
    }

    /**
     * Expects yyyyMMdd as a plain int, e.g. 20100101 for 1 January 2010; the column default
     * 19900000 carries zero month and day.
     */
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public short getSex() {
        return sex;
    }

    public void setSex(short sex) {
        this.sex = sex;
    }

    public short getUnit() {
        return unit;
    }

    public void setUnit(short unit) {
        this.unit = unit;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getBasisWeight() {
        return basisWeight;
    }

    public void setBasisWeight(float basisWeight) {
        this.basisWeight = basisWeight;
    }

    public float getFirstFat() {
        return firstFat;
    }

    public void setFirstFat(float firstFat) {
        this.firstFat = firstFat;
    }

    public float getFirstWeight() {
        return firstWeight;
    }

    public void setFirstWeight(float firstWeight) {
        this.firstWeight = firstWeight;
    }

    public boolean isSyncBle() {
        return isSyncBle;
    }

    public void setSyncBle(boolean syncBle) {
        isSyncBle = syncBle;
    }

    public boolean isSyncCloud() {
        return isSyncCloud;
    }

    public void setSyncCloud(boolean syncCloud) {
        isSyncCloud = syncCloud;
    }

    public int getPUId() {
        return PUId;
    }

    public void setPUId(int PUId) {
        this.PUId = PUId;
    }

    public int getFamilyUseNum() {
        return familyUseNum;
    }

    public void setFamilyUseNum(int familyUseNum) {
        this.familyUseNum = familyUseNum;
    }

    /**
     * Changes only the in-memory count; the table keeps the old value until this model is saved
     * again.
     */
    public void addFamilyUseNum() {
        this.familyUseNum++;
    }

    public short getRelevanceName() {
        return relevanceName;
    }

    public void setRelevanceName(short relevanceName) {
        this.relevanceName = relevanceName;
    }

    /**
     * 父用户id为0时为主用户
     */
    public boolean isMainUser() {
        // Any non-zero PUId, negative ones included, makes this a sub-user.
        return PUId == 0;
    }

    public String getIndexImgUrl() {
        return indexImgUrl;
    }

    public void setIndexImgUrl(String indexImgUrl) {
        this.indexImgUrl = indexImgUrl;
    }

    public short getExitDevice() {
        return exitDevice;
    }

    public void setExitDevice(short exitDevice) {
        this.exitDevice = exitDevice;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getOpenAccessToken() {
        return openAccessToken;
    }

    public void setOpenAccessToken(String openAccessToken) {
        this.openAccessToken = openAccessToken;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return "RopeUserBaseModel{" +
                "mModelId=" + mModelId +
                ", userId=" + userId +
                ", userName='" + userName + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", password='" + password + '\'' +
                ", status=" + status +
                ", registerType=" + registerType +
                ", realName='" + realName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", description='" + description + '\'' +
                ", indexImgUrl='" + indexImgUrl + '\'' +
                ", familyUseNum=" + familyUseNum +
                ", birthday=" + birthday +
                ", sex=" + sex +
                ", unit=" + unit +
                ", height=" + height +
                ", firstFat=" + firstFat +
                ", basisWeight=" + basisWeight +
                ", firstWeight=" + firstWeight +
                ", isSyncBle=" + isSyncBle +
                ", isSyncCloud=" + isSyncCloud +
                ", PUId=" + PUId +
                ", relevanceName=" + relevanceName +
                ", exitDevice=" + exitDevice +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", randomKey='" + randomKey + '\'' +
                ", bindInfo='" + bindInfo + '\'' +
                ", updateTime=" + updateTime +
                ", createTime=" + createTime +
                ", age=" + age +
                ", smsCode='" + smsCode + '\'' +
                ", openAccessToken='" + openAccessToken + '\'' +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one; every field here is a primitive or an immutable
        // String, so the copy shares no mutable state with the original.
        return super.clone();
    }

    @Override
    public int compareTo(@NonNull RopeUserBaseModel o) {
        // Returns only 1 or 0, so it only tells whether the two models differ and never orders
        // them; with any difference both a.compareTo(b) and b.compareTo(a) are 1. Only the fields
        // listed here count: mModelId, phoneNo, password, familyUseNum, both sync flags, tokens,
        // randomKey, bindInfo, age, smsCode and openAccessToken are ignored, so a change in only
        // those reads as no change.
        if (this.userId != o.getUserId()
                || !isTwoStringEqual(this.userName, o.getUserName())
                || this.status != o.getStatus()
                || this.registerType != o.getRegisterType()
                || !isTwoStringEqual(this.realName, o.getRealName())
                || this.birthday != o.getBirthday()
                || this.sex != o.getSex()
                || this.unit != o.getUnit()
                || this.height != o.getHeight()
                || this.firstFat != o.getFirstFat()
                || this.basisWeight != o.getBasisWeight()
                || this.firstWeight != o.getFirstWeight()
                || this.PUId != o.getPUId()
                || this.relevanceName != o.getRelevanceName()
                || this.exitDevice != o.getExitDevice()
                || this.updateTime != o.getUpdateTime()
                || this.createTime != o.getCreateTime()
                || !isTwoStringEqual(this.avatarUrl, o.getAvatarUrl())
                || !isTwoStringEqual(this.description, o.getDescription())
                || !isTwoStringEqual(this.indexImgUrl, o.getIndexImgUrl())) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Null counts as equal to null; null against any non-null string is unequal, so a field going
     * from null to "" is seen as a change.
     */
    public boolean isTwoStringEqual(String str1, String str2) {
        if (str1 != null && str2 != null && str1.equals(str2)) {
            return true;
        }
        if (str1 == null && str2 == null) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new settings object on each call from the current fields; age goes in through
     * getAge, so it reflects birthday at call time rather than the stored age field.
     */
    public BleUserSettings getBleUserbase() {
        BleUserSettings ropeUserBase = new BleUserSettings();
        // The setter names on the target differ from the source fields: age goes to timeout, unit
        // to step value, userId to device id, basisWeight to threshold, sex to min value,
        // isSyncBle to debug and height to mode. Keep this mapping when editing either side.
        ropeUserBase.setTimeout(getAge());
        ropeUserBase.setStepValue(unit);
        ropeUserBase.setDeviceId(userId);
        ropeUserBase.setThreshold(basisWeight);
        ropeUserBase.setMinValue(sex);
        ropeUserBase.setDebug(isSyncBle);
        ropeUserBase.setMode(height);
        return ropeUserBase;
    }
}
