/*
 * Base BLE client that tracks the state of one connection and turns GATT events into broadcasts
 * kept inside the app. Each broadcastX helper builds an Intent with a BleBroadcastReceiver action
 * and extra keys, tags it with smartType, limits it to the app's own package and sends it. Most
 * helpers then report the outcome to processRequestResult, which reacts only when the current
 * request has the matching type. askConnect sets the state to CONNING, arms a 20 second timeout on
 * the BleFactory handler and connects. The GATT connected, disconnected and request-failed helpers
 * cancel that timeout, while connState, connectedDevice and lastWriteAddress are shared across
 * these paths.
 */
package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import java.util.UUID;

import timber.log.Timber;

public abstract class AbstractClientBle implements BleClient, BleOperator {
    private static final String TAG = "AbstractClientBle";
    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor, which is written to
     * turn notifications or indications on or off for a characteristic.
     */
    public static final UUID CCC_DESCRIPTOR_UUID = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Null by default, so getServiceUuids returns a one-element array holding null until this
     * field is assigned.
     */
    public UUID serviceUuid = null;
    /**
     * Set by sendRequest. processRequestResult compares only its type against incoming results,
     * never its address.
     */
    private BleRequest currentRequest = null;
    /**
     * Starts at CONN, which isDisconnected counts as disconnected.
     */
    private ConnState connState = ConnState.CONN;
    private Context context;
    //GATT连接成功的设备
    public BluetoothDevice connectedDevice;
    /**
     * Characteristic slots filled through their setters. This class only stores and returns them,
     * apart from getWriteCommand, which also changes the write type.
     */
    private BleCharacteristic firstCommand = null;
    private BleCharacteristic secondCommand = null;
    private BleCharacteristic thirdCommand = null;
    private BleCharacteristic writeCommand = null;
    private BleCharacteristic readCommand = null;

    /**
     * Rebuilt and overwritten by every call to createDeviceBean.
     */
    private BleScanResult deviceBean;

    /**
     * Updated by the notification and indication helpers to the last address they reported.
     */
    private String lastAddress;
    /**
     * askConnect compares this with the new target and disconnects this address first when the two
     * differ.
     */
    private String lastWriteAddress; //最后write的mac地址

    /**
     * Holds the latest value returned by getSpecifiedMac.
     */
    private String lastMac;
    /**
     * Only setProcessing changes this flag; this class never reads it for its own decisions.
     */
    private boolean processing;


    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    /**
     * Copied into every broadcast and every enqueued request. isBandClient treats 2 as a band, and
     * the disconnect log prints 1 as smartScale and any other value as smartBand.
     */
    public int smartType;
    public final static int DEFAULT_TYPE = 0;
    private boolean autoConnect;

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isBandClient() {
        return smartType == 2;
    }


    public AbstractClientBle(Context ctx) {
        context = ctx;
    }

    public void setProcessing(boolean isProcess) {
        processing = isProcess;
    }

    public boolean isProcessing() {
        return processing;
    }

    public BleRequest getCurrentRequest() {
        return currentRequest;
    }

    @Override
    public void sendRequest(BleRequest request) {
        // Only records the request as current, which is what processRequestResult matches against.
        // Use enqueueRequest to queue it.
        currentRequest = request;
    }

    public ConnState getConnState() {
        return connState;
    }

    public boolean isConnected() {
        return connState == ConnState.CONNED;
    }


    /**
     * Both the initial CONN state and CONNFAIL count as disconnected. CONNING counts as neither
     * connected nor disconnected, so both checks return false while a connect is in progress.
     */
    public boolean isDisconnected() {
        return connState == ConnState.CONN || connState == ConnState.CONNFAIL;
    }

    public boolean isConnecting() {
        return connState == ConnState.CONNING;
    }

    public void setConnState(ConnState connState) {
        this.connState = connState;
    }

    /**
     * Always a single-element array, which holds null while serviceUuid is unset.
     */
    public UUID[] getServiceUuids() {
        return new UUID[]{serviceUuid};
    }

