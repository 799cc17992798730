/*
 * Manages Android GATT connections for the SDK. connect opens a handle through device.connectGatt
 * and stores it in the connections map, and the one gattCallback receives the results for every
 * handle opened this way. The enqueue methods build a BleRequest and pass it to the inherited
 * enqueueRequest. The direct methods (discoverServices, readCharacteristic, writeCharacteristic
 * and setNotification) act on the stored handle when the queue executes that request. The callback
 * routes each event by status and by the inherited smartType: failures go to processRequestResult
 * or a disconnect broadcast, and successes go to the broadcast methods or the wristband manager.
 */
package com.fenvatia.blesdk.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.scale.common.log.LogUtil;
import com.melsavia.android_melsavia_ble.manager.WristBandManager;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import timber.log.Timber;

/**
 * Client backed by Android's BluetoothGatt. It keeps at most one open handle per device address.
 * In smartType 2 the GATT callbacks go to WristBandManager; in other modes they go to the
 * inherited dispatch methods and the request queue.
 */
@SuppressLint("NewApi")
public class AndroidBleClient extends AbstractClientBle {
	protected static final String TAG = "AndroidBle";
	/**
	 * Supplied by the constructor. isEnabled and getAddress treat a null adapter as disabled or
	 * unknown.
	 */
	private BluetoothAdapter adapter;
	/**
	 * Keyed by the exact address string given to connect(). Every failure or disconnect path
	 * removes the entry through disconnect().
	 */
	private Map<String, BluetoothGatt> connections = new HashMap<String, BluetoothGatt>();

	/**
	 * Legacy scan callback that forwards each advertisement, with its RSSI and raw record, to the
	 * inherited broadcastDeviceFound.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

			broadcastDeviceFound(device, rssi, scanRecord, 0);
		}
	};

	/**
	 * Holds the last handle that reached STATE_CONNECTED and is exposed through getGatt.
	 * disconnect works on the map and does not clear this field, so it can still point to a handle
	 * that has been closed.
	 */
	BluetoothGatt gatt;

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		// Handles every connection event for handles opened by connect. A non-success status tears
		// the handle down and returns before newState is examined, so a failed attempt never
		// reaches the connected branch.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String address = gatt.getDevice().getAddress();
			Timber.d("onConnectionStateChange " + address + " status " + status + " newState " + newState);
			// Status 133 is checked ahead of the generic failure branch. Teardown errors are only
			// logged, so broadcastGattDisconnected still runs and reports 133 as the reason.
			if (status == 133) {
				try {
					disconnect(address);
					Timber.e("onConnectionStateChange state 133" + smartType);
				} catch (Exception e) {
					Timber.e(e.getMessage());
				}
				broadcastGattDisconnected(gatt.getDevice(), 133);
				return;
			} else if (status != BluetoothGatt.GATT_SUCCESS) {
				disconnect(address);
				broadcastGattDisconnected(gatt.getDevice(), status);
				Timber.e("onConnectionStateChange status != BluetoothGatt.GATT_SUCCESS status:" + status);
				return;
			}

