package com.fenvatia.scale.common.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database shipped in assets: the file is copied into the app's databases dir the first
 * time (or after StaticDatabaseManager deleted it) and opened from there.
 */
public class AssetsDatabaseManager {
    private static final String TAG = "AssetsDatabaseManager";

    private static AssetsDatabaseManager instance;

    private final Context context;

    private AssetsDatabaseManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AssetsDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new AssetsDatabaseManager(context);
        }
        return instance;
    }

    /** Returns null when the asset cannot be copied. */
    public SQLiteDatabase openDatabase(String dbfile) {
        File file = context.getDatabasePath(dbfile);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(dbfile); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                Log.e(TAG, "copy " + dbfile + " failed", e);
                file.delete();
                return null;
            }
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }
}
