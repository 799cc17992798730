/*
 * Callback receiving true or false when a public-key config fetch finishes.
 */
package com.fenvatia.rope.logic.config;

public interface ConfigCallback {
    void onResult(boolean result);
}
