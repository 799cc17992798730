/*
 * Callback that receives a status code and one scan result.
 */
package com.fenvatia.blesdk.core;

public interface ScanResultListener {
	public void onDeviceResult(int status,BleScanResult scanResult);
}
