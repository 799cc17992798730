/*
 * Declares what the SDK asks of its host: current user settings, saving device details, string
 * lookup by id, device handling, and state queries.
 */
package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.core.BleScanResult;

public interface BleUserDataSource {

    public BleUserSettings getUserInfo();

    void saveDeviceInfo(String name, String address, String hardVersion, String version, int type);

    String getStringById(int id);

    void handleDevice(int type, BleScanResult bs);

    boolean isConnected();

    boolean isReady();

    int getDeviceType();

    int getSyncState();
}
