/*
 * Resolves service implementations by interface class, optionally with a Context, and exposes
 * release.
 */
package com.fenvatia.scale.ui.base;

import android.content.Context;

public interface ServiceLocator {

    <T> T getService(Class<T> serviceClass);

    <T> T getService(Context context, Class<T> serviceClass);

    void release();
}
