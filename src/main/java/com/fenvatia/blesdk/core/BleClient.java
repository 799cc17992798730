package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothAdapter;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Interface for BLE client. Provide central functions for the BLE connection.
 */
public interface BleClient {
	/**
	 * Test whether the BLE client functions well.
	 */
	public boolean isEnabled();

	/**
	 * Connect to a specific device.
	 */
	public boolean connect(String address);

	/**
	 * Disconnect from a specific device.
	 */
	public void disconnect(String address);

	/**
	 * Get the connected device's address.
	 */
	public String getAddress();


   /**
    * Retrieve the BLE services on the connected device.
    */
	public ArrayList<GattServiceWrapper> getServices(String address);

	/**
	 * Retrieve one of the BLE services on the connected device.
	 */
	public GattServiceWrapper getService(String deviceAddress, UUID serviceUUID);

	/**
	 * Write a hex string to a characteristic.
	 */
	public boolean enqueueWrite(String deviceAddress,
			BleCharacteristic bleCharacteristic, String hexString);
	
	
	public boolean writeCharacteristic(String deviceAddress,
			BleCharacteristic bleCharacteristic);

	/**
	 * send command with delay .
	 */
	public boolean enqueueWrite(String deviceAddress,
			BleCharacteristic bleCharacteristic, String hexString , int delayTime);

	public boolean enqueueWriteWithFlag(String deviceAddress,
			BleCharacteristic bleCharacteristic, String hexString , int delayTime,int retryCount);
	
	/**
	 * enable indications of a characteristic.
	 */
	public boolean enqueueIndication(String deviceAddress, BleCharacteristic characteristic);

	public boolean enableNotification(String deviceAddress,
			BleCharacteristic bleCharacteristic);

	public boolean readCharacteristic(String deviceAddress,
			BleCharacteristic bleCharacteristic);

	/**
	 * Send a request.
	 * 
	 * @param request	the request that will be executed.
	 */
	public void sendRequest(BleRequest request);

	public BluetoothAdapter getAdapter();

	boolean enqueueGattConnect(String address);
}
