/*
 * Collects BLE scan results into two lists, scale devices and band devices, and picks one of each
 * to connect to. matchesDevice screens a result by its name, or by fixed hex codes in its scan
 * record when it has no name, and passes it to addDevice. addDevice applies the target checks,
 * removes older entries with the same address and keeps the list sorted with DeviceRssiComparator.
 * The getters then return the first entry of a list in that order. Both lists start as null and
 * must be created by a subclass, and the target hooks at the end default to an untargeted scan.
 */
package com.fenvatia.blesdk.core.base;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.bluetooh.BleUtils;
import com.fenvatia.blesdk.bluetooh.DeviceRssiComparator;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.logic.analytics.StatsHelper;

import java.util.ArrayList;
import java.util.Collections;

import timber.log.Timber;

public abstract class AbstractScanResultHandler implements ScanResultHandler {
    private static final String ABSTRACT_TAG = "AbstScanResulthandler";
    /**
     * Fixed at construction; matchesDevice passes it to addDevice as checkTarget, and
     * getNoMatchDevice returns null while it is false.
     */
    private boolean enabled;
    private boolean connected;

    /**
     * While a list is null, addDevice rejects every device meant for it, and reset, the counts and
     * the getters treat it as empty.
     */
    protected ArrayList<BleScanResult> scaleDevices = null;
    protected ArrayList<BleScanResult> bandDevices = null;

