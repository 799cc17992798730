package com.fenvatia.scale.lib.util;

import android.graphics.Bitmap;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * 图片文件的保存与移动
 */
public class BitmapFileUtil {

    /**
     * 保存为PNG(.png结尾)或JPEG，返回路径，失败返回null
     */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return path;
        } catch (IOException e) {
            Timber.e("saveBitmapToFile " + e);
            return null;
        }
    }

    /**
     * 移动文件，覆盖目标(可跨存储)
     */
    public static void moveFile(String from, String to) {
        File dest = new File(to);
        dest.delete();
        try {
            FileUtils.moveFile(new File(from), dest);
        } catch (IOException e) {
            Timber.e("moveFile " + e);
        }
    }
}
