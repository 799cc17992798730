/*
 * Base for API holders that look up service interfaces through a ServiceLocator. The no-argument
 * constructor uses the RetrofitManager singleton, and both getService methods delegate to the
 * locator unchanged.
 */
package com.fenvatia.scale.ui.base;

import android.content.Context;

import com.fenvatia.scale.common.RetrofitManager;

/**
 * 接口的基类
 */

public abstract class BaseServiceHolder implements BaseMarker {
    protected ServiceLocator serviceLocator;
    public BaseServiceHolder() {
        this(RetrofitManager.getInstance());
    }

    public BaseServiceHolder(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    public <T> T getService(Class<T> serviceClass) {
        return serviceLocator.getService(serviceClass);
    }

    public <T> T getService(Context context, Class<T> serviceClass) {
        return serviceLocator.getService(context, serviceClass);
    }
}
