/*
 * Runnable form of the characteristic search, run by GattTaskManager's worker thread. run polls
 * the scale client's services every 100 ms, registering write, read, optional wifi and OAD
 * characteristics on the client. It stops when both write and read are found or 10 s pass, then
 * calls the CharacteristicCallback directly on the running thread. Prefixes are fixed constants,
 * and the wifi search depends on BleFactory.isSmartScale. GattTaskManager calls
 * setNotifyEnabled(false) on a disconnect or failure to silence the callbacks of the task in
 * progress.
 */
package com.fenvatia.blesdk.core;

import android.annotation.SuppressLint;

import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.scale.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicTask implements Runnable {

  private static final String TAG = "BleGattcharacteristicRunable";
  public static final String READ_SERVICE_PREFIX = "";
  public static final String READ_CHARACTERISTIC_PREFIX = "";
  public static final String WIFI_CHARACTERISTIC_PREFIX = "";
  public static final String SEND_SERVICE_PREFIX = "";
  public static final String SEND_CHARACTERISTIC_PREFIX = "";
  public static final String OAD_READ_CHARACTERISTIC_PREFIX = "";
  public static final String OAD_SERVICE_PREFIX = "";
  private AbstractClientBle client;
  /**
   * Cleared when polling ends; nothing here sets it back to true, so a second run of the same task
   * skips the loop.
   */
  boolean keepRunning = true;
  private long startTime = 0;
  private BleScanResult device = null;
  /**
   * Checked before the band, success and timeout callbacks; the exception path calls onFailure
   * without consulting it.
   */
  private boolean notifyEnabled = true;
  private CharacteristicCallback callback;
  private AbstractClientBle spareClient;

  public CharacteristicTask(CharacteristicCallback callback, BleScanResult device) {
    this.callback = callback;
    this.device = device;
  }

  @Override
  public void run() {
    try {
      timber.log.Timber.e("BleGattcharacteristicRunable run");
      if (device == null) {
        timber.log.Timber.e("BleGattcharacteristicRunable bean null return");
        return;
      }
      // Band devices report success with true at once, with no service lookup.
      if (device.isFitHr1EnDevice()) {
        if (notifyEnabled && callback != null) {
          callback.onSuccess(device, true);
        }
        timber.log.Timber.e("BleGattcharacteristicRunable return");
        return;
      }

      client = BleFactory.getInstance().getScaleClient();
      // A missing client or disabled Bluetooth returns without calling the callback.
      if (client == null) {
        timber.log.Timber.e("BleGattcharacteristicRunable return1");
        return;
      }
      if (!client.isEnabled()) {
        return;
      }
      startTime = System.currentTimeMillis();
      BleScanResult deviceResult = client.createDeviceBean();
      timber.log.Timber.e("BleGattcharacteristicRunable getCurrentConnectedDevice:" + deviceResult.getAddress());
      // Unlike CharacteristicRequest, the wifi search flag comes from the factory rather than the
      // device name.
      boolean isSmartScale = BleFactory.getInstance().isSmartScale();
      while (keepRunning) {
        ArrayList<GattServiceWrapper> services = client.getServices(deviceResult.getAddress());
        BleCharacteristic characteristicSend = findSendCharacteristic(services);
        BleCharacteristic characteristicRead = findReadCharacteristic(services, isSmartScale);
        findOadCharacteristic(services);
        if (characteristicSend != null && characteristicRead != null) {
          keepRunning = false;
          if (notifyEnabled && callback != null) {
            // Success reports the device bean built by the client, not the one passed to the
            // constructor.
            callback.onSuccess(deviceResult, false);
          }
          timber.log.Timber.d("bleclient getGattCharacteristic success.......");
          break;
        }
        // After about 10 s without both characteristics, onFailure is called with false.
        if (System.currentTimeMillis() - startTime > 10000) {
          keepRunning = false;
          if (notifyEnabled && callback != null) {
            callback.onFailure(deviceResult, false);
          }
          timber.log.Timber.e("bleclient getGattCharacteristic fail.......");
          break;
        }

        Thread.sleep(100);
      }
    } catch (Exception e) {
      LogUtil.error(TAG + " error msg:" + e.getMessage());
      // Any exception, including an interrupt during the sleep, reports onFailure with the
      // constructor's device, even when notifications are off.
      if(callback != null) {
        callback.onFailure(device, false);
      }
    } finally {
      timber.log.Timber.d("bleclient getGattCharacteristic action over.......");
    }
  }

  /**
   * find the read characteristic (and the wifi one for smart scales) and register it on the client.
   */
  @SuppressLint("DefaultLocale")
  protected BleCharacteristic findReadCharacteristic(
      ArrayList<GattServiceWrapper> list, boolean isSmartScale) {
    // Same search rules as CharacteristicRequest.findReadCharacteristic: without a smart scale the
    // first read match returns at once, and with one a wifi match registers the third command and
    // wins.
    BleCharacteristic result = null;
    if (list == null) {
      return result;
    }

    for (GattServiceWrapper gattService : list) {
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      timber.log.Timber.e(
          "serviceUUID getBleReadBGCharacteristic:"
              + serviceUUID
              + " gattService.getUuid().toString():"
              + gattService.getUuid().toString());
      if (serviceUUID.contains(READ_SERVICE_PREFIX)) {
        List<BleCharacteristic> characteristics = gattService.getCharacteristics();
        for (BleCharacteristic characteristic : characteristics) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          LogUtil.error(
              "characteristicUUID getBleReadBGCharacteristic:"
                  + characteristicUUID
                  + " gattService.getUuid().toString():"
                  + characteristic.getUuid().toString());
          if (characteristicUUID.contains(READ_CHARACTERISTIC_PREFIX)) {
            timber.log.Timber.d("tttt:getBleReadBgCharacteristic......");
            client.setReadCommand(characteristic);
            result = characteristic;
            if (!isSmartScale) {
              return result;
            }
          }

          if (isSmartScale && characteristicUUID.contains(WIFI_CHARACTERISTIC_PREFIX)) {
            timber.log.Timber.d("tttt:getWifiBleReadBgCharacteristic......");
            client.setThirdCommand(characteristic);
            result = characteristic;
            return result;
          }
        }
      }
    }
    return result;
  }

  /**
   * find the send characteristic and register it on the client.
   */
  protected BleCharacteristic findSendCharacteristic(ArrayList<GattServiceWrapper> list) {
    // The first match becomes the client's write command; a null list or no match returns null.
    BleCharacteristic result = null;
    if (list == null) {
      return result;
    }
    for (GattServiceWrapper gattService : list) {
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      if (serviceUUID.contains(SEND_SERVICE_PREFIX)) {
        List<BleCharacteristic> characteristics = gattService.getCharacteristics();
        timber.log.Timber.d(
            "getBleSendBGCharacteristic serviceUUID:"
                + serviceUUID
                + " gattService.getUuid().toString():"
                + gattService.getUuid().toString());
        for (BleCharacteristic characteristic : characteristics) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          if (characteristicUUID.contains(SEND_CHARACTERISTIC_PREFIX)) {
            client.setWriteCommand(characteristic);
            timber.log.Timber.d("getBleSendBGCharacteristic characteristicUUID success");
            result = characteristic;
            return result;
          }
        }
      }
    }

    return result;
  }

  /**
   * find the OAD (firmware upgrade) characteristic and register it on the client as both check-bin
   * (first command) and send-file (second command); the last match wins.
   */
  protected void findOadCharacteristic(ArrayList<GattServiceWrapper> list) {
    // Each matching characteristic is set as both the first and the second command, so the last
    // one in list order remains.
    if (list == null) {
      return;
    }
    for (GattServiceWrapper gattService : list) {
      String serviceUUID = gattService.getUuid().toString().substring(0, 8);
      if (serviceUUID.contains(OAD_SERVICE_PREFIX)) {
        for (BleCharacteristic characteristic : gattService.getCharacteristics()) {
          String characteristicUUID = characteristic.getUuid().toString().substring(0, 8);
          if (characteristicUUID.contains(OAD_READ_CHARACTERISTIC_PREFIX)) {
            client.setFirstCommand(characteristic);
            client.setSecondCommand(characteristic);
          }
        }
      }
    }
  }

  /**
   * Switching this off silences the band, success and timeout callbacks, including those of a run
   * already in progress.
   */
  public void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }

  /**
   * isSmartBand is true only on the band shortcut in run.
   */
  public interface CharacteristicCallback {
    /** the request success. */
    void onSuccess(BleScanResult result, boolean isSmartBand);

    /** the request fail. */
    void onFailure(BleScanResult result, boolean isSmartBand);
  }
}
