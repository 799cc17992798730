/*
 * Receives a finished set of uploaders, as a list or a keyed map, or an error message.
 */
package com.fenvatia.scale.logic.appImage.oss.callback;

import com.fenvatia.scale.logic.appImage.oss.uploader.BaseUploader;

import java.util.ArrayList;
import java.util.HashMap;

public interface UploadListCallback {
    void onUploadedList(ArrayList<BaseUploader> uploadSet);
    void onUploadedMap(HashMap<String, BaseUploader> uploadSet);
    void onError(String error);
}
