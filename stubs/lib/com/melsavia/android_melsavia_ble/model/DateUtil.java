package com.melsavia.android_melsavia_ble.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the wristband vendor SDK (not served): the date that prefixes a day's log file.
 */
public class DateUtil {
    private final Date date = new Date();

    /** e.g. "20240102". */
    public String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }
}