			// 模式 2 为手环（smartband）
			if (smartType == 2) {
				// The wristband manager sees every successful state change before the connected or
				// disconnected branch below runs.
				getMelsaviaManager().onConnectionStateChange(gatt, status, newState);
			}

			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Stored before broadcasting, so getGatt already returns this handle when
				// connected listeners run.
				AndroidBleClient.this.gatt = gatt;
				broadcastGattConnected(gatt.getDevice());
				Timber.d("onConnectionStateChange CONNECTED");
				if (smartType == 2) {
					getMelsaviaManager().onGattConnected(gatt);
				} else {
					// Non-wristband devices queue a DISCOVER_SERVICE request for this address, and
					// it waits behind any earlier requests. Mode 2 hands the handle to the
					// wristband manager instead.
					enqueueRequest(new BleRequest(RequestType.DISCOVER_SERVICE, address));
				}
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Timber.e("onConnectionStateChange DISCONNECTED");
				disconnect(address);
				// Here the broadcast reason is newState (STATE_DISCONNECTED), while the failure
				// branches above pass the status code.
				broadcastGattDisconnected(gatt.getDevice(), newState);
				Timber.d("onConnectionStateChange devices dissconn! !");
			}
		}

		// The manager is fetched again on every call instead of being cached, using the context
		// given to this client.
		private WristBandManager getMelsaviaManager() {
			return WristBandManager.getInstance(context);
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			String address = gatt.getDevice().getAddress();
			if (status != BluetoothGatt.GATT_SUCCESS) {
				processRequestResult(address, RequestType.DISCOVER_SERVICE, false);
				return;
			}

			if (smartType == 2) {
				// 手环连接
				try {
					// A manager exception is only logged, so broadcastServiceDiscovered still fires in
					// wristband mode.
					getMelsaviaManager().onServicesDiscovered(gatt);
				} catch (Exception ex) {
					Timber.e("smartband onServicesDiscovered error:" + ex.getLocalizedMessage() + " address:" + address
							+ " name:" + gatt.getDevice().getName());

				}
				broadcastServiceDiscovered(gatt.getDevice());
			} else {
				broadcastServiceDiscovered(gatt.getDevice());
				// ************ 通用连接流程
			}
			Timber.d("onServicesDiscovered status:" + status + " : " + smartType);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				int status) {
			String address = gatt.getDevice().getAddress();
			if (status != BluetoothGatt.GATT_SUCCESS) {
				processRequestResult(address, RequestType.READ_CHARACTERISTIC, false);
				return;
			}
			Timber.d(
					"tttt:onCharacteristicRead data " + characteristic.getStringValue(0) + " alldate:"
							+ BleCommandUtils.toHexString(characteristic.getValue()));
			broadcastCharacteristicRead(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status,
					characteristic.getValue(), gatt.getDevice());

		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			String address = gatt.getDevice().getAddress();
			if (smartType == 2) {
				Timber.d("tttt:onCharacteristicChanged data smartband ....... "
						+ BleCommandUtils.toHexString(characteristic.getValue()));

				// Wristband notifications go only to the manager and never reach broadcastCharacteristicChanged.
				getMelsaviaManager().onCharacteristicChanged(characteristic);
			} else {
				Timber.d("tttt:onCharacteristicChanged data smartscale smartscale .... "
						+ BleCommandUtils.toHexString(characteristic.getValue()));
				broadcastCharacteristicChanged(address, characteristic.getUuid().toString(), characteristic.getValue(), gatt.getDevice());
			}

		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
				int status) {
			String address = gatt.getDevice().getAddress();
			if (status != BluetoothGatt.GATT_SUCCESS) {
				processRequestResult(address, RequestType.WRITE_CHARACTERISTIC, false);
				return;
			}

			if (smartType == 2) {
				Timber.d("onCharacteristicWrite data smartband ....... ");
				getMelsaviaManager().onCharacteristicWrite(gatt, characteristic, status);
				broadcastCharacteristicWrite(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status, gatt.getDevice());

			} else {
				Timber.d("onCharacteristicWrite data smartscale smartscale .... ");
				broadcastCharacteristicWrite(gatt.getDevice().getAddress(), characteristic.getUuid().toString(), status, gatt.getDevice());
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			String address = gatt.getDevice().getAddress();
			BleRequest request = getCurrentRequest();
			Timber.e("onDescriptorWrite  >>>  " + status);

			if (request.type != RequestType.CHARACTERISTIC_NOTIFICATION
					&& request.type != RequestType.CHARACTERISTIC_INDICATION
					&& request.type != RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
				return;
			}

			if (status != BluetoothGatt.GATT_SUCCESS) {
				processRequestResult(address, RequestType.CHARACTERISTIC_NOTIFICATION, false);
				return;
			}

			if (request.type == RequestType.CHARACTERISTIC_NOTIFICATION) {
				broadcastCharacteristicNotification(address, descriptor.getCharacteristic().getUuid().toString(), true, status);
			} else if (request.type == RequestType.CHARACTERISTIC_INDICATION) {
				broadcastCharacteristicIndication(address, descriptor.getCharacteristic().getUuid().toString(), status);
			} else {
				// A stop request is broadcast as a notification with the enabled argument set to
				// false.
				broadcastCharacteristicNotification(address, descriptor.getCharacteristic().getUuid().toString(), false, status);
			}
		}
	};
	/**
	 * Used for connectGatt and for WristBandManager.getInstance.
	 */
	private Context context;

	public BluetoothGatt getGatt() {
		return gatt;
	}

	public AndroidBleClient(Context context, BluetoothAdapter adapter) {
		super(context);
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public boolean isEnabled() {
		if (adapter != null)
			return adapter.isEnabled();
		return false;
	}

	@Override
	public boolean connect(String address) {
		if (adapter.isDiscovering())
			adapter.cancelDiscovery();
		if (connections.containsKey(address)) {
			connections.get(address).close();
			connections.get(address).disconnect();
			connections.remove(address);
		}
		BluetoothDevice device = adapter.getRemoteDevice(address);
		if (smartType == 2) {
			Timber.d("开始手环连接 ，设置连接的 WristBandDevice ....");
			WristBandManager.getInstance(context).setWristBand(new WristBand(device.getName(), device.getAddress()));
		}
		Timber.d("开始连接 ，设置连接的11111  ....");
		BluetoothGatt gatt = device.connectGatt(context, false, this.gattCallback);
		if (gatt != null) {
			connections.put(address, gatt);

			return true;
		} else {
			connections.remove(address);
			return false;
		}
	}

	@Override
	public void disconnect(String address) {
		if (connections.containsKey(address)) {
			BluetoothGatt gatt = connections.remove(address);
			if (gatt != null) {
				try {
					gatt.disconnect();
					gatt.close();
					Timber.d("gatt close!");
				} catch (Exception e) {
					Timber.e(e.toString());
				}
			}
			Timber.d("gatt closed.....!");
		}
	}

	@Override
	public ArrayList<GattServiceWrapper> getServices(String address) {
		BluetoothGatt gatt = connections.get("" + address);
		if (gatt == null)
			return null;
		ArrayList<GattServiceWrapper> list = new ArrayList<GattServiceWrapper>();
		List<BluetoothGattService> services = gatt.getServices();
		for (BluetoothGattService service : services) {
			list.add(new GattServiceWrapper(service));
		}
		return list;
	}

	@Override
	public boolean enqueueRead(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;
		BleRequest request = new BleRequest(RequestType.READ_CHARACTERISTIC, gatt.getDevice().getAddress(),
				characteristic);
		enqueueRequest(request);
		return true;
	}

	@Override
	public boolean readCharacteristic(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null)
			return false;
		return gatt.readCharacteristic(characteristic.getCharacteristic());
	}

	@Override
	public UUID[] getServiceUuids() {
		return null;
	}

	@Override
	public boolean discoverServices(String address) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null)
			return false;
		boolean result = gatt.discoverServices();
		if (!result) {
			disconnect(address);
			Timber.e("discoverServices error。。。。");
		}
		Timber.d("discoverServices。。。。");
		return result;
	}

	@Override
	public GattServiceWrapper getService(String address, UUID uuid) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null)
			return null;
		BluetoothGattService service = gatt.getService(uuid);
		if (service == null)
			return null;
		return new GattServiceWrapper(service);
	}

	@Override
	public boolean enableNotification(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;
		BleRequest request = new BleRequest(RequestType.CHARACTERISTIC_NOTIFICATION, gatt.getDevice()
				.getAddress(), characteristic);
		enqueueRequest(request);
		return true;
	}

	@Override
	public boolean setNotification(String address, BleCharacteristic characteristic) {
		BleRequest request = getCurrentRequest();
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;
		boolean enable = true;
		if (request.type == RequestType.CHARACTERISTIC_STOP_NOTIFICATION) {
			enable = false;
			LogUtil.debug("jordan", "tttt:noResponse,不设置noticifycation...");
		}
		BluetoothGattCharacteristic c = characteristic.getCharacteristic();
		if (!gatt.setCharacteristicNotification(c, enable)) {
			return false;
		}

		BluetoothGattDescriptor clientConfig = c.getDescriptor(CCC_DESCRIPTOR_UUID);
		if (clientConfig == null) {
			LogUtil.error("tttt:check imagea or imageb error!");
			return false;
		}

		byte[] val;

		if (request.type == RequestType.CHARACTERISTIC_NOTIFICATION) {
			val = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
			LogUtil.error("tttt:check ENABLE_NOTIFICATION_VALUE or ENABLE_NOTIFICATION_VALUE-------- !");

		} else if (request.type == RequestType.CHARACTERISTIC_INDICATION) {
			val = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
		} else {
			val = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
		}

		if (!clientConfig.setValue(val)) {
			return false;
		}

		boolean result2 = gatt.writeDescriptor(clientConfig);

		LogUtil.error("tttt:check ENABLE_NOTIFICATION_VALUE or ENABLE_NOTIFICATION_VALUE-------- result2："
				+ result2);
		return result2;
	}

	@Override
	public boolean enqueueWrite(String address, BleCharacteristic characteristic, String message) {
		return enqueueWrite(address, characteristic, message, 1);
	}

	@Override
	public boolean enqueueWrite(String address, BleCharacteristic characteristic, String message, int type) {
		// The type argument is forwarded as given; every request built here has flag 0.
		return enqueueWriteWithFlag(address, characteristic, message, type, 0);
	}

	@Override
	public boolean enqueueWriteWithFlag(String address, BleCharacteristic characteristic, String message, int type, int flag) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;

		BleRequest request = new BleRequest(RequestType.WRITE_CHARACTERISTIC, gatt.getDevice()
				.getAddress(), characteristic, message, type);
		request.flag = flag;
		enqueueRequest(request);
		return true;
	}

	@Override
	public boolean writeCharacteristic(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null) {
			Timber.d("gatt is null");
			return false;
		}
		return gatt.writeCharacteristic(characteristic.getCharacteristic());
	}

	@Override
	public boolean enqueueGattConnect(String address) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt != null) {
			if (gatt.getServices().size() == 0) {
				return false;
			}
		}
		BleRequest request = new BleRequest(RequestType.CONNECT_GATT, address);

		enqueueRequest(request);

		return true;
	}

	@Override
	public String getAddress() {
		if (adapter != null) {
			return adapter.getAddress();
		}
		return null;
	}

	@Override
	public boolean enqueueIndication(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;
		BleRequest request = new BleRequest(RequestType.CHARACTERISTIC_INDICATION, gatt.getDevice().getAddress(),
				characteristic);
		enqueueRequest(request);
		return true;
	}

	@Override
	public boolean disableNotification(String address, BleCharacteristic characteristic) {
		BluetoothGatt gatt = connections.get(address);
		if (gatt == null || characteristic == null)
			return false;
		BleRequest request = new BleRequest(RequestType.CHARACTERISTIC_STOP_NOTIFICATION, gatt.getDevice()
				.getAddress(), characteristic);
		enqueueRequest(request);
		return true;
	}

	@Override
	public BluetoothAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Disconnects and closes every handle, then empties the map.
	 */
	public void clearConnections() {
		for (BluetoothGatt gatt : connections.values()) {
			gatt.disconnect();
			gatt.close();
		}
		connections.clear();
	}
}
