package com.fenvatia.blesdk.common;

/**
 * Whether the app is in the foreground; BleFactory reconnects only then.
 */
public class AppState {
    public static boolean isForeground;
}
