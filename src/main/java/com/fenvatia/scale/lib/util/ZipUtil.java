/*
 * Extracts a zip archive into a target directory and derives a file name from a slash-separated
 * path. unzip walks entries in stream order. It makes directories for directory entries and
 * creates parent folders and the file for each file entry. It then copies bytes until the current
 * entry ends. Entries whose canonical path would land outside the target directory are skipped.
 */
package com.fenvatia.scale.lib.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件压缩工具类
 */
public class ZipUtil {
    public static final String TAG = "ZIP";

    public static void unzip(String zipFilePath, String descDir) throws Exception {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
        try {

        ZipEntry zipEntry = null;
        String zipEntryName = null;

        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();

            // skip entries that would be written outside descDir
            String destPath = new File(descDir + File.separator + zipEntryName).getCanonicalPath();
            // The separator appended to the base stops a sibling such as "out2" matching the
            // prefix "out"; an entry resolving to descDir itself is also skipped.
            if (!destPath.startsWith(new File(descDir).getCanonicalPath() + File.separator)) {
                continue;
            }

            if (zipEntry.isDirectory()) {
                // Directory entry names end in "/", so dropping the last char leaves the folder
                // path.
                String filePath = zipEntryName.substring(0, zipEntryName.length() - 1);
                File file = new File(descDir + File.separator + filePath);
                file.mkdirs();
            } else {
                Log.e(TAG,descDir+File.separator+zipEntryName);
                File file = new File(descDir+File.separator+zipEntryName);
                if (!file.exists()) {
                    Log.e(TAG,"Create the file:"+descDir+File.separator+zipEntryName);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // An existing file is truncated and overwritten.
                FileOutputStream fos = new FileOutputStream(file);
                try {

                int len;
                byte[] buffer = new byte[1024];
                // ZipInputStream.read returns -1 at the end of the current entry, not the archive,
                // so the loop copies one entry only.
                while ((len = zipInputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }
                } finally {
                    fos.close();
                }
            }
        }
        } finally {
            zipInputStream.close();
        }
    }

    public static String getFileName(String pathandname){
        if(pathandname == null){
            return "";
        }
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.length();
        // With no "/" lastIndexOf is -1, so the whole string is returned; a trailing "/" gives "";
        // backslashes are not treated as separators.
        return pathandname.substring(start+1,end);
    }
}
