/*
 * Dispatches messages on a Handler's thread to overridable hook methods, choosing the hook by
 * msg.what and unpacking its arguments from an Object[] in msg.obj. Every hook here has an empty
 * body, so a subclass supplies the behaviour. Senders must put the arguments in the array order
 * that each case reads.
 */
package com.melsavia.android_melsavia_ble.handler;

import android.os.Handler;
import android.os.Message;

import com.melsavia.android_melsavia_ble.config.Config;
import com.melsavia.android_melsavia_ble.util.LogFile;
import com.melsavia.android_melsavia_ble.util.LogUtil;
import com.melsavia.android_melsavia_ble.model.DateUtil;
import com.melsavia.android_melsavia_ble.model.WristBand;

/**
 * 功能：操作消息处理
 */
public class MessageHandler extends Handler {

	/** 【通用】设置手环对象 */
	public static final int WHAT_SET_BAND = 1;
	/** 【通用】开始连接设备 */
	public static final int WHAT_START = 2;
	/** 【通用】设置线程结束信号位 */
	public static final int WHAT_SET_FLAG = 3;
	/** 【通用】写数据 */
	public static final int WHAT_WRITE_DATA = 4;
	/** 【通用】绑定参数 */
	public static final int WHAT_PAIR_PARAMS = 5;

	/** 计数参数 */
	public static final int WHAT_PARAM = 6;

	/**
	 * Log directory and file names. Only the directory and the error file are used here, when a
	 * write request's arguments cannot be unpacked.
	 */
	private final String DEFAULT_STR = "BandLog/";
	private final String FILE_ERROR = "error.txt";
	private final String FILE_WRITE = "write.txt";
	private final String FILE_NOTIFY = "notify.txt";
	private final String FILE_BLE = "ble.txt";

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case WHAT_SET_BAND:
			Object[] objBand = (Object[]) msg.obj;
			WristBand band = (WristBand) objBand[0];
			syncBand(band);
			break;
		case WHAT_START:
			start();
			break;
		case WHAT_SET_FLAG:
			Object[] objSetFlag = (Object[]) msg.obj;
			boolean flag = (Boolean) objSetFlag[0];
			setEnabled(flag);
			break;
		case WHAT_WRITE_DATA:
			Object[] objWriteData = (Object[]) msg.obj;
			byte cmd;
			byte[] data = null;
			try {
				// Element 0 must be a Byte. Element 1 may be a byte[], passed as is, or an Integer
				// cut to its low eight bits, so 300 becomes a one-byte array holding 44. Any other
				// type leaves data null, and it is still sent.
				cmd = (Byte) objWriteData[0];
				if (objWriteData[1] instanceof byte[]) {
					data = (byte[]) objWriteData[1];
				}
				if (objWriteData[1] instanceof Integer) {
					data = new byte[1];
					data[0] = ((Integer) objWriteData[1]).byteValue();
				}
			}catch (Exception error){
				if (Config.LogConfig.enabled) {
					try {
						// 输出到文件
						LogFile.write(objWriteData[0] + "Thread:"
								+ Thread.currentThread().getName(), FILE_ERROR, DEFAULT_STR);
						StackTraceElement[] stes = error.getStackTrace();
						for (StackTraceElement ste : stes) {
							LogUtil.writeLog("BLE/", new DateUtil()
									.getTimestamp()
									+ FILE_ERROR, LogUtil
									.format("\n" + ste.toString()));
							LogFile.write(ste.toString(), FILE_ERROR, DEFAULT_STR);
						}
					}catch (Exception err){
						// Logging failures are only printed, so the handler keeps processing later
						// messages.
						err.printStackTrace();
					}
				}
				break;
			}

			// The byte command widens to int with its sign kept, so 0xA0 arrives as -96.
			sendCommand(cmd, data);
			break;
		case WHAT_PAIR_PARAMS:
			Object[] pairParams = (Object[]) msg.obj;
			int num1 = (Integer) pairParams[0];
			int num2 = (Integer) pairParams[1];
			onPair(num1, num2);
			break;
		case WHAT_PARAM:
			Object[] objCount = (Object[]) msg.obj;
			int count = (Integer) objCount[0];

			onCount(count);
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：开始连接设备
	 */
	public void start() {

	}

	/**
	 * 功能：同步手环对象
	 * 
	 * @param band
	 */
	public void syncBand(WristBand band) {

	}

	/**
	 * 功能：设置标识位，线程控制标识
	 * 
	 * @param flag
	 */
	public void setEnabled(boolean flag) {

	}

	/**
	 * 功能：发送命令
	 * 
	 * @param cmd
	 * @param data
	 */
	public void sendCommand(int cmd, byte[] data) {

	}

	/**
	 * 功能：处理计数参数
	 * 
	 * @param count
	 */
	public void onCount(int count) {

	}

	/**
	 * 功能：绑定通用参数
	 * 
	 * @param param1
	 * @param param2
	 */
	public void onPair(int param1, int param2) {

	}

}
