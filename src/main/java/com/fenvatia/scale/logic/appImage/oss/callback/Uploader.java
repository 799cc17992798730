/*
 * Builds an object key for a user and uploads bytes under it.
 */
package com.fenvatia.scale.logic.appImage.oss.callback;

public interface Uploader {
    String buildObjectKey(int userId);

    void upload(int userId, byte[] data, UploadCallback callback);

}
