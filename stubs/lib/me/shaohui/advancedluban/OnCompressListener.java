/*
 * Stand-in for the advancedluban image compressor (not served): what Luban.launch reports, on the
 * main thread.
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
