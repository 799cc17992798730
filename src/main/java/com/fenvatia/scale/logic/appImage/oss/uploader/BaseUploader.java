/*
 * Holds the state that the OSS uploaders share: the client that runs requests, an Android context,
 * optional ImageBean config and an UploadSpec that some subclasses read when they name objects.
 * Its buildObjectKey returns null and its upload does nothing, and subclasses override them.
 */
package com.fenvatia.scale.logic.appImage.oss.uploader;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSS;
import com.fenvatia.scale.logic.appImage.oss.ImageBean;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadListCallback;
import com.fenvatia.scale.logic.appImage.oss.callback.Uploader;

abstract public class BaseUploader implements Uploader {
    public OSS ossClient;
    public Context context;
    public String fileName;

    private byte[] data;
    /**
     * Only the three-argument constructor sets this field, so it is null otherwise.
     */
    private ImageBean config;
    UploadListCallback callback;

    /**
     * Set it through setUploadSpec before a subclass that reads it builds a key for a positive
     * user id.
     */
    public UploadSpec uploadSpec;

    public BaseUploader(Context context, OSS ossClient) {
        this.context = context;
        this.ossClient = ossClient;
    }

    public BaseUploader(Context context, OSS ossClient, ImageBean config) {
        this.context = context;
        this.ossClient = ossClient;
        this.config = config;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCallback(UploadListCallback callback) {
        this.callback = callback;
    }

    public UploadListCallback getCallback() {
        return callback;
    }

    public ImageBean getConfig() {
        return config;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String buildObjectKey(int userId) {
        return null;
    }

    @Override
    public void upload(int userId, byte[] data, UploadCallback callback) {

    }
    public void setUploadSpec(UploadSpec uploadSpec) {
        this.uploadSpec = uploadSpec;
    }

}
