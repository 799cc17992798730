/*
 * Holds a response for callers: a status, an address, a BleResponseCode and the BleScanResult it
 * came from. Apart from the bean constructor it is a plain holder with getters and setters.
 */
package com.fenvatia.blesdk.core;

public class BleResponse {
    //状态
    private int status;
    //address
    private String address = null;
    //device信息
    private BleScanResult bean;

    public BleResponse() {
    }

    /**
     * The address is taken from the bean's result string, not from a device address; with a null
     * bean it stays null.
     */
    public BleResponse(BleScanResult bean) {
        this.bean = bean;
        if (this.bean != null) {
            address = this.bean.getResult();
        }
    }


    public enum BleResponseCode {
        SUCCESS, FAIL, CONNECTING, CONNECTED, DISCONNECT, NOSUPPORT, FOUNDDEVICES, BLEOFF, STARTCONN, STARTSCAN, BLEGATTSUCCESS, BLEON, BLEDISCOVERED, BLEWRITE
    }

    /**
     * Null until setCode is called, since no constructor sets it.
     */
    private BleResponseCode code;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public BleScanResult getBean() {
        return bean;
    }

    public void setBean(BleScanResult bean) {
        this.bean = bean;
    }

    public BleResponseCode getCode() {
        return code;
    }

    public void setCode(BleResponseCode code) {
        this.code = code;
    }


}
