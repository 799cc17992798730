/*
 * Wraps OrmLite's SQLite open helper as an app-wide singleton that hands schema creation and
 * upgrades to a registered listener, caches DAOs per entity, and keeps a list of DbObserver
 * objects for other code to read. getInstance builds one helper on the application context.
 * setListener has to run before the database is first opened, because onCreate and onUpgrade do
 * nothing while no listener is set. getDao is synchronized and fills its cache lazily, so repeated
 * calls for one entity get the same DAO back.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.fenvatia.scale.logic.database.DbObserver;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * volatile makes the instance written inside the lock visible to threads that pass the
     * unlocked first check.
     */
    private static volatile DatabaseHelper instance;

    /**
     * Copy-on-write lets code iterate getObservers while others add or remove, without
     * ConcurrentModificationException; each iteration sees a snapshot.
     */
    private CopyOnWriteArrayList<DbObserver<?>> observers = new CopyOnWriteArrayList<>();

    private DatabaseListener listener;
    private Map<String, Dao> daoCache = new HashMap<>();

    /**
     * Called from getInstance; raising the version argument above the one stored on disk makes
     * SQLite call onUpgrade with both numbers.
     */
    private DatabaseHelper(Context context) {
        super(context, "FENVATIA108.db", null, 20180817);
    }

    /**
     * The public constructors bypass the singleton, so each helper built through them has its own
     * observer list, listener and DAO cache.
     */
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                          int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                          int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                          int databaseVersion, File configFile) {
        super(context, databaseName, factory, databaseVersion, configFile);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                          int databaseVersion, InputStream stream) {
        super(context, databaseName, factory, databaseVersion, stream);
    }

    public static DatabaseHelper getInstance(Context context) {
        // Holding the application context keeps the singleton from referencing an Activity or
        // other short-lived caller.
        context = context.getApplicationContext();

        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }

        return instance;
    }

    public <T> void addObserver(DbObserver<T> observer) {
        // Null and anything already present by equals are ignored, so registering one observer
        // twice leaves a single entry.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public List<DbObserver<?>> getObservers() {
        // Returns the live list, not a copy.
        return observers;
    }

    public <T> void removeObserver(DbObserver<T> observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    public void setListener(DatabaseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        if (listener != null) {
            listener.onCreate(connectionSource);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (listener != null) {
            listener.onUpgrade(connectionSource, oldVersion, newVersion);
        }
    }

    @Override
    public void close() {
        super.close();

        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

    @Override
    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        String className = clazz.getSimpleName();
        Dao dao = null;
        // The cache is keyed by simple class name: the first getDao for an entity asks OrmLite and
        // stores the DAO, and later calls return that stored object.
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }

        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return (D) dao;
    }

    public interface DatabaseListener {
        void onCreate(ConnectionSource connectionSource);

        void onUpgrade(ConnectionSource connectionSource, int oldVersion, int newVersion);
    }
}
