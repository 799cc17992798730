/*
 * Handles crashes for the whole process once init has made it the default uncaught-exception
 * handler. Each crash with a message shows a toast and records the app version and every
 * android.os.Build field in a shared Properties object. The stack trace is then added and
 * everything is appended to a timestamped file on external storage. After a five-second pause the
 * process is killed. A throwable with no localized message is passed to the handler that was set
 * before init, when there is one.
 */
package com.fenvatia.scale.lib.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

import timber.log.Timber;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


	public static final String TAG = "CrashHandler";

	public static final boolean DEBUG = false;

	/**
	 * The handler that was the default before init; it gets crashes that handleException declines.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private static CrashHandler instance;

	private Context context;

	/**
	 * Shared across crashes; later writes overwrite existing keys and nothing clears them.
	 */
	private Properties crashInfo = new Properties();

	private static final String VERSION_NAME_KEY = "versionName";

	private static final String VERSION_CODE_KEY = "versionCode";

	private static final String STACK_TRACE_KEY = "STACK_TRACE";

	private static final String CRASH_FILE_SUFFIX = ".cr";

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * Must run before any crash is handled, because the toast and the version lookups use this
	 * context.
	 */
	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// Reached when the crash was handled or no earlier handler exists; the wait gives the
			// toast time to appear before the process ends.
			try {
				Thread.sleep(5 * 1000);
			} catch (InterruptedException e) {
				Timber.e("uncaughtException :"+e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(Throwable ex) {
		// A null throwable counts as handled, so the caller goes straight to the kill path without
		// recording anything.
		if (ex == null) {
			return true;
		}
		final String message = ex.getLocalizedMessage();
		// With no localized message nothing is shown or saved.
		if (message == null) {
			return false;
		}

		// A toast needs a thread with a Looper, so this thread prepares one and then loops, which
		// keeps it alive to show the toast while the crashing thread sleeps.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();

				Toast toast = Toast.makeText(context, "\u7a0b\u5e8f\u51fa\u9519\uff0c\u5373\u5c06\u9000\u51fa:\r\n" + message, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Looper.loop();
			}
		}.start();
		collectDeviceInfo(context);
		saveCrashInfo(ex);
		return true;
	}

	/**
	 * Deletes each file ending in .cr from the internal files directory, in name order; clearFile
	 * has an empty body, so each file is simply removed.
	 */
	private void cleanOldCrashFiles(Context context) {
		String[] files = listCrashFiles(context);

		if (files != null && files.length > 0) {
			TreeSet<String> sortedFiles = new TreeSet<String>();
			sortedFiles.addAll(Arrays.asList(files));

			for (String fileName : sortedFiles) {
				File cr = new File(context.getFilesDir(), fileName);
				clearFile(cr);
				cr.delete();
			}
		}
	}

	private void clearFile(File cr) {

	}

	private String[] listCrashFiles(Context context) {
		return context.getFilesDir().list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(CRASH_FILE_SUFFIX);
			}
		});
	}

	/**
	 * Writes the throwable and then each cause, one after another, into a single string and stores
	 * it with the message in crashInfo. Returns the file name written, or null when writing
	 * throws.
	 */
	private String saveCrashInfo(Throwable ex) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String res = info.toString();
		printWriter.close();

		crashInfo.put("EXEPTION", ex.getLocalizedMessage());
		crashInfo.put(STACK_TRACE_KEY, res);
		try {
			Time t = new Time("GMT+8");
			t.setToNow();
			// Time.month is zero-based, hence the plus one; the time packs the same way, so
			// 14:05:09 becomes 140509.
			int date = t.year * 10000 + (t.month + 1) * 100 + t.monthDay;
			int time = t.hour * 10000 + t.minute * 100 + t.second;
			String fileName = "crash-" + date + "-" + time + ".cr";

			File cr = getCrashFile(fileName);
			// Append mode, so two crashes in the same second add to one file.
			FileOutputStream trace = new FileOutputStream(cr, true);
			crashInfo.store(trace, "");
			trace.flush();
			trace.close();
			return fileName;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The Build fields are static and are read with a null target; an exception from any field
	 * ends the loop and keeps the entries already added.
	 */
	public void collectDeviceInfo(Context context) {
		String versionName = DeviceInfo.getVersionName(context);
		int versionCode = DeviceInfo.getVersionCode(context);
		crashInfo.put(VERSION_NAME_KEY, versionName == null ? "not set" : versionName);
		crashInfo.put(VERSION_CODE_KEY, "" + versionCode);
		Field[] fields = Build.class.getDeclaredFields();
		try {
			for (Field field : fields) {
				field.setAccessible(true);
				crashInfo.put(field.getName(), "" + field.get(null));
				Timber.e(field.getName() + " : " + field.get(null));
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns null when external storage isn't mounted or the directory can't be created.
	 */
	private File getCrashFile(String fileName) {
		String fileDirPath = null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			fileDirPath = Environment.getExternalStorageDirectory() + "/yunmaiwatch";
		}
		if(fileDirPath == null) {
			return null;
		}
		File fileDir = new File(fileDirPath);
		if (fileDir != null && !fileDir.exists()) {
    		Log.i("Log","fileDir is no exists!");
            if(fileDir != null && !fileDir.mkdirs()) {
            	return null;
            }
        }
		return new File(fileDirPath, fileName);
	}

	public void release() {

	}
}
