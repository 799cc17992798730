package com.fenvatia.blesdk.core;

/**
 * Reads, writes and enables notifications on BLE characteristics.
 */
public interface BleOperator {

	public boolean readValue(String address,
			BleCharacteristic bleCharacteristic);

	public boolean enableNotify(String address, BleCharacteristic bleCharacteristic);

	/**
	 * @return true for success and false for fail
	 */
	public boolean writeValue(String address,
			BleCharacteristic bleCharacteristic);

	public boolean isAvailable(String address);

	/**
	 * enqueue a request.
	 */
	public boolean enqueueRequest(BleRequest request);
	
}
