package com.melsavia.android_melsavia_ble.config.log;

/**
 * Stand-in for the wristband vendor SDK (not served): the switch for the handlers' file logs.
 */
public class LogConfig {
    /** Off unless a caller turns it on. */
    public static boolean enabled = false;
}
