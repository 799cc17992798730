/*
 * Carries one proxied service call: its ProxyMethod, its arguments and a context. execute hands
 * the object to ProxyMethod.invoke, which calls back into insert, update, createOrUpdate or
 * queryRaw. Writes go through DatabaseManager with observer notices on. Raw queries run on the DAO
 * of the BindClass entity, and EntityMapper turns each row into an entity.
 */
package com.fenvatia.scale.logic.database;

import android.content.Context;

import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.support.DatabaseResults;
import com.fenvatia.scale.common.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DbOperationsImpl<T> implements GenericRowMapper<String[]>, DbOperations {
    ProxyMethod method;
    Object[] args;
    Context context;
    EntityMapper entityMapper;

    @Override
    public String[] mapRow(DatabaseResults results) throws SQLException {
        return readRow(results);
    }

    DbOperationsImpl(Context context, ProxyMethod<T, ?> method, Object[] args) {
        this.method = method;
        this.args = args;
        this.context = context;
        this.entityMapper = new EntityMapper<T>(this.context);
    }

    public synchronized Result execute() throws SQLException {
        return method.invoke(this, args);
    }

    @Override
    public <T> List<T> queryRaw(String query) throws SQLException {
        // The service method's arguments are also passed as the positional values for the ? marks
        // that bindSql left in the query.
        return DatabaseHelper.getInstance(context).getDao(method.getDatabaseClass()).queryRaw(query, new RawRowMapper() {
            @Override
            public Object mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                return entityMapper.mapRowToEntity(method.getDatabaseClass(), columnNames, resultColumns);
            }
        }, rawArguments()).getResults();
    }

    private String[] rawArguments() {
        int count = args != null ? args.length : 0;
        String[] arguments = new String[count];
        for (int i = 0; i < count; i++) {
            // String concatenation turns each argument into text, so a null argument becomes the
            // string "null".
            arguments[i] = args[i] + "";
        }
        return arguments;
    }

    @Override
    public <T> boolean insert(T tar) {
        if (tar == null) {
            throw new NullPointerException("insert null object");
        }
        // A List is written with createBatch and reports true whatever happened, since createBatch
        // prints errors instead of returning them; a single object reports whether create changed
        // a row, and -1 on failure gives false.
        if (tar instanceof List) {
            @SuppressWarnings("unchecked")
            List<T> list = (List<T>) tar;
            DatabaseManager.getInstance(context).createBatch(list, method.getDatabaseClass(), true);
            return true;
        }
        return DatabaseManager.getInstance(context).create(tar, true) > 0;
    }

    @Override
    public <T> boolean update(T tar) {
        if (tar == null) {
            throw new NullPointerException("insert null object");
        }
        return DatabaseManager.getInstance(context).update(tar, true) > 0;
    }

    @Override
    public <T> boolean createOrUpdate(T tar) {
        if (tar == null) {
            throw new NullPointerException("insert null object");
        }
        return DatabaseManager.getInstance(context).delete(tar, null, true) > 0;
    }

    /**
     * Reads every column of the current row as text, by position starting at 0.
     */
    public String[] readRow(DatabaseResults row) throws SQLException{
        int size = row.getColumnCount();
        String[] args = new String[size];
        for (int colC = 0; colC < size; colC++) {
            args[colC] = row.getString(colC);
        }
        return args;
    }
}
