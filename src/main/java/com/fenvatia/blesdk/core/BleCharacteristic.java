/*
 * Wraps an Android BluetoothGattCharacteristic and forwards UUID, property and value access to it,
 * and re-exports the platform property and format constants. Each accessor checks sdkType, which
 * this class sets to BLESDK.ANDROID. For any other type an accessor returns null, 0 or false.
 * FORMAT_UINT24, the one format the platform lacks, is decoded locally.
 */
package com.fenvatia.blesdk.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;

import com.fenvatia.blesdk.bluetooh.service.BLESDK;

import java.util.UUID;

/**
 * FenvatiaBluetoothGattCharacteristic
 * 
 */

@SuppressLint("NewApi")
public class BleCharacteristic {

	public static final int PROPERTY_READ = BluetoothGattCharacteristic.PROPERTY_READ;
	public static final int PROPERTY_WRITE = BluetoothGattCharacteristic.PROPERTY_WRITE;
	public static final int PROPERTY_NOTIFY = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
	public static final int PROPERTY_INDICATE = BluetoothGattCharacteristic.PROPERTY_INDICATE;
	public static final int FORMAT_UINT8 = BluetoothGattCharacteristic.FORMAT_UINT8;
	public static final int FORMAT_UINT16 = BluetoothGattCharacteristic.FORMAT_UINT16;
	/**
	 * This format has no BluetoothGattCharacteristic counterpart, so getIntValue decodes it
	 * itself instead of passing it to getIntValue.
	 */
	public static final int FORMAT_UINT24 = 19;
	public static final int FORMAT_UINT32 = BluetoothGattCharacteristic.FORMAT_UINT32;
	public static final int FORMAT_SINT8 = BluetoothGattCharacteristic.FORMAT_SINT8;
	public static final int FORMAT_SINT16 = BluetoothGattCharacteristic.FORMAT_SINT16;
	public static final int FORMAT_SINT32 = BluetoothGattCharacteristic.FORMAT_SINT32;
	public static final int FORMAT_SFLOAT = BluetoothGattCharacteristic.FORMAT_SFLOAT;
	public static final int FORMAT_FLOAT = BluetoothGattCharacteristic.FORMAT_FLOAT;

	/**
	 * 当前蓝牙类型
	 */
	private BLESDK sdkType = BLESDK.ANDROID;

	/**
	 * The client in this package reaches this object through getCharacteristic. A setValue here
	 * therefore changes the bytes that the next writeCharacteristic sends.
	 */
	private BluetoothGattCharacteristic characteristic;

	/**
	 * Starts as "Unknown characteristic" until setDescription replaces it.
	 */
	private String description;

	@SuppressLint("NewApi")
	public BleCharacteristic(BluetoothGattCharacteristic wrapped) {
		this.setCharacteristic(wrapped);
		setDefaultDescription();
	}

	private void setDefaultDescription() {
		description = "Unknown characteristic";
	}

	@SuppressLint("NewApi")
	public UUID getUuid() {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().getUuid();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public int getProperties() {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().getProperties();
		}
		return 0;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@SuppressLint("NewApi")
	public boolean setValue(byte[] value) {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().setValue(value);
		}
		return false;
	}

	@SuppressLint("NewApi")
	public byte[] getValue() {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().getValue();
		}
		return null;
	}

	@SuppressLint("NewApi")
	public boolean setFormattedValue(int value, int formatType, int offset) {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().setValue(value, formatType, offset);
		}
		return false;
	}

	@SuppressLint("NewApi")
	public boolean setFormattedValue(int base, int exponent, int formatType, int offset) {

		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().setValue(base, exponent, formatType, offset);
		}
		return false;
	}

	@SuppressLint("NewApi")
	public boolean setStringValue(String value) {
		return setValue(value.getBytes());
	}

	@SuppressLint("NewApi")
	public String getStringValue(int offset) {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().getStringValue(offset);
		}
		return null;
	}

	@SuppressLint("NewApi")
	public Float getFloatValue(int formatType, int offset) {
		if (sdkType == BLESDK.ANDROID) {
			return getCharacteristic().getFloatValue(formatType, offset);
		}
		return null;
	}

	@SuppressLint("NewApi")
	public Integer getIntValue(int formatType, int offset) {
		if (sdkType == BLESDK.ANDROID) {
			if (formatType == FORMAT_UINT24) {
				return getUInt24Value(offset, getCharacteristic().getValue());
			}
			return getCharacteristic().getIntValue(formatType, offset);
		}
		return null;
	}

	// 小端序读取 3 字节无符号整数
	private Integer getUInt24Value(int offset, byte[] value) {
		// Returns null unless three bytes exist from offset. Masking with 0xFF stops bytes of 0x80
		// and above from sign-extending. Example: the bytes 0x10 0x27 0x00 at offset 0 give 0x10 +
		// 0x2700 + 0 = 10000.
		if (offset + 3 > value.length)
			return null;
		int b0 = value[offset] & 0xFF;
		int b1 = (value[offset + 1] & 0xFF) << 8;
		int b2 = (value[offset + 2] & 0xFF) << 16;
		return b0 + b1 + b2;
	}

	protected BluetoothGattCharacteristic getCharacteristic() {
		return characteristic;
	}

	protected void setCharacteristic(BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

}
