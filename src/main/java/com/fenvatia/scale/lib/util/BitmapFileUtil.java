package com.fenvatia.scale.lib.util;

import android.graphics.Bitmap;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Saves and moves image files.
 */
public class BitmapFileUtil {

    /**
     * Saves as PNG (a path ending in .png) or JPEG; returns the path, or null on failure.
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
     * Moves a file over the target, across storage volumes too.
     */
    public static void moveFile(String from, String to) {
        File dest = new File(to);
        File tmp = new File(to + ".tmp");
        try {
            tmp.delete();
            FileUtils.moveFile(new File(from), tmp);
            dest.delete();
            if (!tmp.renameTo(dest)) {
                throw new IOException("Cannot rename " + tmp + " to " + dest);
            }
        } catch (IOException e) {
            Timber.e("moveFile " + e);
        }
    }
}
