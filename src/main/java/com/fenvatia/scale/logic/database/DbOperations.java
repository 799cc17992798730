/*
 * The four operations ProxyMethod can dispatch to, chosen by the annotation on the called service
 * method.
 */
package com.fenvatia.scale.logic.database;

import java.sql.SQLException;
import java.util.List;

public interface DbOperations {
    <T> List<T> queryRaw(String query) throws SQLException;

    <T> boolean insert(T tar) throws SQLException;

    <T> boolean update(T tar) throws SQLException;

    <T> boolean createOrUpdate(T tar) throws SQLException;
}
