/*
 * Decodes response frames from a BLE device into model objects and hands each one to the onResult
 * hook, keyed by the frame's command code. sendCommand switches on that code and reads fixed byte
 * offsets, mostly from index 4 onward, so each case depends on the frame layout for its code. Some
 * cases also update the shared SyncManager: the summary case feeds parseSyncData, which stores a
 * start, end and range for heart rate, sport and sleep records, and the record cases report
 * progress back through the save status calls. Any exception while decoding is reported as code
 * 0xFF with a null result and, when LogConfig is enabled, the frame is hex-dumped to the error
 * log. One lazily created instance, registered with BleManager, is shared through getInstance.
 */
package com.melsavia.android_melsavia_ble.handler;

import android.content.Context;

import com.melsavia.android_melsavia_ble.config.log.LogConfig;
import com.melsavia.android_melsavia_ble.manager.BleManager;
import com.melsavia.android_melsavia_ble.model.ActivityData;
import com.melsavia.android_melsavia_ble.model.ActivityRecord;
import com.melsavia.android_melsavia_ble.model.BatteryLevel;
import com.melsavia.android_melsavia_ble.model.DetailInfo;
import com.melsavia.android_melsavia_ble.model.DeviceInfo;
import com.melsavia.android_melsavia_ble.model.EntryList;
import com.melsavia.android_melsavia_ble.model.ExtInfo;
import com.melsavia.android_melsavia_ble.model.FlagsInfo;
import com.melsavia.android_melsavia_ble.model.HealthSample;
import com.melsavia.android_melsavia_ble.model.HeartRate;
import com.melsavia.android_melsavia_ble.model.ModeInfo;
import com.melsavia.android_melsavia_ble.model.ProfileInfo;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.SettingsInfo;
import com.melsavia.android_melsavia_ble.model.SleepData;
import com.melsavia.android_melsavia_ble.model.SportInfo;
import com.melsavia.android_melsavia_ble.model.SportRecord;
import com.melsavia.android_melsavia_ble.model.StatusData;
import com.melsavia.android_melsavia_ble.model.SummaryInfo;
import com.melsavia.android_melsavia_ble.model.TargetInfo;
import com.melsavia.android_melsavia_ble.model.TimeInfo;
import com.melsavia.android_melsavia_ble.util.ByteUtil;
import com.melsavia.android_melsavia_ble.util.LogFile;
import com.melsavia.android_melsavia_ble.util.LogUtil;

import java.util.Arrays;
import java.util.Calendar;

/**
 * 硬件返回数据处理
 * 数据处理类
 */
public class CommandResponseHandler extends MessageHandler {
	/**
	 * Passed as the tag argument to every LogFile.writeLog call in this class; error dumps go to
	 * errorLogFile and sync parsing traces go to bleLogFile.
	 */
	private final String logTag = "Melsavia/";
	private final String errorLogFile = "error.txt";
	private final String writeLogFile = "write.txt";
	private final String notifyLogFile = "notify.txt";
	private final String bleLogFile = "ble.txt";

	/**
	 * Handed to the static parse methods of ProfileInfo, ActivityRecord, SportRecord, ExtInfo and
	 * HeartRate, which take a Context alongside the frame.
	 */
	private Context context;

	/**
	 * Registration happens in the constructor, so every instance is registered, including one
	 * created directly rather than through getInstance.
	 */
	public CommandResponseHandler(Context context) {
		this.context = context;
		// 注册消息处理
		BleManager.getInstance(context).register(this);
	}

