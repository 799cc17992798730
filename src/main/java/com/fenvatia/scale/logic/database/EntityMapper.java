/*
 * Builds entity objects from raw query rows using ORMLite TableInfo for the entity class,
 * converting each text value to its field's type and assigning it.
 */
package com.fenvatia.scale.logic.database;

import android.content.Context;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.TableInfo;
import com.fenvatia.scale.common.DatabaseHelper;

import java.sql.SQLException;

public class EntityMapper<T> implements EntityRowMapper {

    private Context context;
    private TableInfo<T, ?> tableInfo = null;

    public EntityMapper(Context context) {
        this.context = context;
    }

    /**
     * TableInfo is built from the first class passed and then kept; DbOperationsImpl creates a new
     * mapper per call and always passes the same BindClass, so one instance serves one class.
     */
    private void ensureTableInfo(Class<?> clazz) throws SQLException {
        if (tableInfo != null) {
            return;
        }
        tableInfo = new TableInfo<>(DatabaseHelper.getInstance(context).getConnectionSource(), (BaseDaoImpl) DatabaseHelper.getInstance(context).getDao(clazz), (Class<T>) clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T mapRowToEntity(Class<?> cls, String[] columns, String[] values) throws SQLException {
        ensureTableInfo(cls);
        T entity = (T) tableInfo.createObject();
        // Columns past the end of values are skipped, and conversion is given the column's
        // position i.
        for (int i = 0; i < columns.length; i++) {
            if (i < values.length) {
                FieldType fieldType = tableInfo.getFieldTypeByColumnName(columns[i]);
                Object convert = fieldType.convertStringToJavaField(values[i], i);
                fieldType.assignField((Object) entity, convert, false, (ObjectCache) null);
            }
        }
        return entity;
    }
}
