/*
 * Singleton that starts a CharacteristicRequest for a device, choosing UUID prefixes by device
 * kind. Its constructor registers it as a BleFactory response listener. It disposes the latest
 * request when a disconnect or failure response arrives.
 */
package com.fenvatia.blesdk.core;

import android.content.Context;

import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.BleUtils;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConnectionRequestManager implements BleResponseListener {

  private static final String EMPTY_TAG = "";

  private Lock lock = new ReentrantLock();
  private final Condition notEmpty = lock.newCondition();
  private boolean running = false;
  private Thread workerThread;// this it the thread responsible to run in the background

  private ArrayList<CharacteristicTask> taskQueue = new ArrayList<>();
  private CharacteristicTask currentTask = null;

  private static ConnectionRequestManager instance;

  CharacteristicRequest request;

  /**
   * Each construction registers another listener; getInstance keeps it to one instance.
   */
  public ConnectionRequestManager(Context context) {
    BleFactory.getInstance().addListener(this);
  }
  /** provide access to the singleton */
  public static synchronized ConnectionRequestManager getInstance(Context context) {
    if (instance == null) {
      instance = new ConnectionRequestManager(context);
    }
    return instance;
  }

  public void clearTasks() {
    if (taskQueue != null) {
      taskQueue.clear();
    }
  }

  /**
   * The smart-scale check comes first, and those devices set only a wifi prefix. Device type 10
   * from the name gets the full read, send and OAD set, and all other devices keep the builder
   * defaults. Each call replaces the request field, so onResponse can dispose only the latest
   * request.
   */
  public void startCharacteristicRequest(BleScanResult device,CharacteristicTask.CharacteristicCallback callback) {
    int deviceType = BleUtils.getDeviceTypeFromName(device.getName());
    CharacteristicRequest.CharacteristicRequestBuilder builder = new CharacteristicRequest.CharacteristicRequestBuilder(device);
    if(BleFactory.getInstance().isSmartScale()) {
      request = builder
              .setWifiCharPrefix("")
              .build();
    }else if(deviceType == 10){
      request = builder
              .setReadServicePrefix("")
              .setReadCharPrefix("")
              .setSendServicePrefix("")
              .setSendCharPrefix("")
              .setOadServicePrefix("")
              .setOadReadCharPrefix("")
              .setOadSendCharPrefix("")
              .build();
    }else {
      request = builder.build();
    }
     request.startRequest(callback);
  }

  @Override
  public void onResponse(BleResponse response) {
    if (response == null) {
      return;
    }
    // Only DISCONNECT and FAIL act; other codes and null responses are ignored.
    if (response.getCode() == BleResponse.BleResponseCode.DISCONNECT
        || response.getCode() == BleResponse.BleResponseCode.FAIL) {
      if (request != null) {
        request.dispose();
      }
    }
  }
}
