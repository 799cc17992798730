/*
 * Turns a numeric command code and an untyped data object into one Bluetooth request: its bytes,
 * characteristic, send mode, wait flag, priority and timeout. Each override switches on getType()
 * and reads the payload from getData(), both held by the base manager; callers in this document
 * supply them through send(code, data, callback). BleCommandUtils builds the bytes. Codes not
 * handled here fall through to the base class.
 */
package com.fenvatia.blesdk.bluetooh;

import android.content.Context;

import com.fenvatia.blesdk.bluetooh.bean.BleUserProfile;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.common.EnumBleUserOpt;
import com.fenvatia.blesdk.core.BleCharacteristic;

/**
 * 蓝牙命令的组装及发送参数
 */
public class BleCommandManager extends AbstractBleManager {

    /**
     * Codes 0 to 11 go to the write characteristic and codes 100 to 199 go to the third
     * characteristic; see getCharacteristic. Code 8 is not defined.
     */
    public static final int CMD_QUERY_INFO = 0;
    public static final int CMD_QUERY_STATE = 1;
    public static final int CMD_SEND_USER_INFO = 2; //发送用户信息

    public static final int CMD_SEND_UNIT = 3;

    public static final int CMD_SEND_SETTING = 4;

    public static final int CMD_ADD_USER = 5;//添加用户

    public static final int CMD_QUERY_SETTING = 6;

    public static final int CMD_QUERY_VERSION = 7;

    public static final int CMD_DELETE_USER = 9;// 删除用户

    public static final int CMD_RAW_PAYLOAD = 10;

    public static final int CMD_PAYLOAD_ACK = 11;

    public static final int CMD_SYNC_GLOBAL = 100;

    public static final int CMD_SET_INT_SETTINGS = 101;

    public static final int CMD_SEND_RAW_BYTES = 102;
    public static final int CMD_SET_SCREEN = 103;
    public static final int CMD_FLASH_SCREEN = 104; //屏幕闪烁
    public static final int CMD_SET_ALARM = 105;
    public static final int CMD_GET_UNIT = 106;
    public static final int CMD_SET_MODE = 107;

    private Context context;

    public BleCommandManager(Context context) {
        this.context = context;
    }

    /**
     * Every defined code except CMD_RAW_PAYLOAD and CMD_SEND_RAW_BYTES is sent as POST. Those two,
     * and any unknown code, take the base class choice.
     */
    @Override
    protected BleSendType getSendType() {
        int type = getType();
        switch (type) {
            case CMD_QUERY_INFO:
            case CMD_QUERY_VERSION:
            case CMD_QUERY_STATE:
            case CMD_QUERY_SETTING:
            case CMD_SEND_USER_INFO:
            case CMD_SYNC_GLOBAL:
            case CMD_ADD_USER:
            case CMD_DELETE_USER:
            case CMD_SEND_SETTING:
            case CMD_SET_INT_SETTINGS:
            case CMD_SET_ALARM:
            case CMD_SET_MODE:
            case CMD_PAYLOAD_ACK:
            case CMD_SET_SCREEN:
            case CMD_FLASH_SCREEN:
            case CMD_GET_UNIT:
            case CMD_SEND_UNIT:
                return BleSendType.POST;
            default:
                return super.getSendType();
        }
    }

