/*
 * Static logging front end for Android. Each level method checks a pair of static switches, then
 * sends the message to logcat with a leading space, appends a timestamped line to a file on
 * external storage through writeLog, or does both. All switches start false, so nothing is logged
 * until loadSettings reads the level flags from an XML file through LogConfigParser. logToFile has
 * its own switch, set by setFileLogEnabled, and both debug file writes and logToFile also pass the
 * tag through isLoggable.
 */
package com.fenvatia.scale.common.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public abstract class LogUtil {

    /**
     * There is one print/write pair per level, overwritten only by loadSettings for the matching
     * logprint name; levels absent from the settings file keep their current values.
     */
    private static boolean verbosePrintEnabled = false;  //verbose print
    private static boolean verboseWriteEnabled = false; // verbose write
    private static boolean infoPrintEnabled = false; // Info
    private static boolean infoWriteEnabled = false; // Info write
    private static boolean warnPrintEnabled = false; // Warning
    private static boolean warnWriteEnabled = false; // Warning write
    private static boolean errorPrintEnabled = false; // error
    private static boolean errorWriteEnabled = false; // error write
    private static boolean debugPrintEnabled = false; // Debugging
    private static boolean debugWriteEnabled = false; // Debugging write

    /**
     * Both paths are public and non-final and are appended to the external storage root on every
     * call, so reassigning them redirects later writes and settings loads.
     */
    public static String LOG_DIR = "/fenvatia/Log";

    public static String SETTING_PATH = "/fenvatia/setting.xml";
    private static final String TAG = "Log";
    private static final String LOG_FILE_NAME = "android.log";
    /**
     * This switch gates only logToFile; the per-level write flags do not consult it.
     */
    private static boolean fileLogEnabled;

    /**
     * Each writeLog call sets this to the path createLogFile returned, so it is null before the
     * first write or when storage was unavailable at the last write.
     */
    private static File logFile;
    /**
     * A single shared formatter; formatTime synchronizes on it because SimpleDateFormat is not
     * thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);


    public LogUtil() {
    }


    public static void verbose(String tag, String msg) {
        if (verbosePrintEnabled) {
            Log.v(tag, " " + msg);
        }
        if (verboseWriteEnabled) {
            writeLog("v", tag, msg);
        }
    }

    /**
     * With no args the format string is logged verbatim, so a message holding a percent sign is
     * not run through String.format; the other format overloads work the same way.
     */
    public static void verbose(String tag, String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        verbose(tag, msg);
    }

    /**
     * Returns false for a null tag, for the exact tags HttpManager and HttpConnectorForApache, and
     * for tags containing NetMsg or NetManager; for example, MyNetManager2 is filtered out while
     * Http passes. Only debug file writes and logToFile apply this filter.
     */
    public static boolean isLoggable(String tag) {
        if (tag != null
                && !tag.equals("HttpManager")
                && !tag.equals("HttpConnectorForApache")
                && !tag.contains("NetMsg")
                && !tag.contains("NetManager")) {
            return true;
        }
        return false;
    }

    public static void debug(String tag, String msg) {
        if (debugPrintEnabled) {
            Log.d(tag, " " + msg);
        }
        if (debugWriteEnabled && isLoggable(tag)) {
            writeLog("debug", tag, msg);
        }
    }

    public static void debug(String tag, String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        debug(tag, msg);
    }

    /**
     * Logcat gets only the throwable's toString at info priority, while the file gets the full
     * stack trace captured through a StringWriter.
     */
    public static void logException(String tag, Throwable tr) {
        if (errorPrintEnabled) {
            Log.i(tag, " " + tr);
        }
        if (errorWriteEnabled) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            writeLog("error", tag, sw.toString());
        }
    }

    public static void info(String tag, String msg) {
        if (infoPrintEnabled) {
            Log.i(tag, " " + msg);
        }
        if (infoWriteEnabled) {
            writeLog("i", tag, msg);
        }
    }

    public static void info(String tag, String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (warnPrintEnabled) {
            Log.w(tag, " " + msg);
        }
        if (warnWriteEnabled) {
            writeLog("w", tag, msg);
        }
    }

    public static void warn(String tag, String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        warn(tag, msg);
    }

    /**
     * The throwable reaches logcat only; the file line carries just msg.
     */
    public static void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (warnPrintEnabled) {
            Log.w(tag, " " + msg, throwable);
        }
        if (warnWriteEnabled) {
            writeLog("w", tag, msg);
        }
    }


    public static void error(String tag, String msg) {
        if (errorPrintEnabled) {
            Log.e(tag, " " + msg);
        }
        if (errorWriteEnabled) {
            writeLog("error", tag, msg);
        }
    }

    /**
     * Behaves the same as error(tag, msg); the format overload of error routes here.
     */
    public static void logError(String tag, String msg) {
        if (errorPrintEnabled) {
            Log.e(tag, " " + msg);
        }
        if (errorWriteEnabled) {
            writeLog("error", tag, msg);
        }
    }

    public static void error(String tag, String format, Object... args) {
        String msg = args.length > 0 ? String.format(format, args) : format;
        logError(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (errorPrintEnabled) {
            Log.e(tag, " " + msg, throwable);
        }
        if (errorWriteEnabled) {
            writeLog("error", tag, msg);
        }
    }


    public static File getLogFile() {
        return logFile;
    }

    /**
     * Resolves the file again on every call, opens it in append mode, writes one line and closes
     * it, so no handle stays open between calls. The level code picks the label: writeLog("i",
     * "Scale", "ready") appends the formatted time, then " Info:>>Scale<<   ready" and a carriage
     * return before the line separator. A level other than error, debug, i, w, v or f writes
     * nothing. Exceptions are printed to stderr and not thrown.
     */
    public static void writeLog(String level, String tag, String msg) {
        FileOutputStream fos = null;
        PrintWriter pw = null;
        try {
            logFile = createLogFile(LOG_FILE_NAME);

            if (logFile == null) {
                return;
            }

            fos = new FileOutputStream(logFile, true);
            if (fos != null) {
                pw = new PrintWriter(fos);
            }

            if (pw != null) {
                // Passing zero makes formatTime use the current time.
                String logtime = formatTime(0L);
                if (level.equals("error")) {
                    pw.println(logtime
                            + " Error:>>" + tag + "<<  " + msg + "\r");
                } else if (level.equals("debug")) {
                    pw.println(logtime
                            + " Debug:>>" + tag + "<<  " + msg + "\r");
                } else if (level.equals("i")) {
                    pw.println(logtime
                            + " Info:>>" + tag + "<<   " + msg + "\r");
                } else if (level.equals("w")) {
                    pw.println(logtime
                            + " Warning:>>" + tag + "<<   " + msg + "\r");
                } else if (level.equals("v")) {
                    pw.println(logtime
                            + " Verbose:>>" + tag + "<<   " + msg + "\r");
                } else if (level.equals("f")) {
                    pw.println(logtime
                            + " File:>>" + tag + "<<   " + msg + "\r");
                }

            }

            if (pw != null) {
                pw.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (pw != null) {
                    pw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Non-positive input means now; for example, formatTime(0L) and formatTime(-5) both format the
     * current instant with pattern yyyy-MM-dd HH:mm:ss.
     */
    public static String formatTime(long milliseconds) {
        Date date;
        if (milliseconds > 0) {
            date = new Date(milliseconds);
        } else {
            date = new Date();
        }
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }


    /**
     * Returns null when external storage is not mounted, or when the log directory is missing and
     * mkdirs fails. Otherwise it returns the file under that directory without creating it;
     * FileOutputStream creates it on first open.
     */
    private static File createLogFile(String name) {
        String sdPath = null;
        String storagePath = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            storagePath = Environment.getExternalStorageDirectory()
                    + LOG_DIR;
            sdPath = storagePath;
        }
        if (sdPath == null) {
            return null;
        } else {
            File fileDir = new File(sdPath);
            if (fileDir != null && !fileDir.exists()) {
                Log.i(TAG, "fileDir is no exists!");
                if (fileDir == null || fileDir.mkdirs()) {

                } else {
                    return null;
                }
            }
            File file = new File(sdPath, name);

            return file;
        }
    }


    /**
     * Does nothing when external storage is not mounted or the settings file is missing there,
     * whatever isStartup says. isStartup only picks which stream is opened and closed first. If
     * the assets lack setting.xml, that open throws, the error is logged and no flags are read.
     */
    public static void loadSettings(Context context, boolean isStartup) {
        String sdPath = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            sdPath = Environment.getExternalStorageDirectory() + SETTING_PATH;
        }
        if (sdPath == null) {
            return;
        }
        File file = new File(sdPath);
        if (!file.exists()) {
            return;
        }
        InputStream fis = null;
        try {
            if (isStartup) {
                fis = context.getAssets().open("setting.xml");
            } else {
                fis = new FileInputStream(sdPath);
            }
            // the settings are always parsed from the file on external storage
            fis.close();
            fis = new FileInputStream(sdPath);
            if (fis != null) {
                // get a new instance of parser
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser parser = factory.newSAXParser();
                LogConfigParser handler = new LogConfigParser();
                parser.parse(fis, handler);

                // Maps each config by exact name to one pair of flags (debug, info, warn, error,
                // verbose). Other names are ignored, and a later entry with the same name
                // overrides an earlier one.
                for (LogConfig config : handler.getConfigs()) {
                    if (config.getName().equals("debug")) {
                        debugPrintEnabled = config.isPrintEnabled();
                        debugWriteEnabled = config.isWriteEnabled();
                    } else if (config.getName().equals("info")) {
                        infoPrintEnabled = config.isPrintEnabled();
                        infoWriteEnabled = config.isWriteEnabled();
                    } else if (config.getName().equals("warn")) {
                        warnPrintEnabled = config.isPrintEnabled();
                        warnWriteEnabled = config.isWriteEnabled();
                    } else if (config.getName().equals("error")) {
                        errorPrintEnabled = config.isPrintEnabled();
                        errorWriteEnabled = config.isWriteEnabled();
                    } else if (config.getName().equals("verbose")) {
                        verbosePrintEnabled = config.isPrintEnabled();
                        verboseWriteEnabled = config.isWriteEnabled();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Failures are reported through logException, which outputs only if the error flags
            // are already on, so a failed load while those flags are still off leaves no output.
            LogUtil.logException(TAG, e);
        } catch (ParserConfigurationException e) {
            LogUtil.logException(TAG, e);
        } catch (SAXException e) {
            LogUtil.logException(TAG, e);
        } catch (IOException e) {
            LogUtil.logException(TAG, e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logException(TAG, e);
                }
            }
        }
    }

    /**
     * Writes with the debug label only after setFileLogEnabled(true) and only for tags that pass
     * isLoggable; it never prints to logcat.
     */
    public static void logToFile(String tag, String msg) {
        if (fileLogEnabled && isLoggable(tag)) {
            writeLog("debug", tag, msg);
        }
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    /**
     * These tag-less overloads log to logcat only, under tag Log, and never write to the file.
     */
    public static void debug(String msg) {
        if (debugPrintEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (errorPrintEnabled) {
            Log.e(TAG, " " + msg);
        }
    }
}
