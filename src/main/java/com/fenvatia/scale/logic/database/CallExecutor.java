/*
 * Strategy that runs one proxied database call and returns its outcome to the proxy.
 */
package com.fenvatia.scale.logic.database;

public interface CallExecutor {
    <T> T execute(DbOperationsImpl call);
}
