package com.melsavia.android_melsavia_ble.config;

/**
 * Stand-in for the wristband vendor SDK (not served): Config.LogConfig is the same switch as
 * config.log.LogConfig.
 */
public class Config {
    public static class LogConfig extends com.melsavia.android_melsavia_ble.config.log.LogConfig {
    }
}
