/*
 * Keeps one shared ORMLite connection over the app's static database and hands out DAOs bound to
 * it. Construction first compares a version string saved in preferences with DB_VERSION; on a
 * mismatch it deletes the existing database file and blanks a saved fetch time. It then stores the
 * current version and opens the database. getDao reuses or builds DAOs against that single
 * connection source.
 */
package com.fenvatia.scale.common.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.fenvatia.scale.common.prefs.PrefsUtil;

import java.io.File;
import java.sql.SQLException;

public class StaticDatabaseManager {
    /**
     * Changing this value makes the next construction delete the existing database file, because
     * it no longer equals the saved one.
     */
    private static final String DB_VERSION = "20170921";
    private static final String DB_VERSION_KEY = "static_db_version_key";
	public static final String LAST_GET_MARK_DETAIL_TIME_KEY = "last_getmarkdetail_time";

	private AndroidConnectionSource connectionSource;

	private static StaticDatabaseManager instance;

	/**
	 * Builds the instance lazily; synchronized so two callers of this method can't both run the
	 * delete-and-open steps in initDatabase.
	 */
	public static synchronized StaticDatabaseManager getInstance(Context context) {
		if (instance == null) {
			instance = new StaticDatabaseManager(context);
		}
		return instance;
	}
	
    public StaticDatabaseManager(Context context) {
        initDatabase(context);
    }
    
    private static boolean isMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return true;
        }

        return false;
    }
    
    private void initDatabase(Context context) {
    	// Drop the stored database file when its version does not match
    	String preVersion = PrefsUtil.getString(context, "fenvatia", DB_VERSION_KEY);
    	// A missing saved version also fails this check, so a first launch takes the delete branch
    	// too.
    	if(!DB_VERSION.equals(preVersion)) {
        	String dbPath = context.getFilesDir().getPath();
        	// Takes the parent of the files directory and adds the databases folder: a files path
        	// ending in /app/files becomes /app/databases/ plus the file name.
        	dbPath = dbPath.substring(0, dbPath.lastIndexOf("/")) + "/databases/xmstandarddata.db";
        	ScalingUtilities.deleteRecursively(new File(dbPath));
			PrefsUtil.putString(context,"fenvatia",LAST_GET_MARK_DETAIL_TIME_KEY,"");
    	}
		// Written on every start, so later checks pass until DB_VERSION changes.
		PrefsUtil.putString(context, "fenvatia", DB_VERSION_KEY, DB_VERSION);

		AssetsDatabaseManager dbManager = AssetsDatabaseManager.getInstance(context);
        SQLiteDatabase db = dbManager.openDatabase("xmstandarddata.db");
        connectionSource = new AndroidConnectionSource(db);
    }

	/**
	 * Returns the DAO that DaoManager already caches, if any; otherwise it builds one, preferring
	 * a table config read from the class by the Android helper and falling back to the class
	 * alone. The cast to D is unchecked, so asking for the wrong DAO type fails only at the
	 * caller.
	 */
	public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
		D dao = (D) DaoManager.lookupDao(connectionSource, clazz);
		if (dao == null) {
			DatabaseTableConfig<T> config = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
			if (config == null) {
				dao = DaoManager.createDao(connectionSource, clazz);
			} else {
				dao = DaoManager.createDao(connectionSource, config);
			}
		}

		return dao;
	}
}
