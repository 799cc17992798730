package com.telribex.blesdk.firmware_upgrade.dialog.dia;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import com.melsavia.android_melsavia_ble.log.LogFile;
import com.telribex.blesdk.firmware_upgrade.dialog.dia.data.FirmwareStream;

/**
 * Stand-in for the wristband vendor SDK (not served): writes the firmware to the device in DFU
 * mode, one write at a time as UpgradeTask reports each done: first the image size (4 bytes,
 * high byte first), then the image in 20-byte packets; after the last one it disconnects, and the
 * device restarts on the new image. The characteristic is the first writable one outside the
 * standard services; it is kept in GattHolder.
 */
public class DfuController {
    public static final int STEP_SERVICES = 1;
    public static final int STEP_WRITTEN = 2;
    public static final int ERROR_DISCONNECTED = 1;
    public static final int ERROR_GATT = 2;
    private static final int PACKET_SIZE = 20;

    private BluetoothDevice device;
    private FirmwareStream firmware;
    /** the packet being written; -1 the size */
    private int packet;
    private boolean finished;
    private int error;

    public DfuController(Context context) {
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public void setFirmware(FirmwareStream firmware) {
        this.firmware = firmware;
    }

    public boolean isFinished() {
        return finished;
    }

    public void handleGattUpdate(Intent intent) {
        BluetoothGatt gatt = GattHolder.getGatt();
        if (finished || gatt == null) {
            return;
        }
        if (intent.getIntExtra("status", BluetoothGatt.GATT_SUCCESS) != BluetoothGatt.GATT_SUCCESS) {
            onError(ERROR_GATT);
            gatt.disconnect();
            return;
        }
        int step = intent.getIntExtra("step", 0);
        if (step == STEP_SERVICES) {
            GattHolder.setCharacteristic(findWritable(gatt));
            if (GattHolder.getCharacteristic() == null) {
                onError(ERROR_GATT);
                gatt.disconnect();
                return;
            }
            packet = -1;
            int size = firmware.size();
            write(gatt, new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
        } else if (step == STEP_WRITTEN) {
            packet++;
            if (packet < firmware.packetCount(PACKET_SIZE)) {
                write(gatt, firmware.packet(packet, PACKET_SIZE));
            } else {
                finished = true;
                LogFile.info("firmware sent to " + device.getAddress());
                gatt.disconnect();
            }
        }
    }

    private void write(BluetoothGatt gatt, byte[] value) {
        BluetoothGattCharacteristic ch = GattHolder.getCharacteristic();
        ch.setValue(value);
        if (!gatt.writeCharacteristic(ch)) {
            onError(ERROR_GATT);
            gatt.disconnect();
        }
    }

    private static BluetoothGattCharacteristic findWritable(BluetoothGatt gatt) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getUuid().toString().endsWith("-0000-1000-8000-00805f9b34fb")) {
                continue;
            }
            for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                if ((ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    return ch;
                }
            }
        }
        return null;
    }

    /** The link dropped before the image was sent. */
    public void onDisconnected() {
        onError(ERROR_DISCONNECTED);
    }

    public void onError(int errorCode) {
        error = errorCode;
        finished = true;
        LogFile.info("dfu error " + errorCode);
    }
}
