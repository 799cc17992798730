/*
 * Holds what a scan reported about one device: its name, address, RSSI and raw scan record, plus
 * an optional device, status, flags, category, result text and data. Results compare by RSSI.
 */
package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothDevice;

public class BleScanResult implements Comparable {
	private String address;
	
	private Integer rssi;
	
	private String name;

	private BluetoothDevice device;

	private String result;

	private byte[] scanRecord;
	
	private String category;
	
	private int flags;


	public BleScanResult(){
		
	}
	public BleScanResult(String name,String address,Integer rssi,byte[] scanRecord){
		this.name=name;
		this.address=address;
		this.rssi=rssi;
		this.scanRecord=scanRecord;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getName() {
		return name;
	}

	
	public void setName(String name) {
		this.name = name;
	}

	
	public String getAddress() {
		return address;
	}

	
	public void setAddress(String address) {
		this.address = address;
	}

	
	public Integer getRssi() {
		return rssi;
	}

	
	public void setRssi(Integer rssi) {
		this.rssi = rssi;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public void setDevice(BluetoothDevice device) {
		this.device = device;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public byte[] getScanRecord() {
		return scanRecord;
	}

	public void setScanRecord(byte[] scanRecord) {
		this.scanRecord = scanRecord;
	}
	
	@Override
	public String toString() {
		return "[" + "bleName=" + name + " bleAddr=" + address + " bleRssi=" + rssi + " device=" + device + " result=" + result + " scanRecord=" + "]"; 
	}
	
	private int status;
	
	private byte[] data;

	@Override
	public int compareTo(Object another) {
		return compareRssi((BleScanResult) another);
	}
	
	public int compareRssi(BleScanResult another) {
		// A null RSSI on this result compares equal to anything. When this RSSI is set, the other
		// result's RSSI must be non-null.
		if (getRssi() != null) {
			return getRssi().compareTo(another.getRssi());
		}
		return 0;
	}

	public boolean isFitHr1EnDevice(){
		// A substring match, so a null name gives false.
		return (name != null && name.contains("Fit HR1-EN"));
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