    protected AbstractScanResultHandler(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void reset() {
        if (scaleDevices != null) {
            scaleDevices.clear();
        }
        if (bandDevices != null) {
            bandDevices.clear();
        }
    }

    @Override
    public boolean isBindMode() {
        return enabled;
    }

    protected boolean isFenvatiaDevice(String name) {
        return name.contains("FENVATIA-SIGNAL") || name.contains("FENVATIA-IS2P") || name.contains("FENVATIA-ISSE") || name.contains("FENVATIA-ISM2");
    }

    /**
     * A match sends a named device to the band list in matchesDevice, since the result is passed
     * as isThird.
     */
    protected boolean isSpecialDevice(String name) {
        return name.startsWith("Fit HR1-EN") || name.startsWith("I6-DFU");
    }

    /**
     * A non-empty name goes straight to addDevice. An empty, non-null name fits neither branch and
     * returns false. A null name is matched only through the scan record: characters 10 to 13 of
     * its hex form are compared with fixed codes, and one code also needs characters 18 to 21 to
     * match. Each hit records a stats event and targets the scale list.
     */
    @Override
    public boolean matchesDevice(BleScanResult devicebean) {
        if (devicebean == null) {
            return false;
        }

        if (devicebean.getName() != null && devicebean.getName().length() > 0) {
            // 有名字，直接干
            return addDevice(devicebean, enabled, isSpecialDevice(devicebean.getName()));
        }
        else if (devicebean.getName() == null) {
            // 没有名字 判断manufacturer data 是否匹配
            if (devicebean.getScanRecord() != null) {
                String manufacturerData = BleCommandUtils.toHexString(devicebean.getScanRecord());
                // The length guards keep the substring calls in range: substring(10, 14) needs at
                // least 14 characters and substring(18, 22) at least 22.
                if (manufacturerData.length() > 14) {
                    if (manufacturerData.substring(10, 14).equals("0F13")) {
                        StatsHelper.trackPageStart("ble_no_name_match");
                        return addDevice(devicebean, enabled, false);
                    }
                    else if (manufacturerData.substring(10, 14).equals("18D6")) {
                        StatsHelper.trackPageStart("ble_no_name_match");
                        return addDevice(devicebean, enabled, false);
                    }
                    else if (manufacturerData.substring(10, 14).equals("1013") && manufacturerData.length() > 22) {
                        if (manufacturerData.substring(18, 22).equals("0258")) {
                            StatsHelper.trackPageStart("ble_no_name_match");
                            return addDevice(devicebean, enabled, false);
                        }
                        else if (manufacturerData.substring(18, 22).equals("0158")) {
                            StatsHelper.trackPageStart("ble_no_name_match");
                            return addDevice(devicebean, enabled, false);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true only when the device ends up stored. A name that BleUtils maps to a type below
     * 10 is rejected before any list is touched. isThird selects the band list with status 2,
     * otherwise the scale list with status 1. With checkTarget set, a targeted handler
     * (isBandFound) rejects a type that differs from a non-negative scan mode, and an address that
     * differs from getBandAddress when both are non-blank.
     */
    public boolean addDevice(BleScanResult devicebean, boolean checkTarget, boolean isThird) {
        if (devicebean == null) {
            return false;
        }

        int modelType = BleUtils.getDeviceTypeFromName(devicebean.getName());
        if (modelType < 10) {
            Timber.e("adddevices:blename isn't null,but no macth!return ");
            return false;
        }

        String address = devicebean.getAddress();

        if (isThird) {
            if (bandDevices == null) {
                return false;
            }
            devicebean.setStatus(2);

            if (checkTarget) {// 需要对比
                if (isBandFound()) {//有指定设备需要对比
                    int mode = getScanMode();
                    if (mode >= 0) {
                        if (mode != modelType) {
                            Timber.d("tttt:1指定:和要连接的的设备比对类型 类型  类型不一致，剔除");
                            return false;
                        }
                    }

                    String specificDeviceAddress = getBandAddress();
                    if (!AbstractScanResultHandler.isBlank(specificDeviceAddress) && !AbstractScanResultHandler.isBlank(address) && !address.equals(specificDeviceAddress)) {
                        Timber.d("tttt:1指定： 和要连接的mac地址不一致，剔除" + address + " specificmac:" + specificDeviceAddress);
                        return false;
                    }
                }
            }

            // Earlier entries with the same address are removed, so each address appears once and
            // the newest result replaces the old one; i-- stops the loop from skipping the element
            // that shifts into the freed slot.
            if (bandDevices.size() > 0) {
                for (int i = 0; i < bandDevices.size(); i++) {
                    if (bandDevices.get(i).getAddress().equals(devicebean.getAddress())) {
                        bandDevices.remove(i);
                        i--;
                    }
                }
                // The check runs after the removal, so on a non-empty list a rescan reporting RSSI
                // 0 drops that address and returns false, while the first device in an empty list
                // is stored whatever its RSSI.
                if (devicebean.getRssi() == 0) {
                    return false;
                }
                bandDevices.add(devicebean);
                Collections.sort(bandDevices, new DeviceRssiComparator());
            } else {
                bandDevices.add(devicebean);
            }
            Timber.d("1保存扫描到的手环设备1：" + bandDevices.size());
            return true;
        }

        if (scaleDevices == null) {
            return false;
        }
        devicebean.setStatus(1);

        if (checkTarget) {// 需要对比
            if (isBandFound()) {//有指定设备需要对比
                int mode = getScanMode();
                if (mode >= 0) {
                    if (mode != modelType) {
                        Timber.d("tttt:指定： 和要连接的的设备比对类型 类型  类型不一致，剔除");
                        return false;
                    }
                }

                String specificDeviceAddress = getBandAddress();
                if (!AbstractScanResultHandler.isBlank(specificDeviceAddress) && !AbstractScanResultHandler.isBlank(address) && !address.equals(specificDeviceAddress)) {
                    Timber.d("tttt:指定： 和要连接的mac地址不一致，剔除");
                    return false;
                }
            } else {

                // The address is searched for as a substring of getBandName, so any address listed
                // in that string is skipped; with the base default null, nothing is excluded.
                String bindName = getBandName();
                if (!AbstractScanResultHandler.isBlank(bindName) && bindName.indexOf(address) != -1) {
                    Timber.d("tttt:普通： 和已经绑定的设备比对mac地址一致，剔除");
                    return false;
                }

                int mode = getScanMode();
                if (mode >= 0) {
                    if (mode != modelType && !checkTarget) {
                        Timber.d("tttt:普通： 和要连接的的设备比对类型  类型 类型不一致，剔除");
                        return false;
                    }
                }
            }
        }
        Timber.d("保存扫描到的秤设备：" + devicebean.toString());

        // Same replace-by-address and zero-RSSI rule as the band list above.
        if (scaleDevices.size() > 0) {
            for (int i = 0; i < scaleDevices.size(); i++) {
                if (scaleDevices.get(i).getAddress().equals(devicebean.getAddress())) {
                    scaleDevices.remove(i);
                    i--;
                }
            }
            if (devicebean.getRssi() == 0) {
                return false;
            }

            scaleDevices.add(devicebean);

            Collections.sort(scaleDevices, new DeviceRssiComparator());
        } else {
            scaleDevices.add(devicebean);
        }
        Timber.d("11扫描到的秤zong zong zong 设备：" + scaleDevices.size());
        return true;
    }

    /**
     * Null, the literal strings "null" and "NULL", and the empty string count as blank; a string
     * of spaces does not.
     */
    public static boolean isBlank(String blname) {
        return blname == null || "null".equals(blname) || blname.length() < 1 || "NULL".equals(blname);
    }

    /**
     * Returns the first band device in DeviceRssiComparator order, or null for a missing or empty
     * list. The size is tested again inside the lock because the first check runs before the lock
     * is taken.
     */
    @Override
    public BleScanResult getBandDevice() {
        if ((bandDevices == null || bandDevices.size() == 0)) {
            return null;
        }
        Timber.d("tttt:getSmartBandConnectDeviceAddress size:" + bandDevices.size());
        synchronized (bandDevices) {
            if (bandDevices.size() > 1) {
                Collections.sort(bandDevices, new DeviceRssiComparator());
                return bandDevices.get(0);
            } else if (bandDevices.size() == 1) {
                return bandDevices.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * With several scale devices it sorts and logs them, then prefers the first whose name maps to
     * the scan mode. If the mode is negative, as the base default -1 is, or nothing maps to it,
     * the first sorted device is returned.
     */
    @Override
    public BleScanResult getNoMatchDevice() {
        if (!isBindMode()) {
            return null;
        }
        if (scaleDevices == null || scaleDevices.size() == 0) {
            return null;
        }
        synchronized (scaleDevices) {
            if (scaleDevices.size() > 1) {
                Collections.sort(scaleDevices, new DeviceRssiComparator());
                for (BleScanResult device : scaleDevices) {
                    LogUtil.debug("tubage", "getConnectDeviceAddressByNomatchList devicebean:" + device.toString());
                }

                for (BleScanResult apply : scaleDevices) {
                    if (BleUtils.getDeviceTypeFromName(apply.getName()) == getScanMode() && getScanMode() >= 0) {
                        LogUtil.debug("tubage", "getConnectDeviceAddressByNomatchList match match devicebean:" + apply.toString());
                        return apply;
                    }
                }
                return scaleDevices.get(0);
            } else if (scaleDevices.size() == 1) {
                return scaleDevices.get(0);
            } else {
                return null;
            }
        }
    }

    /**
     * Same selection as getBandDevice, applied to the scale list.
     */
    @Override
    public BleScanResult getScaleDevice() {
        if (scaleDevices == null || scaleDevices.size() == 0) {
            return null;
        }
        Timber.d("tttt:getConnectDeviceAddress size:" + scaleDevices.size());
        synchronized (scaleDevices) {
            if (scaleDevices.size() > 1) {
                Collections.sort(scaleDevices, new DeviceRssiComparator());
                return scaleDevices.get(0);
            } else if (scaleDevices.size() == 1) {
                return scaleDevices.get(0);
            } else {
                return null;
            }

        }
    }

    @Override
    public int getScaleCount() {
        return scaleDevices != null ? scaleDevices.size() : 0;
    }

    @Override
    public int getBandCount() {
        return bandDevices != null ? bandDevices.size() : 0;
    }

    @Override
    public boolean isConnectReady() {
        return connected;
    }

    /**
     * With these defaults the handler has no target, no bound-address string and scan mode -1, so
     * addDevice applies no type or address filter.
     */
    @Override
    public boolean isBandFound() {
        return false;
    }

    @Override
    public boolean isScaleFound() {
        return false;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public String getBandAddress() {
        return null;
    }

    @Override
    public String getBandName() {
        return null;
    }

    @Override
    public boolean isBandUpgrade() {
        return false;
    }

    @Override
    public int getScanMode() {
        return -1;
    }
}
