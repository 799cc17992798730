/*
 * Receives an enqueued DatabaseManager task's result, which may be null.
 */
package com.fenvatia.scale.logic.database;

public interface ResultCallback {
    void onResult(Object result);
}