    /**
     * Each case casts getData() to the type it expects. The screen, flash and mode codes expect an
     * Integer, and a null or any other type throws here. Alarm and int settings expect int[], add
     * and delete expect BleUserSettings, user info expects BleUserProfile, and payload, ack and
     * raw bytes expect byte[]. Most helper builders return null instead of throwing when the data
     * is null or of the wrong type.
     */
    @Override
    protected byte[] getCommandBytes() {
        int type = getType();
        switch (type) {
            case CMD_SEND_SETTING:
                return getPayloadBytes();
            case CMD_QUERY_INFO:
                return BleCommandUtils.buildCommand19();
            case CMD_SEND_USER_INFO:
                return buildMeasureBytes(getData());
            case CMD_SEND_UNIT:
                return buildGlobalSettingBytes();
            case CMD_SET_INT_SETTINGS:
                return buildSettingBytes(getData());
            case CMD_ADD_USER:
                return buildAddUserBytes(getData());
            case CMD_QUERY_SETTING:
                return BleCommandUtils.buildCommand20();
            case CMD_SYNC_GLOBAL:
                return BleCommandUtils.buildCommand32();
            case CMD_DELETE_USER:
                return buildDeleteUserBytes(getData());
            case CMD_QUERY_VERSION:
                return BleCommandUtils.buildCommand21();
            case CMD_QUERY_STATE:
                return BleCommandUtils.buildCommand23();
            case CMD_SET_SCREEN:
                return BleCommandUtils.buildCommand35((int) getData());
            case CMD_FLASH_SCREEN:
                return BleCommandUtils.buildCommand36((int) getData());
            case CMD_SEND_RAW_BYTES:
                return getRawBytes(getData());
            case CMD_PAYLOAD_ACK:
                return getAckBytes();
            case CMD_SET_ALARM:
                // The array must hold at least five ints. Index 0 equal to 1 sets the first
                // boolean argument, and indexes 1 to 4 pass straight through. A shorter array
                // throws ArrayIndexOutOfBoundsException.
                int[] alarmSettings = (int[]) getData();
                return BleCommandUtils.buildWifiClockDebugCommand(alarmSettings[0]==1,alarmSettings[1],alarmSettings[2],alarmSettings[3],alarmSettings[4]);
            case CMD_GET_UNIT:
                return BleCommandUtils.buildCommand38();
            case CMD_SET_MODE:
                return BleCommandUtils.buildCommand39((int) getData());
            default:
                return super.getCommandBytes();
        }
    }

    /**
     * Null data gives null. Any non-null value must be a byte[], or the cast throws.
     */
    private byte[] getRawBytes(Object data) {
        if (data == null) {
            return null;
        }
        return (byte[]) getData();
    }

    /**
     * Needs an int[] with at least two entries, and only the first two are passed on. Null or any
     * other type gives null.
     */
    private byte[] buildSettingBytes(Object data) {
        if (data == null || !(data instanceof int[])) {
            return null;
        }
        int[] settings = (int[]) data;
        return BleCommandUtils.buildCommand33(settings[0], settings[1]);
    }

