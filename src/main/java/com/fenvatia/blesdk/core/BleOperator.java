package com.fenvatia.blesdk.core;

/**
 * Reads, writes and enables notifications on BLE characteristics.
 */
public interface BleOperator {

	public boolean enqueueRead(String address,
			BleCharacteristic bleCharacteristic);

	public boolean setNotification(String address, BleCharacteristic bleCharacteristic);

	/**
	 * @return true for success and false for fail
	 */
	public boolean disableNotification(String address,
			BleCharacteristic bleCharacteristic);

	public boolean discoverServices(String address);

	/**
	 * enqueue a request.
	 */
	public boolean handleRequest(BleRequest request);
	
}
