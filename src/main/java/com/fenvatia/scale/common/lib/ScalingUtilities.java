package com.fenvatia.scale.common.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File helpers: delete a tree, download a picture into the public Pictures dir, have the media
 * scanner pick a file up.
 */
public class ScalingUtilities {
    private static final String TAG = "ScalingUtilities";

    /** How the media scanner is told of a file. */
    public enum ScannerType {
        /** by the ACTION_MEDIA_SCANNER_SCAN_FILE broadcast */
        RECEIVER
    }

    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /** Blocking; the file is named by the url's last path segment. */
    public static boolean downloadFile(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                name == null ? System.currentTimeMillis() + ".jpg" : name);
        file.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "download " + url + " failed", e);
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return scanMediaFile(context, file.getPath(), ScannerType.RECEIVER);
    }

    /** False when there is no such file. */
    public static boolean scanMediaFile(Context context, String path, ScannerType type) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        return true;
    }
}
