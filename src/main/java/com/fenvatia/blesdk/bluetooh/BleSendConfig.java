/*
 * Declares per-request send settings: result waiting, priority, timeout, notify-only.
 */
package com.fenvatia.blesdk.bluetooh;

public interface BleSendConfig {

    boolean shouldWaitResult();

    int getPriority();

    int getTimeoutMs();

    boolean isNotifyOnly();

}
