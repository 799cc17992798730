package com.fenvatia.scale.logic.appImage.oss;

/**
 * 上传器的配置 (BaseUploader.getConfig), 目前没有内容。
 */
public class ImageBean {
}
