package com.fenvatia.scale.logic.appImage.oss;

/**
 * Uploader config (BaseUploader.getConfig); empty for now.
 */
public class ImageBean {
}
