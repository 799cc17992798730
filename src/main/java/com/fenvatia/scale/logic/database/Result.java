/*
 * Holds the value an operation produced for the proxy to hand back.
 */
package com.fenvatia.scale.logic.database;

public class Result<T> {
    public T value;
    <T> T getValue() {
        return (T) value;
    }
}
