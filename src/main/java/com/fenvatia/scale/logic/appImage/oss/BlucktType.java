package com.fenvatia.scale.logic.appImage.oss;

/**
 * Kind of upload; OssManager picks the uploader (bucket and object key) by it.
 */
public enum BlucktType {
    /**
     * Avatar: AvatarUploader
     */
    avatar
}