	private static CommandResponseHandler instance;
	/**
	 * The first call creates and registers the instance; once it exists, the context passed by
	 * later calls is ignored. The null check is not synchronized.
	 */
	public static CommandResponseHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CommandResponseHandler(context);
		}
		return instance;
	}


	@Override
	public void onCount(int count) {
		super.onCount(count);
	}

	@Override
	public void sendCommand(int code, byte[] buffer) {
		// One try covers every case, so a frame shorter than a case expects ends in the catch
		// block instead of escaping to the caller.
		try {

			// Arrays.copyOfRange throws when the start index is past the end of the array, but
			// pads with zero bytes when only the end index is past it. So a frame cut short inside
			// a field can still parse, while one that ends before the field starts drops into the
			// catch block.
			switch (code) {
			case 0x00:
				// Code 0x00 with a first byte of 0x25 is passed on undecoded: onRawResult receives
				// everything from index 5 to the end, and no DeviceInfo is built.
				if (buffer[0] == 0x25) {
					onRawResult(code, Arrays.copyOfRange(buffer, 5, buffer.length));
				} else {
					// 固件信息
					DeviceInfo deviceInfo = new DeviceInfo();
					// Bytes 6 to 9 hold the device timestamp, converted by LogUtil.readTime.
					deviceInfo.setTimestamp(LogUtil.readTime(Arrays.copyOfRange(buffer, 6, 10)));
					// Big-endian 16-bit value from bytes 10 and 11; for example 0x01 and 0x02 give
					// 1 * 256 + 2 = 258.
					deviceInfo.setVersionCode((buffer[10] & 0xFF) * 256 + (buffer[11] & 0xFF));
					// 重构版本号
					String versionName = buffer[12] + "." + buffer[13] + "." + buffer[14] + "." + buffer[15];
					deviceInfo.setVersionName(versionName);
					// The serial is read from the same four bytes 12 to 15 that form the version
					// name.
					deviceInfo.setSerial((long) ByteUtil.readInt(Arrays.copyOfRange(buffer, 12, 16)));
					// Six bytes, 16 to 21, rendered as hex.
					deviceInfo.setAddress(ByteUtil.readHex(Arrays.copyOfRange(buffer, 16, 22)));
					onResult(code, deviceInfo);
				}
				break;

			case 0x01:
				// 把原始字节数据解析成设备电量
				int batteryLevel = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
				onResult(code, new BatteryLevel(batteryLevel));
				break;

			case 0x06:
				int length = buffer.length;
				FlagsInfo result = null;
				// Frames shorter than 8 bytes skip decoding; only their length is logged, and a
				// null FlagsInfo is delivered.
				if (length >= 4 && length >= 8) {
					result = new FlagsInfo();
					result.setMode(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
					result.setStatus(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)));
					result.setAlarm(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)));
					result.setVibrate(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
					// Byte 8 needs a 9-byte frame; with exactly 8 bytes, copyOfRange returns a
					// single padded zero byte instead of throwing.
					result.setLight(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9)));
				} else {
					LogFile.log("06数据：" + length);
				}
				// Delivered even when null, so onResult overrides for code 0x06 must accept a null
				// result.
				onResult(code, result);
				break;

			case 0x1A:
				ProfileInfo profileInfo = ProfileInfo.parse(buffer, this.context);
				onResult(code, profileInfo);
				break;

			case 0x11:
				// 把原始字节数据解析成设备时间;
				TimeInfo timeInfo = new TimeInfo();
				// The device sends year, month and day as offsets: a year byte of 24 gives 2024,
				// and month and day bytes start at 0, so 0 becomes 1. Hour, minute and second are
				// used as sent.
				timeInfo.setYear(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)) + 2000);
				timeInfo.setMonth(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)) + 1);
				timeInfo.setDay(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)) + 1);
				timeInfo.setHour(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
				timeInfo.setMinute(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9)));
				timeInfo.setSecond(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 9, 10)));
				onResult(code, timeInfo);
				break;

			case 0x08:
				// 把原始字节数据解析成设备概要;
				SummaryInfo summaryInfo = new SummaryInfo();
				// SummaryInfo.parse returns the object that is reported, replacing the empty one
				// created just before.
				summaryInfo = summaryInfo.parse(buffer);
				onResult(code, summaryInfo);
				// The summary is always delivered first; the sync ranges inside the same frame are
				// parsed only while SyncManager has sync enabled.
				if (SyncManager.getInstance().isSyncEnabled()) {
					parseSyncData(buffer);
				}
				break;

			case 0x21:

				TargetInfo targetInfo = new TargetInfo();
				targetInfo.setGoalSteps(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
				targetInfo.setGoalDistance(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)));
				targetInfo.setGoalCalories(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)));
				targetInfo.setGoalSleep(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
				// The active goal is the only two-byte field here (bytes 8 and 9); steps,
				// distance, calories and sleep goals are one byte each.
				targetInfo.setGoalActive(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 10)));
				onResult(code, targetInfo);
				break;

			case 0x1D:
				// 把原始字节数据解析成设备模式;
				int mode = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
				ModeInfo modeInfo = new ModeInfo();
				modeInfo.setMode(mode);
				onResult(code, modeInfo);
				break;

			case 0x1E:
				// 把原始字节数据解析成设备睡眠设置;
				int sleepEnable = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
				int sleepStartHour = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
				int sleepStartMin = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
				// Uses the three-argument ModeInfo constructor, holding the enable flag at byte 4
				// and the start hour and minute at bytes 5 and 6.
				ModeInfo modeInfo1 = new ModeInfo(sleepEnable, sleepStartHour, sleepStartMin);
				onResult(code, modeInfo1);
				break;

			case 0x15:
				// 把原始字节数据解析成设备设置久坐时间;
				SettingsInfo sleepInfo = new SettingsInfo();
				// Byte 3 selects between two layouts. When it is 0x04, the frame has no type byte,
				// so type is fixed at 0 and hour, minute, repeat and duration sit at bytes 4 to 7.
				if (buffer[3] == 0x04) {
					sleepInfo.setType(0);
					sleepInfo.setHour(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
					sleepInfo.setMinute(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)));
					sleepInfo.setRepeat(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)));
					sleepInfo.setDuration(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
				} else {
					// In any other layout, byte 4 is the type and each remaining field moves one
					// byte later, so duration is at byte 8.
					sleepInfo.setType(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
					sleepInfo.setHour(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)));
					sleepInfo.setMinute(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)));
					sleepInfo.setRepeat(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
					sleepInfo.setDuration(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9)));
				}
				onResult(code, sleepInfo);
				break;

			case 0x17:
				// 把原始字节数据解析成设备五分钟日程;
				EntryList entryList = new EntryList();
				// EntryList.count entries of 6 bytes each follow the 4-byte header; entry i starts
				// at 4 + 6 * i, so entry 1 spans bytes 10 to 15.
				for (int i = 0; i < EntryList.count; i++) {
					EntryList.Entry entry = entryList.new Entry();
					entry.setStart(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4 + i * 6, 5 + i * 6)));
					entry.setEnd(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5 + i * 6, 6 + i * 6)));
					entry.setType(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6 + i * 6, 7 + i * 6)));
					// The calorie byte is stored in units of 5, so a raw value of 12 becomes 60.
					entry.setCalories(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7 + i * 6, 8 + i * 6)) * 5);
					// Steps are the last two bytes of the entry, for example bytes 8 and 9 for
					// entry 0.
					entry.setSteps(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8 + i * 6, 10 + i * 6)));
					entryList.getEntries().add(entry);
				}
				onResult(code, entryList);
				break;

			case 0x1C:
				DetailInfo detailInfo = new DetailInfo();
				detailInfo = detailInfo.parse(buffer);
				onResult(code, detailInfo);
				break;

			case 0x40:

				// StatusData is built from the single byte at index 4.
				StatusData statusData = new StatusData(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
				onResult(code, statusData);
				break;

			case 0x29:
				// Sync flags are cleared before the syncing check, so this happens on every 0x29
				// frame, whether or not a sync is running.
				SyncManager.getInstance().clearSyncFlags();
				if (SyncManager.getInstance().isSyncing()) {
					int year = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int month = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int day = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					SyncManager.getInstance().markSyncDone();
					// A date of 0xFF, 0xFF, 0xFF sets sync status 2; any other date only marks the
					// step done.
					if (year == 0xff && month == 0xff && day == 0xff) {
						SyncManager.getInstance().setSyncStatus(2);
					}
				}
				// The activity record is parsed and delivered whether or not a sync is in
				// progress.
				onResult(code, ActivityRecord.parse(buffer, this.context));
				break;

			case 0x19:
				// 把原始字节数据解析成活跃;
				ActivityData activityData = null;
				// The frame length selects how many time fields exist. Under 15 bytes gives the
				// seven base values, and each longer branch adds the next start or end hour or
				// minute, from byte 12 onward.
				if (buffer.length < 15) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					// Byte 9 is never read; the interval is at byte 10 and the duration at byte 11
					// in every branch.
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration);
				} else if (buffer.length == 15) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					// Fifteen-byte frames add a third window's start hour and minute and its end
					// hour (bytes 12 to 14).
					int hour3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 12, 13));
					int minute3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 13, 14));
					int hour3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 14, 15));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration, hour3Start, minute3Start, hour3End);
				} else if (buffer.length == 16) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					int hour3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 12, 13));
					int minute3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 13, 14));
					int hour3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 14, 15));
					int minute3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 15, 16));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration, hour3Start, minute3Start, hour3End, minute3End);
				} else if (buffer.length == 18) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					int hour3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 12, 13));
					int minute3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 13, 14));
					int hour3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 14, 15));
					int minute3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 15, 16));
					int hour4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 16, 17));
					int minute4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 17, 18));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration, hour3Start, minute3Start, hour3End, minute3End, hour4Start, minute4Start);
				} else if (buffer.length == 19) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					int hour3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 12, 13));
					int minute3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 13, 14));
					int hour3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 14, 15));
					int minute3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 15, 16));
					int hour4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 16, 17));
					int minute4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 17, 18));
					int hour4End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 18, 19));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration, hour3Start, minute3Start, hour3End, minute3End, hour4Start, minute4Start, hour4End);
				} else if (buffer.length == 20) {
					int hourStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5));
					int minuteStart = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6));
					int hourEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					int minuteEnd = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					int repeat = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					int interval = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
					int duration = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11, 12));
					int hour3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 12, 13));
					int minute3Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 13, 14));
					int hour3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 14, 15));
					int minute3End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 15, 16));
					int hour4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 16, 17));
					int minute4Start = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 17, 18));
					int hour4End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 18, 19));
					int minute4End = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 19, 20));
					activityData =  new ActivityData(hourStart, minuteStart, hourEnd, minuteEnd, repeat, interval,
							duration, hour3Start, minute3Start, hour3End, minute3End, hour4Start, minute4Start, hour4End, minute4End);
				}

				// Lengths of 17 or more than 20 match no branch, so a null ActivityData is
				// delivered.
				onResult(code, activityData);
				break;

			case 0x4F:

				SportInfo sportInfo = new SportInfo();
				sportInfo = sportInfo.parse(buffer);
				onResult(code, sportInfo);

				break;
			case 0x28:

				// The record number is two bytes (4 and 5), followed by raw year, month and day
				// bytes with no offsets applied.
				int recordNumber = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6));
				int year = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
				int month = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
				int day = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
				// The sport status is saved before the frame body is decoded; a date of all 0xFF
				// is passed as true.
				SyncManager.getInstance().saveSportStatus(recordNumber, year == 0xff && month == 0xff && day == 0xff);

				// Byte 9 picks the decoder: 0x00 goes to SportRecord, and any other value goes to
				// ExtInfo.
				if (buffer[9] == 0x00) {// 堆栈运动
					SportRecord sport = SportRecord.parse(buffer, this.context);
					onResult(code, sport);

				} else {

					ExtInfo sport = null;
					year = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
					month = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
					day = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
					Calendar calendar = Calendar.getInstance();
					calendar.set(year + 2000, month, day + 1);
					calendar.get(Calendar.DAY_OF_WEEK);
					// The constant 10000 is passed through to ExtInfo.parse as given.
					sport = ExtInfo.parse(buffer, this.context, 10000);
					onResult(code, sport);
				}
				break;

			case 0x53:

				SleepData sleepData = null;
				// Frames under 10 bytes deliver a null SleepData; year, month and day are zeroed
				// so the status flag computed below comes out false.
				if(buffer.length < 6 || buffer.length < 10){
					LogFile.log("53datas.length"+buffer.length);
					year = month = day = 0;
				} else {
					year = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)) + 2000;
					month = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)) + 1;
					day = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9)) + 1;
					int sleepRange = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 9, 10));
					sleepData = new SleepData();
					sleepData.setRecordId(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6)));
					Calendar calendar = Calendar.getInstance();
					// Calendar months are zero-based, so the +1 month is taken back before the
					// week of year is computed.
					calendar.set(year, month - 1, day);
					sleepData.setWeekOfYear(calendar.get(Calendar.WEEK_OF_YEAR));
					sleepData.setHour(sleepRange);
					sleepData.setStatus(0);
					// With year 2010, month 3, day 4 and range 6, this gives 6030 + 100 + 6 =
					// 6136, which is added to whatever checksum the new SleepData already holds.
					int checksum = year * month + day * 25 + sleepRange ;
					sleepData.setChecksum(checksum + sleepData.getChecksum());

					// 第 10 字节的值放在最后一位
					Integer[] values = new Integer[60];
					// Slots 0 to 58 come from bytes 11 to 69 and slot 59 from byte 10, so byte
					// 10's value ends up last. Any frame under 69 bytes makes copyOfRange throw
					// partway through, sending the frame to the catch block.
					for (int i = 0; i < values.length; i++) {
						if(i != (values.length -1)){
							values[i] = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 11 + i, 12 + i));
						}  else {
							values[59] = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 10, 11));
						}
					}
					sleepData.setValues(values);
					// 日期全为 0xff 时，另按当前时间回调一条数据
					if (year - 2000 == 0xff && month - 1 == 0xff && day - 1 == 0xff) {
						// For an all-0xFF date, an extra SleepData stamped with the phone's
						// current date and hour is delivered first. The decoded record is then
						// delivered below with year, month and day set to 0xFF, so this frame
						// produces two callbacks.
						Calendar cal = Calendar.getInstance();
						SleepData data = new SleepData();
						data.setValues(sleepData.getValues());
						data.setRecordId(sleepData.getRecordId());
						data.setYear(cal.get(Calendar.YEAR));
						data.setMonth(cal.get(Calendar.MONTH) + 1);
						data.setDay(cal.get(Calendar.DAY_OF_MONTH));
						data.setHour(cal.get(Calendar.HOUR_OF_DAY));
						data.setWeekOfYear(cal.get(Calendar.WEEK_OF_YEAR));
						onResult(code, data);
						sleepData.setYear(0xff);
						sleepData.setMonth(0xff);
						sleepData.setDay(0xff);
					} else {
						sleepData.setYear(year);
						sleepData.setMonth(month);
						sleepData.setDay(day);
					}
				}
				// The record id (bytes 4 and 5) is read again from the frame; the flag is true
				// only when all three date bytes were 0xFF.
				SyncManager.getInstance().saveSleepStatus(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6)), year - 2000 == 0xff && month - 1 == 0xff && day - 1 == 0xff);
				onResult(code, sleepData);

				break;

			case 0x51:
				// 把原始字节数据解析成设备心率;
				HeartRate heartrate = HeartRate.parse(buffer, this.context);
				// Logs the parsed record through toString before the date fields below are
				// overwritten.
				LogFile.log("心率数据" + heartrate.toString());
				// Raw date bytes at 6 to 8, the same positions the sport and sleep frames use.
				year = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7));
				month = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8));
				day = ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 8, 9));
				// The heart rate status is saved before the date is adjusted, using the raw 0xFF
				// test.
				SyncManager.getInstance().saveHeartRateStatus(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6)), year == 0xff && month == 0xff && day == 0xff);
				// The same offsets as the time frame apply: year + 2000, month and day + 1.
				heartrate.setYear(2000 + year);
				heartrate.setMonth(month + 1);
				heartrate.setDay(day + 1);
				heartrate.setRecordId(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 6)));
				Calendar calendar = Calendar.getInstance();
				calendar.set(year + 2000, month, day + 1);
				calendar.get(Calendar.WEEK_OF_YEAR);
				// An all-0xFF date would otherwise come out as 2255, 256 and 256, so the three
				// fields are reset to 0xFF.
				if (year == 0xff && month == 0xff && day == 0xff) {
					heartrate.setYear(0xff);
					heartrate.setMonth(0xff);
					heartrate.setDay(0xff);
				}
				onResult(code, heartrate);
				break;

			case 0x50:
				// 把原始字节数据解析成健康;
				HealthSample healthInfo = new HealthSample();
				// Type, value, high and low are single unsigned bytes at 4 to 7.
				healthInfo.setType(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 4, 5)));
				healthInfo.setValue(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 5, 6)));
				healthInfo.setHigh(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 6, 7)));
				healthInfo.setLow(ByteUtil.readUnsigned(Arrays.copyOfRange(buffer, 7, 8)));
				// The interval is read with readInt from just two bytes, 8 and 9.
				healthInfo.setInterval(ByteUtil.readInt(Arrays.copyOfRange(buffer, 8, 10)));
				onResult(code, healthInfo);
				break;

			case 0xFF:
				// A 0xFF frame is passed on as code 0xFF with a null result, the same signal the
				// catch block sends on a decoding error.
				onResult(code, null);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			// 出现异常，恢复空闲
			onResult(0xFF, null);

			// The dump is written only when LogConfig is enabled; the 0xFF callback above is sent
			// either way.
			if (LogConfig.enabled) {
				try {
					// The log line is the frame length between dashes, the hex dump, and the
					// thread name.
					int length1 = buffer.length;
					String data = LogUtil.toHexString(buffer);
					Thread thread = Thread.currentThread();
					String threadName = thread.getName();
					String prefix = "";
					prefix += "---" + length1 + "---";
					prefix += data;
					prefix += "    Thread:" + threadName;
					LogFile.writeLog(prefix, errorLogFile, logTag);

					// Each stack frame is written as a separate log line after the dump.
					StackTraceElement[] elements = e.getStackTrace();
					for (StackTraceElement element : elements) {
						LogFile.writeLog(element.toString(), errorLogFile, logTag);
					}
				} catch (Exception e2) {
					// Failures while logging are printed and otherwise swallowed, so the catch
					// block never rethrows.
					e2.printStackTrace();
				}
			}

		}


	}

	/**
	 * 解析同步更新信息
	 */
	private void parseSyncData(byte[] buffer) {
		// Needs at least the 4-byte header; shorter frames are logged and dropped.
		if (buffer.length < 4) {
			if (LogConfig.enabled) {
				LogFile.writeLog("08数据异常, 不再往下解析", bleLogFile, logTag);
			}

			return;
		}
		// This is checked again here, after sendCommand checked isSyncEnabled, so a summary that
		// arrives while no sync is running leaves the ranges untouched.
		if (!SyncManager.getInstance().isSyncing()) {
			if (LogConfig.enabled) {
				LogFile.writeLog("放弃解析08数据-->mIsSyncDataInfo:"+SyncManager.getInstance().isSyncing(), bleLogFile, logTag);
			}
			return;
		}
		int length = buffer.length;
		// The records are 7 bytes each after the header, and any trailing partial record is
		// ignored; for example, 25 bytes gives (25 - 4) / 7 = 3 records.
		int datas = (length - 4) / 7;
		// startDataParse is called before any setter, and finishParse, commitParse and
		// notifySyncComplete follow the loop in that order.
		SyncManager.getInstance().startDataParse();
		for (int i = 0; i < datas; i++) {
			// Record i spans bytes 4 + 7 * i up to, but not including, 4 + 7 * (i + 1) of the
			// frame.
			byte[] data = Arrays.copyOfRange(buffer, 4 + 7 * i, 4 + 7 * (i + 1));
			// Within a record, byte 0 is the data type, bytes 1 and 2 the range, bytes 3 and 4 the
			// start, and bytes 5 and 6 the end.
			int range = ByteUtil.readUnsigned(Arrays.copyOfRange(data, 1, 3));
			int start = ByteUtil.readUnsigned(Arrays.copyOfRange(data, 3, 5));
			int end = ByteUtil.readUnsigned(Arrays.copyOfRange(data, 5, 7));
			// The type byte uses the same codes as the record frames decoded in sendCommand (0x51,
			// 0x28, 0x53); other types are only logged.
			switch (data[0]) {
				case 0x51:            //心率同步
					SyncManager.getInstance().setHrStart(start);
					SyncManager.getInstance().setHrRange(range);
					SyncManager.getInstance().setHrEnd(end);
					if (LogConfig.enabled) {
						LogFile.writeLog("0x51-->start:" + start + "  end:" + end + "  range:" + range, bleLogFile, logTag);
					}
					break;
				case 0x28:            //运动同步
                    SyncManager.getInstance().setSportStart(start);
					SyncManager.getInstance().setSportRange(range);
					SyncManager.getInstance().setSportEnd(end);
                    if (LogConfig.enabled) {
                        LogFile.writeLog("0x28-->start:" + start + "  end:" + end + "  range:" + range, bleLogFile, logTag);
                    }
					break;
				case 0x53:            //睡眠同步
                    SyncManager.getInstance().setSleepStart(start);
					SyncManager.getInstance().setSleepRange(range);
					SyncManager.getInstance().setSleepEnd(end);
                    if (LogConfig.enabled) {
                        LogFile.writeLog("0x53-->start:" + start + "  end:" + end + "  range:" + range, bleLogFile, logTag);
                    }
					break;
				default:
					break;
			}
			// Every record is hex-logged, including ones with an unknown type.
			if (LogConfig.enabled) {
				LogFile.writeLog("index : " + i + "  数据 : " + LogUtil.toHexString(data), bleLogFile, logTag);
			}
		}
		// These three calls run even when there are zero records, for example with a 4-byte frame.
		SyncManager.getInstance().finishParse();
		SyncManager.getInstance().commitParse();
		SyncManager.getInstance().notifySyncComplete();
	}

	/**
	 * 返回结果的回调
	 * @param resultCode 结果码
	 * @param result 结果实体
     */
	public void onResult(int resultCode, Result result) {

	}

	/**
	 * The body is empty, like onResult's, so raw 0x00 payloads reach a caller only through a
	 * subclass that overrides it.
	 */
	public void onRawResult(int code, byte[] buffer) {

	}

}
