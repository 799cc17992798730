/*
 * Registers itself as the listener of the shared DatabaseHelper and answers that helper's create
 * and upgrade callbacks by building the ORMLite tables for RopeUserBaseModel and
 * RopeRowDetailModel. The instance is built lazily through a holder class, so the listener is set
 * only once getInstance is first called. An upgrade drops both tables and creates them again, so
 * every stored row is lost whatever the old and new version numbers are.
 */
package com.fenvatia.rope.db;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.scale.common.DatabaseHelper;

import java.sql.SQLException;

public class RopeDatabase implements DatabaseHelper.DatabaseListener {

    public static final String TABLE_USER_BASE = "table_01";

    public static final String TABLE_ROPE_ROW_DETAIL = "table_02";

    public static final String TABLE_THIRD = "table_03";

    /**
     * The JVM initializes this nested class once, on the first read of INSTANCE, which is what
     * delays the constructor and its listener registration until getInstance runs.
     */
    private static class SingletonHolder {
        static RopeDatabase INSTANCE = new RopeDatabase();
    }

    public static RopeDatabase getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RopeDatabase() {
        DatabaseHelper.getInstance(MainApplication.mContext).setListener(this);
    }

    @Override
    public void onCreate(ConnectionSource connectionSource) {
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Dropping comes first because createTableIfNotExists leaves an existing table and its old
        // columns untouched.
        dropTables(connectionSource);
        createTables(connectionSource);
    }

    private void createTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, RopeUserBaseModel.class);
            TableUtils.createTableIfNotExists(connectionSource, RopeRowDetailModel.class);
        } catch (SQLException e) {
            Log.e(RopeDatabase.class.getName(), "Can't create database", e);
            // The failure is rethrown unchecked so the helper's callback fails instead of carrying
            // on with missing tables.
            throw new RuntimeException(e);
        }
    }

    private void dropTables(ConnectionSource connectionSource) {
        try {
            // The third argument tells ORMLite to ignore errors, so dropping a table that does not
            // exist yet does not throw.
            TableUtils.dropTable(connectionSource, RopeUserBaseModel.class, true);
            TableUtils.dropTable(connectionSource, RopeRowDetailModel.class, true);
        } catch (SQLException e) {
            Log.e(RopeDatabase.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }
}
