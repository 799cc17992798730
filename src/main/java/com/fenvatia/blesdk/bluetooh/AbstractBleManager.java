package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.BleCharacteristic;

/**
 * Base of the command senders. Subclasses pick the bytes and the characteristic for a command
 * type; send writes them through the client to the connected device.
 */
public abstract class AbstractBleManager {

    public enum BleSendType {
        // written to the characteristic
        POST,
        // not sent
        NONE
    }

    private int type;
    private Object data;
    private int currentAction;
    private AbstractClientBle mBle;

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object getActionData() {
        return data;
    }

    public void setCurrentAction(int action) {
        currentAction = action;
    }

    public int getCurrentAction() {
        return currentAction;
    }

    public void setmContext(AbstractClientBle ble) {
        mBle = ble;
    }

    /**
     * The client set by setmContext, else the scale client the rope connects through.
     */
    public AbstractClientBle getmBle() {
        return mBle != null ? mBle : BleFactory.getInstance().getScaleClient();
    }

    public AbstractClientBle getBleClient() {
        return getmBle();
    }

    protected BleSendType getSendType() {
        return BleSendType.NONE;
    }

    protected byte[] getCommandBytes() {
        return null;
    }

    public byte[] getBody() {
        return getCommandBytes();
    }

    public boolean shouldWaitResult() {
        return false;
    }

    public int getPriority() {
        return 0;
    }

    public int getTimeoutMs() {
        return 300;
    }

    public boolean isStopNotify() {
        return false;
    }

    public BleCharacteristic getReadBGCharacteristic() {
        return getmBle().getReadCommand();
    }

    public BleCharacteristic getSendBGCharacteristic() {
        return getmBle().getWriteCommand();
    }

    public BleCharacteristic getGattCharacteristic() {
        return getSendBGCharacteristic();
    }

    public BleCharacteristic getCharacteristic() {
        return getSendBGCharacteristic();
    }

    /**
     * Writes the body of a POST command to the characteristic of its type. Nothing is sent while
     * the client is not connected or the command has no bytes.
     */
    public void send(int type, Object data, BleResultCallback callback) {
        this.type = type;
        this.data = data;
        AbstractClientBle client = getmBle();
        if (getSendType() != BleSendType.POST || client == null || !client.isConnected()) {
            return;
        }
        byte[] body = getBody();
        BleCharacteristic characteristic = getCharacteristic();
        if (body == null || characteristic == null) {
            return;
        }
        characteristic.setValue(body);
        boolean result = client.writeCharacteristic(BleFactory.getConnectedDeviceMac(), characteristic);
        timber.log.Timber.d("tttt:send type:" + type + " " + BleCommandUtils.toHexString(body) + " result:" + result);
    }

    public void sendCommand(int type, byte[] data, BleResultCallback callback) {
        send(type, data, callback);
    }
}