    /**
     * Uses the same user packet builder as add; only the operation value differs.
     */
    private byte[] buildDeleteUserBytes(Object data) {
        if (data == null || !(data instanceof BleUserSettings)) {
            return null;
        }
        BleUserSettings user = (BleUserSettings) data;
        return BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_DELETE.getVal(), user);
    }


    private byte[] buildAddUserBytes(Object data) {
        if (data == null || !(data instanceof BleUserSettings)) {
            return null;
        }
        BleUserSettings user = (BleUserSettings) data;
        return BleCommandUtils.buildUserInfoPacket(EnumBleUserOpt.USER_ADD_OR_UPDATE.getVal(),
                user);
    }

    /**
     * Returns the payload unchanged, so the caller must supply the complete packet, as
     * syncGlobalSetting does with the time zone command.
     */
    private byte[] getPayloadBytes() {
        return (byte[]) getData();
    }

    private byte[] getAckBytes() {
        return (byte[]) getData();
    }

    private byte[] buildGlobalSettingBytes() {
        return BleCommandUtils.buildCommand18();
    }

    /**
     * Encodes both the config and the weight of a BleUserProfile. Null or any other type gives
     * null.
     */
    private byte[] buildUnitBytes(Object data) {
        BleUserProfile userProfile = null;
        if (data != null && data instanceof BleUserProfile) {
            userProfile = (BleUserProfile) data;
        }

        if (userProfile == null) {
            return null;
        }
        return BleCommandUtils.buildUserCommand(userProfile.getConfig(), userProfile.getWeight());
    }

    /**
     * Only the profile's config is encoded. Its weight is ignored, and its enabled flag is read by
     * shouldWaitResult instead.
     */
    private byte[] buildMeasureBytes(Object data) {
        BleUserProfile userProfile = null;
        if (data != null && data instanceof BleUserProfile) {
            userProfile = (BleUserProfile) data;
        }

        if (userProfile == null) {
            return null;
        }
        return BleCommandUtils.buildUserUnitCommand(userProfile.getConfig());
    }

    /**
     * The payload sets the wait flag only for CMD_SEND_USER_INFO and CMD_QUERY_STATE. There the
     * flag is the BleUserProfile's enabled value, and it is false for any other payload.
     * CMD_SYNC_GLOBAL and CMD_SET_INT_SETTINGS always wait, and every other code does not.
     * Example: syncDevicesTime sends CMD_QUERY_STATE with an enabled profile, so that request
     * waits.
     */
    @Override
    public boolean shouldWaitResult() {
        int type = getType();
        boolean isEnabled = false;
        if (getData() instanceof BleUserProfile) {
            BleUserProfile mUserProfile = (BleUserProfile) getData();
            if (mUserProfile != null) {
                isEnabled = mUserProfile.isEnabled();
            }
        }
        switch (type) {
            case CMD_SEND_USER_INFO:
            case CMD_QUERY_STATE:
                return isEnabled;
            case CMD_SYNC_GLOBAL:
            case CMD_SET_INT_SETTINGS:
                return true;
            case CMD_SEND_RAW_BYTES:
                return false;
            case CMD_RAW_PAYLOAD:
            case CMD_QUERY_INFO:
            case CMD_QUERY_VERSION:
            case CMD_QUERY_SETTING:
            case CMD_PAYLOAD_ACK:
            case CMD_FLASH_SCREEN:
                return false;
            default:
                return false;
        }
    }


    /**
     * Only six codes get a nonzero value: user info 3; state query and global sync 2; flash
     * screen, int settings and raw bytes 1. All others get 0.
     */
    @Override
    public int getPriority() {
        int type = getType();
        switch (type) {
            case CMD_SEND_USER_INFO:
                return 3;
            case CMD_FLASH_SCREEN:
                return 1;
            case CMD_QUERY_STATE:
                return 2;
            case CMD_SYNC_GLOBAL:
                return 2;
            case CMD_SET_INT_SETTINGS:
                return 1;
            case CMD_SEND_RAW_BYTES:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Timeouts are in milliseconds. CMD_FLASH_SCREEN and every unlisted code use 300.
     */
    @Override
    public int getTimeoutMs() {
        int type = getType();
        switch (type) {
            case CMD_SEND_USER_INFO:
                return 1000;
            case CMD_QUERY_STATE:
                return 200;
            case CMD_SYNC_GLOBAL:
                return 300;
            case CMD_SEND_RAW_BYTES:
                return 3000;
            case CMD_SET_INT_SETTINGS:
                return 1700;
            case CMD_FLASH_SCREEN:
            default:
                return 300;
        }
    }

    /**
     * Codes from 100 to 199 use the base manager's third characteristic; this covers
     * CMD_SYNC_GLOBAL through CMD_SET_MODE. Every other code, such as CMD_QUERY_INFO, uses its
     * write characteristic.
     */
    @Override
    public BleCharacteristic getCharacteristic() {
        int type = getType();
        if (type >= CMD_SYNC_GLOBAL && type < 200) {
            timber.log.Timber.d("tttt:set set set read wifi characteristic:" + type);
                return getmBle().getThirdCommand();
        } else {
            timber.log.Timber.d("tttt:set set set read nomal characteristic:" + type);
            return getmBle().getWriteCommand();
        }
    }
}
