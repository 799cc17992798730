/*
 * Runs a binding scan in bind mode, where every accepted result goes to the scale list and none to
 * the band list. The constructor sets a flag for a specific target, a target address, a string of
 * bound addresses and comma-separated name fragments. matchesDevice accepts named devices
 * containing "FENVATIA" and unnamed devices whose scan record matches the base class codes. The
 * overridden addDevice filters them against that setup, and storing any device sets the connected
 * flag, so isConnectReady turns true once a result is held.
 */
package com.fenvatia.blesdk.core.scan;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.bluetooh.DeviceRssiComparator;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.base.AbstractScanResultHandler;
import com.fenvatia.scale.lib.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class BindScanResultHandler extends AbstractScanResultHandler {
    public static final String BIND_HANDLER_NAME = "BindScanResultHandler";

    private String nameFilterText;
    private String extraInfo;
    private String[] nameFilters;
    private List<String> nameFilterList;
    /**
     * Returned by getBandAddress and compared with the device address only when specified is true.
     */
    private String targetAddress;
    private boolean specified;
    /**
     * Returned by getBandName; in an untargeted scan, a device whose address occurs in this string
     * is skipped.
     */
    private String boundAddress;

    /**
     * bandName is split on commas into name fragments, so "ISM2,SIGNAL" gives two; when StringUtil
     * rejects it, nameFilterList stays null and no name filter applies.
     */
    public BindScanResultHandler(boolean isSpecific, String macAddress, String address, String bandName, String deviceToken) {
        super(true);
        this.specified = isSpecific;
        this.boundAddress = address;
        this.targetAddress = macAddress;
        this.nameFilterText = bandName;
        this.extraInfo = deviceToken;
        scaleDevices = new ArrayList<BleScanResult>();
        bandDevices = new ArrayList<BleScanResult>();
        if (StringUtil.isNotNullString(bandName)) {
            nameFilters = new String[bandName.split(",").length];
            nameFilters = bandName.split(",");
            nameFilterList = Arrays.asList(nameFilters);
        }
    }

    /**
     * Unlike the base class, it records no stats event. Unnamed matches pass isThird true, which
     * lets them past the null-name check in addDevice, and checkTarget comes from isBindMode(),
     * set true by this constructor.
     */
    @Override
    public boolean matchesDevice(BleScanResult devicebean) {
        if (devicebean == null) {
            return false;
        }
        // A named device must contain "FENVATIA" and always goes through the target checks. An empty
        // name falls to the unnamed branch.
        if (devicebean.getName() != null && devicebean.getName().length() > 0) {
            // 有名字，直接干
            if (!devicebean.getName().contains("FENVATIA")) {
                return false;
            }
            return addDevice(devicebean, true, false);
        }
        else {
            // 没有名字 判断manufacturer data 是否匹配
            if (devicebean.getScanRecord() != null) {
                // Same hex positions and codes as the base matchesDevice.
                String manufacturerData = BleCommandUtils.toHexString(devicebean.getScanRecord());
                if (manufacturerData != null) {
                    if (manufacturerData.length() > 14) {
                        if (manufacturerData.substring(10, 14).equals("0F13")) {
                            return addDevice(devicebean, isBindMode(), true);
                        }
                        else if (manufacturerData.substring(10, 14).equals("18D6")) {
                            return addDevice(devicebean, isBindMode(), true);
                        }
                        else if (manufacturerData.substring(10, 14).equals("1013") && manufacturerData.length() > 22) {
                            if (manufacturerData.substring(18, 22).equals("0258")) {
                                return addDevice(devicebean, isBindMode(), true);
                            }
                            else if (manufacturerData.substring(18, 22).equals("0158")) {
                                return addDevice(devicebean, isBindMode(), true);
                            }
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Every device goes to the scale list with status 1, with no model-type, scan-mode or
     * zero-RSSI check. With checkTarget and specified, only the target address passes when both
     * addresses are non-blank. Otherwise bound addresses are excluded, a null name passes only
     * with isThird set, and a named device must contain a non-empty fragment from nameFilterList
     * when that list exists.
     */
    @Override
    public boolean addDevice(BleScanResult devicebean, boolean checkTarget, boolean isThird) {
        if (scaleDevices == null) {
            return false;
        }

        String address = devicebean.getAddress();
        devicebean.setStatus(1);

        if (checkTarget) {
            if (specified) {
                String specificDeviceAddress = getBandAddress();
                if (!AbstractScanResultHandler.isBlank(specificDeviceAddress) && !AbstractScanResultHandler.isBlank(address) && !address.equals(specificDeviceAddress)) {
                    Timber.d("tttt:指定： 和要连接的mac地址不一致，剔除");
                    return false;
                }
            } else {
                String bindName = getBandName();
                if (!AbstractScanResultHandler.isBlank(bindName) && bindName.indexOf(address) != -1) {
                    Timber.d("tttt:普通： 和已经绑定的设备比对mac地址一致，剔除");
                    return false;
                }

                if (!(devicebean.getName() != null)) {
                    if (!isThird) {
                        Timber.d("tttt:isthird ");
                        return false;
                    }
                } else {
                    if (nameFilterList != null) {
                        boolean isfind = false;
                        // With fragments ISM2 and SIGNAL, FENVATIA-ISM2 passes and FENVATIA-IS2P
                        // is rejected; an empty name contains no non-empty fragment, so it is
                        // rejected whenever filters exist.
                        for (String f : nameFilterList) {
                            if (StringUtil.isNotNullString(f) == true) {
                                if (devicebean.getName().contains(f) == true) {
                                    isfind = true;
                                }
                            }
                        }
                        if (isfind == false) {
                            Timber.d("tttt:普通： 和已，剔除");
                            return isfind;
                        }
                    }
                }
            }
        }

        // Replaces any entry with the same address, then sorts; i-- makes up for the shift after a
        // removal.
        if (scaleDevices.size() > 0) {
            for (int i = 0; i < scaleDevices.size(); i++) {
                if (scaleDevices.get(i).getAddress().equals(devicebean.getAddress())) {
                    scaleDevices.remove(i);
                    i--;
                }
            }

            scaleDevices.add(devicebean);

            Collections.sort(scaleDevices, new DeviceRssiComparator());
        } else {
            scaleDevices.add(devicebean);
        }
        Timber.d("tttt:保存扫描到的秤设备：" + devicebean.toString());

        setConnected(true);//已有结果
        return true;
    }

    /**
     * Unlike the base version, it gives no preference to the scan mode and returns the first scale
     * device in DeviceRssiComparator order.
     */
    @Override
    public BleScanResult getNoMatchDevice() {
        if (!isBindMode()) {
            return null;
        }
        if (scaleDevices == null || scaleDevices.size() == 0) {
            Timber.d("bluetoothDevices null or size = 0");
            return null;
        }

        synchronized (scaleDevices) {
            if (scaleDevices.size() > 1) {
                Collections.sort(scaleDevices, new DeviceRssiComparator());
                Timber.d("bluetoothDevices size > 1");
                return scaleDevices.get(0);
            } else if (scaleDevices.size() == 1) {
                Timber.d("bluetoothDevices size = 1");
                return scaleDevices.get(0);
            } else {
                return null;
            }
        }
    }

    @Override
    public int getScanMode() {
        return -1;
    }

    @Override
    public String getBandAddress() {
        return targetAddress;
    }

    @Override
    public String getBandName() {
        return boundAddress;
    }

    /**
     * A specific target makes addDevice check only the target address.
     */
    @Override
    public boolean isBandFound() {
        return specified;
    }
}
