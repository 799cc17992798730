package com.telribex.blesdk.firmware_upgrade.dialog.dia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the wristband vendor SDK (not served): base of the DFU service's receivers of the
 * "BluetoothGattUpdate" and "ConnectionState" broadcasts that UpgradeTask sends.
 */
public class BluetoothGattReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
