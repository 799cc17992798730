package com.melsavia.android_melsavia_ble.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Stand-in for the wristband vendor SDK (not served): log lines to logcat, or appended to a file
 * in a folder of the external storage (e.g. "BandLog/" + "error.txt").
 */
public class LogFile {
    private static final String TAG = "BandLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Appends msg and a line break to dir/file; a failed write is only logged. */
    public static void write(String msg, String file, String dir) {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        folder.mkdirs();
        try (Writer out = new FileWriter(new File(folder, file), true)) {
            out.write(msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write " + dir + file + " failed", e);
        }
    }

    public static void writeLog(String msg, String file, String dir) {
        write(msg, file, dir);
    }
}
