/*
 * Mutable settings record holding a device id, a mode, a float threshold, several short-valued
 * bounds and counters, a timeout, a debug flag and a last-state value, all read and written
 * through plain accessors. The constructor supplies fixed defaults. BleFactory receives instances
 * of this class from its data source as the current user profile and reads deviceId as the current
 * user id.
 */
package com.fenvatia.blesdk.bluetooh.bean;

public class BleUserSettings {
    private int deviceId;
    private int mode;
    private float threshold;
    private short maxValue ;
    private short minValue ;
    private short stepValue ;
    private int timeout;
    private short limit ;
    private boolean debug;
    private short lastState;

    /**
     * Defaults are mode 0, threshold 0, max 90, min 1, step 1, timeout 20, limit 85, debug off and
     * lastState -1. deviceId is not assigned and stays 0. Setters take shorts, so int values must
     * be cast, and any value outside -32768..32767 wraps.
     */
    public BleUserSettings() {
        mode=0;
        threshold=0;
        maxValue=90;
        minValue=1;
        stepValue=1;
        timeout=20;
        limit=85;
        debug =false;
        lastState=-1;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public short getLimit() {
        return limit;
    }

    public void setLimit(short limit) {
        this.limit = limit;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public short getMinValue() {
        return minValue;
    }

    public void setMinValue(short minValue) {
        this.minValue = minValue;
    }

    public short getStepValue() {
        return stepValue;
    }

    public void setStepValue(short stepValue) {
        this.stepValue = stepValue;
    }
    public int getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
    public float getThreshold() {
        return threshold;
    }
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public short getMaxValue() {
        return maxValue;
    }
    public void setMaxValue(short maxValue) {
        this.maxValue = maxValue;
    }
    
    public void setLastState(short lastState) {
        this.lastState = lastState;
    }
    
    public short getLastState() {
        return this.lastState;
    }

}