    /**
     * Only sends the broadcast: unlike the GATT helpers, it neither touches connState nor reports
     * to processRequestResult.
     */
    protected void broadcastDeviceFound(BluetoothDevice device, int rssi,
                                        byte[] scanRecord, int source) {
        Intent intent = new Intent(BleBroadcastReceiver.BleActionNames.DEVICE_FOUND);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.RSSI, rssi);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SCAN_RECORD, scanRecord);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SOURCE, source);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);
        if (context != null) {
            // setPackage limits delivery to this app's own components, such as a registered
            // BleBroadcastReceiver; with a null context nothing is sent at all.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

    }

    /**
     * The timeout is cancelled first, so the 20 second runnable cannot report a timeout after a
     * successful connect. connState is left unchanged here; only service discovery or a completed
     * write sets CONNED.
     */
    protected void broadcastGattConnected(BluetoothDevice device) {
        cancelConnTimeout();
        Intent intent = new Intent(BleBroadcastReceiver.BleActionNames.GATT_CONNECTED);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, device.getAddress());
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // Recorded after the broadcast, so disconnect(int), onRequestTimeout and createDeviceBean
        // later act on this device.
        connectedDevice = device;
        processRequestResult(device.getAddress(), RequestType.CONNECT_GATT, true);
    }

    /**
     * device may be null here, because disconnect(int) and onRequestTimeout pass connectedDevice,
     * which may never have been set; the address extra and the reported address then become an
     * empty string.
     */
    protected void broadcastGattDisconnected(BluetoothDevice device, int dissType) {
        setConnState(ConnState.CONNFAIL);
        Timber.d("ble offffffff  bleGattDisConnected! " + this);
        Timber.d("bleGattDisConnected smartType:" + (smartType == 1 ? "smartScale" : "smartBand")
                + " dissType:" + dissType);
        Intent intent = new Intent(BleBroadcastReceiver.BleActionNames.GATT_DISCONNECTED);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, device != null ? device.getAddress() : "");
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DISSTYPE, dissType);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);

        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // A disconnect counts as a failed CONNECT_GATT. If the current request is a connect,
        // processRequestResult therefore also sends a REQUEST_FAILED broadcast.
        processRequestResult(device != null ? device.getAddress() : "", RequestType.CONNECT_GATT, false);
        cancelConnTimeout();
    }

    /**
     * Service discovery, not the GATT connection, is what sets CONNED and makes isConnected return
     * true.
     */
    protected void broadcastServiceDiscovered(BluetoothDevice device) {
        setConnState(ConnState.CONNED);
        Intent intent = new Intent(BleBroadcastReceiver.BleActionNames.SERVICE_DISCOVERED);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);

        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        processRequestResult(device.getAddress(), RequestType.DISCOVER_SERVICE, true);
    }

    protected void broadcastCharacteristicRead(String address, String uuid,
                                               int status, byte[] value, BluetoothDevice device) {
        Intent intent = new Intent(BleBroadcastReceiver.BleActionNames.CHARACTERISTIC_READ);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.VALUE, value);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);

        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // The result is reported as success whatever status holds; status only travels in the
        // broadcast.
        processRequestResult(address, RequestType.READ_CHARACTERISTIC, true);
    }

    protected void broadcastCharacteristicNotification(String address,
                                                       String uuid, boolean enable, int status) {
        Intent intent = new Intent(
                BleBroadcastReceiver.BleActionNames.CHARACTERISTIC_NOTIFICATION);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.UUID, uuid);
        // enable goes under VALUE as a boolean, while the read and changed broadcasts put a byte
        // array under the same key, so receivers must read VALUE according to the action.
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.VALUE, enable);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);

        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // enable decides which request type is completed: starting or stopping notifications.
        if (enable) {
            processRequestResult(address,
                    RequestType.CHARACTERISTIC_NOTIFICATION, true);
        } else {
            processRequestResult(address,
                    RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
        }
        lastAddress = address;
    }

    protected void broadcastCharacteristicIndication(String address,
                                                     String uuid, int status) {
        Intent intent = new Intent(
                BleBroadcastReceiver.BleActionNames.CHARACTERISTIC_INDICATION);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);

        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        processRequestResult(address, RequestType.CHARACTERISTIC_INDICATION,
                true);
        lastAddress = address;
    }

    protected void broadcastCharacteristicWrite(String address, String uuid,
                                                int status, BluetoothDevice device) {
        // A completed write also sets CONNED and records the address that askConnect later
        // disconnects when a different device is requested.
        setConnState(ConnState.CONNED);
        lastWriteAddress = address;
        Intent intent = new Intent(
                BleBroadcastReceiver.BleActionNames.CHARACTERISTIC_WRITE);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        processRequestResult(address, RequestType.WRITE_CHARACTERISTIC, true);
    }

    protected void broadcastCharacteristicChanged(String address, String uuid,
                                                  byte[] value, BluetoothDevice device) {
        // Sends only the broadcast and reports no request result, so an incoming value change
        // never completes the current request.
        Intent intent = new Intent(
                BleBroadcastReceiver.BleActionNames.CHARACTERISTIC_CHANGED);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.VALUE, value);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.DEVICE, device);
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    protected void broadcastRequestFailed(String address,
                                          RequestType request, BleRequest.FailReason reason) {
        Intent intent = new Intent(
                BleBroadcastReceiver.BleActionNames.REQUEST_FAILED);
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.ADDRESS, address);
        // The REQUEST extra is 1 for connect failures and 0 for every other type;
        // BleBroadcastReceiver passes only the 1 case on to its listener.
        if (RequestType.CONNECT_GATT == request) {
            intent.putExtra(BleBroadcastReceiver.BleExtraKeys.REQUEST, 1);
        } else {
            intent.putExtra(BleBroadcastReceiver.BleExtraKeys.REQUEST, 0);
        }
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.SMARTTYPE, smartType);
        // The reason is sent as its ordinal, so the order of the FailReason constants is part of
        // the broadcast format: START_FAILED is 0, TIMEOUT 1 and RESULT_FAILED 2.
        intent.putExtra(BleBroadcastReceiver.BleExtraKeys.REASON, reason.ordinal());
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        cancelConnTimeout();
    }

    /**
     * Posted by startConnTimeout. If it runs, 20 seconds passed without a connected, disconnected
     * or request-failed broadcast cancelling it, and BleFactory is asked to handle a timeout
     * disconnect for this smartType.
     */
    private Runnable connTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_TIMEOUT, smartType));
            Timber.d("connTimeoutRunnable time out after 20 second");
        }
    };

    /**
     * Returns false with no side effects when the address is null or empty or a connect is already
     * in progress. Otherwise it returns whatever connect returns. Example: lastWriteAddress is A
     * and the call asks for B, so A is disconnected, the state becomes CONNING, the runnable runs,
     * the timeout is armed and connect(B) is called, unless BleFactory supplies a non-empty MAC,
     * which is then used instead of B.
     */
    public boolean askConnect(String addreStr, Runnable runnable) {
        if (addreStr == null || addreStr.equals("")) {
            Timber.e("askConnect addreStr macaddress null");
            return false;
        }
        if (ConnState.CONNING == connState) {
            Timber.e("askConnect connstate isConning");
            return false; //已经在连接中，不能重新触发连接
        }
        // Compares only against lastWriteAddress, which only completed writes set, so a device
        // that never finished a write is not disconnected here.
        if (lastWriteAddress != null && !lastWriteAddress.equals(addreStr)) {
            disconnect(lastWriteAddress); //断开当前已连接的Devices
            Timber.d("ask Connect ,disconnect  >>  " + lastWriteAddress);
        }
        Timber.d("ask connect >>  " + addreStr);
        // The state is set before the runnable and connect run, so a second askConnect during this
        // attempt is refused by the CONNING check above.
        setConnState(ConnState.CONNING);
        if (runnable != null) {
            runnable.run();
        }
        // The timeout is armed before connect, so it also covers a connect call that never
        // produces any callback.
        startConnTimeout();
        // A non-empty MAC from BleFactory for this smartType overrides addreStr; only a null or
        // empty value falls through to the requested address.
        String specifiedMac = getSpecifiedMac();
        if (specifiedMac != null && specifiedMac.length() > 0) {
            Timber.d("发现specified mac地址:" + specifiedMac);
            return connect(specifiedMac);
        }
        return connect(addreStr);
    }


    /**
     * Removing the callbacks first makes repeated calls restart the 20000 ms window instead of
     * stacking several runnables; both methods synchronize on this client.
     */
    public synchronized void startConnTimeout() {
        BleFactory.getInstance().getHandler().removeCallbacks(connTimeoutRunnable);
        BleFactory.getInstance().getHandler().postDelayed(connTimeoutRunnable, 20*1000);
    }

    public synchronized void cancelConnTimeout() {
        BleFactory.getInstance().getHandler().removeCallbacks(connTimeoutRunnable);
    }

    /**
     * Stamps the request with this client's smartType and with the client itself before handing it
     * to the shared queue, so the queue sees which client owns it.
     */
    public void enqueueRequest(BleRequest request) {
        request.setSmartType(smartType);
        request.setClient(this);
        BleRequestQueue.getInstance(context).enqueueRequest(request);
    }

    /**
     * Ignores the result when no request is current or its type differs; address is only logged,
     * never compared. A failure is rebroadcast as REQUEST_FAILED with RESULT_FAILED, using the
     * current request's own address and type, while a success only logs. Example: with
     * WRITE_CHARACTERISTIC current, a disconnect arriving as CONNECT_GATT false is ignored.
     */
    public void processRequestResult(String address, RequestType requestType, boolean success) {
        if (currentRequest == null || currentRequest.type != requestType) {
            return;
        }
        Timber.d("-processrequest type " + requestType + " address " + address + " [success: " + success + "]");
        if (!success) {
            broadcastRequestFailed(currentRequest.address, currentRequest.type,
                    BleRequest.FailReason.RESULT_FAILED);
        } else {
            Timber.d("processrequest wakeupThread" + " requestType:" + requestType);
        }
    }

    /**
     * Acts only while a request is current: it disconnects that request's address, then broadcasts
     * a disconnect for connectedDevice with dissType.
     */
    public void onRequestTimeout(int dissType) {
        if (currentRequest != null) {
            disconnect(currentRequest.address);
            broadcastGattDisconnected(connectedDevice, dissType);
        }
    }

    /**
     * Drops the link of this client, if any, and reports the disconnect with dissType.
     */
    public void disconnect(int dissType) {
        // connectedDevice is null when no GATT connection was ever recorded; the disconnect
        // broadcast is still sent, with an empty address.
        if (connectedDevice != null) {
            disconnect(connectedDevice.getAddress());
        }
        broadcastGattDisconnected(connectedDevice, dissType);
    }

    /**
     * Status pushed by the request queue; the base client ignores it.
     */
    public void onStatusChanged(int status) {
    }

    public BleCharacteristic getFirstCommand() {
        return firstCommand;
    }

    public void setFirstCommand(BleCharacteristic firstCommand) {
        this.firstCommand = firstCommand;
    }


    public BleCharacteristic getSecondCommand() {
        return secondCommand;
    }

    public void setSecondCommand(BleCharacteristic secondCommand) {
        this.secondCommand = secondCommand;
    }

    public BleCharacteristic getThirdCommand() {
        return thirdCommand;
    }

    public void setThirdCommand(BleCharacteristic thirdCommand) {
        this.thirdCommand = thirdCommand;
    }

    public BleCharacteristic getWriteCommand() {
        // setWriteCommand must have run first, because this getter dereferences the stored value.
        // Each call switches the characteristic to write-without-response before returning it.
        writeCommand.getCharacteristic().setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        return writeCommand;
    }

    public void setWriteCommand(BleCharacteristic writeCommand) {
        this.writeCommand = writeCommand;
    }

    public BleCharacteristic getReadCommand() {
        return readCommand;
    }

    public void setReadCommand(BleCharacteristic readCommand) {
        this.readCommand = readCommand;
    }

    public enum ConnState {
        //未连接
        CONN,
        //连接中
        CONNING,
        //已连接
        CONNED,
        //连接失败
        CONNFAIL
    }


    /**
     * Uses rssi 0 and no scan record, because neither is known from the connected device; returns
     * null when no device has been recorded.
     */
    public BleScanResult createDeviceBean() {
        if (connectedDevice != null) {
            deviceBean = new BleScanResult(connectedDevice.getName(),
                    connectedDevice.getAddress(),
                    0, null);
            return deviceBean;
        }
        return null;
    }

    public String getLastWriteAddress() {
        return lastWriteAddress;
    }


    /**
     * Asks BleFactory on every call and stores the answer in lastMac; askConnect treats a null or
     * empty result as "no override".
     */
    public String getSpecifiedMac() {
        lastMac = BleFactory.getInstance().getDeviceNameByType(smartType);
        return lastMac;
    }

    /**
     * The base client accepts no request and always returns false.
     */
    @Override
    public boolean handleRequest(BleRequest request) {
        return false;
    }

}
