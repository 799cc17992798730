package com.fenvatia.scale.logic.database;

import java.sql.SQLException;

/**
 * Columns and values are paired by index.
 */
public interface EntityRowMapper {

    /**
     * Creates an object of the given class from a row's column names and values.
     */
    public <T> T mapRowToEntity(Class<?> cls,String[] columns, String[] values) throws SQLException;
}
