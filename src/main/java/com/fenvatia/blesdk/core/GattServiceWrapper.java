/*
 * Wraps an Android BluetoothGattService, exposing its UUID and characteristics as
 * BleCharacteristic wrappers. The display name defaults to "Unknown Service" and can be replaced
 * from JSON. Every accessor reads the service only when sdk is ANDROID, the value this class
 * assigns.
 */
package com.fenvatia.blesdk.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.fenvatia.blesdk.bluetooh.service.BLESDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for BluetoothGattService.
 */
@SuppressLint("NewApi")
public class GattServiceWrapper {

  private String name;
  private BluetoothGattService gattService;
  private BLESDK sdk = BLESDK.ANDROID;

  public GattServiceWrapper(BluetoothGattService gattService) {
    this.gattService = gattService;
    initDefaultName();
  }

  /** set the default service name. */
  private void initDefaultName() {
    this.name = "Unknown Service";
  }

  public UUID getUuid() {
    // Any other SDK value yields null.
    if (sdk == BLESDK.ANDROID) {
      return gattService.getUuid();
    }
    return null;
  }

  public List<BleCharacteristic> getCharacteristics() {
    // Each call builds a new list of new wrappers, and returns an empty list when the SDK is not
    // Android.
    List<BleCharacteristic> result = new ArrayList<>();
    if (sdk == BLESDK.ANDROID) {
      List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
      for (BluetoothGattCharacteristic characteristic : characteristics) {
        result.add(new BleCharacteristic(characteristic));
      }
    }
    return result;
  }

  public BleCharacteristic getCharacteristic(UUID uuid) {
    if (sdk == BLESDK.ANDROID) {
      BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(uuid);
      // A UUID the service lacks gives null.
      if (characteristic != null) {
        return new BleCharacteristic(characteristic);
      }
    }
    return null;
  }

  public void loadFromJson(JSONObject serviceJson) {
    if (serviceJson == null) {
      return;
    }
    // JSON without a string "name" throws JSONException, which is printed, and the current name is
    // kept.
    try {
      this.setName(serviceJson.getString(("name")));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
