package com.fenvatia.blesdk.core;

public interface ConnectEventListener {
    /**
     * Listener for connect event.
     */
    public void onEvent(int event, BleScanResult bleScanResult);
}
