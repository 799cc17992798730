/*
 * Runs BLE requests one at a time on a single worker thread. enqueueRequest appends under a lock
 * and then starts or wakes the worker. processRequests removes the head request and passes it to
 * executeRequest, which dispatches by type to that request's client. The lock guards the list and
 * the notEmpty condition. running is set only in startThread and is never cleared in this class,
 * so the worker loops for the life of the process. After a write, if more requests are waiting,
 * the worker blocks until notEmpty is signalled and then schedules a DelayedSignalTask 1500 ms
 * later.
 */
package com.fenvatia.blesdk.core;

import android.content.Context;
import android.os.Handler;

import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.scale.common.log.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import timber.log.Timber;

/**
 * 单例
 * 
 */
public class BleRequestQueue {
	private static final String TAG = "b";

	private static BleRequestQueue instance;

	public static synchronized BleRequestQueue getInstance(Context context) {
		if (instance == null) {
			instance = new BleRequestQueue(context);
		}
		return instance;
	}

	private AbstractClientBle clientBle;

	/**
	 * Runs on the handler's looper thread. It sleeps 10 ms, then signals notEmpty under the lock,
	 * so a worker waiting after a write can go on to the next request.
	 */
	class DelayedSignalTask implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(10);

				lock.lock();
				if (running)
					notEmpty.signal();
				lock.unlock();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private Lock lock = new ReentrantLock();
	private final Condition notEmpty = lock.newCondition();
	private boolean running = false;

	private ArrayList<BleRequest> requests = new ArrayList<BleRequest>();

	/**
	 * new Handler() binds to the looper of the thread that first builds the queue, so that thread
	 * must have a looper. DelayedSignalTask runs there.
	 */
	private Handler handler = new Handler();

	/**
	 * Set before any client call in executeRequest. It is cleared only when a request fails to
	 * start; otherwise the next request replaces it.
	 */
	private BleRequest currentRequest = null;

	/**
	 * Only one task is kept pending: posting a new one first removes the previous one from the
	 * handler.
	 */
	DelayedSignalTask pendingTask;

	public BleRequestQueue(Context context) {
	}

	/**
	 * Same as clearRequests, but also logs the size afterwards, which is 0.
	 */
	public void logAndClearRequests() {
		lock.lock();
		if (requests != null) {
			requests.clear();
		}
		Timber.d("queryBleRequests:" + requests.size());
		lock.unlock();
	}

	/**
	 * Drops only queued requests. A request the worker has already removed still executes.
	 */
	public void clearRequests() {
		lock.lock();
		if (requests != null) {
			requests.clear();
		}
		lock.unlock();
	}

	/**
	 * The first call starts the worker. Later calls signal notEmpty, which wakes a worker that is
	 * waiting on an empty list or waiting after a write.
	 */
	public void enqueueRequest(BleRequest request) {
		lock.lock();
		requests.add(request);
		if (!running) {
			startThread();
		} else {
			if (thread == null) {
				thread = new Thread(new RequestProcessor());
				thread.start();
			}
			notEmpty.signal();
		}
		lock.unlock();
	}

	private void startThread() {
		if (running)
			return;
		running = true;
		thread = new Thread(new RequestProcessor(), "BleConnectThread");
		thread.start();
	}

	private Thread thread;

	protected class RequestProcessor implements Runnable {


		@Override
		public void run() {
			processRequests();
		}
	}

	/**
	 * Takes the head request under the lock and executes it outside the lock, so client callbacks
	 * can enqueue without blocking. If await returns while the list is still empty, request stays
	 * null and executeRequest returns at once.
	 */
	private void processRequests() {
		while (running) {
			lock.lock();

			try {
				BleRequest request;

				if (requests.size() <= 0) {
					notEmpty.await();
					LogUtil.debug("processrequest", "processrequest todo await......");
				}
				request = null;
				if (requests.size() > 0)
					request = requests.remove(0);

				lock.unlock();

				String name = BleFactory.getConnectedDeviceName();
				// A connected device whose name contains this marker gets an extra 200 ms pause
				// before each request.
				if (name != null && name.contains("FENVATIA-SIGNAL-")) {
					Thread.sleep(200);
				}
				executeRequest(request);


				// 写入后先等待信号，再处理下一个请求
				if (request != null && request.type == RequestType.WRITE_CHARACTERISTIC && (requests.size() > 0)) {
					 // The wait ends on any notEmpty signal, either from enqueueRequest or from a
					 // DelayedSignalTask. postTaskDelayed then schedules one more signal.
					 lock.lock();
					 notEmpty.await();
					 lock.unlock();

					 postTaskDelayed();
				}
			} catch (InterruptedException e) {
				lock.unlock();
				Timber.e(e.getStackTrace().toString());
			}
		}
	}

	private void executeRequest(BleRequest request) {

		currentRequest = request;

		if (currentRequest == null)
			return;

		clientBle = request.getClient();
		if (clientBle == null) {
			Timber.e("bleconnect clientble is null.......");
		}

		clientBle.sendRequest(currentRequest);

		Timber.d("doAction request type = " + currentRequest.type + " address = " + currentRequest.address);

		boolean result = false;
		switch (currentRequest.type) {
		case CONNECT_GATT:
			result = clientBle.connect(currentRequest.address);
			break;
		case DISCOVER_SERVICE:
			result = clientBle.discoverServices(currentRequest.address);
			break;

		case CHARACTERISTIC_NOTIFICATION:
		case CHARACTERISTIC_INDICATION:
		case CHARACTERISTIC_STOP_NOTIFICATION:
			result = clientBle.setNotification(currentRequest.address, currentRequest.command);
			break;

		case READ_CHARACTERISTIC:
			result = clientBle.readCharacteristic(currentRequest.address, currentRequest.command);
			Timber.d("result:" + result);
			break;

		case WRITE_CHARACTERISTIC:
			result = clientBle.writeCharacteristic(currentRequest.address, currentRequest.command);
			Timber.d("tttt:write action:" + currentRequest.flag + " result:" + result);

			if (currentRequest != null) {
				BleCharacteristic bleCharacteristic = currentRequest.command;
				LogUtil.info(
						"processrequest",
						"-------processrequest request write: "
								+ currentRequest.type
								+ " message:"
								+ (bleCharacteristic != null ? BleCommandUtils.toHexString(bleCharacteristic
										.getValue()) : "null") + "  write result:" + result);
			}
			break;
		default:
			break;
		}
		if (!result) {
			clientBle.broadcastRequestFailed(currentRequest.address, currentRequest.type,
					BleRequest.FailReason.START_FAILED);
			currentRequest = null;
		}
	}

	public void dispatchStatus(int status) {

		if (clientBle != null)
			clientBle.onStatusChanged(status);
	}

	public void postTask() {

		if (pendingTask != null) {
			handler.removeCallbacks(pendingTask);
		}

		pendingTask = new DelayedSignalTask();
		handler.post(pendingTask);
	}

	public void postTaskDelayed() {

		if (pendingTask != null) {
			handler.removeCallbacks(pendingTask);
		}

		pendingTask = new DelayedSignalTask();
		handler.postDelayed(pendingTask, 1500);
	}
}
