/*
 * Turns an annotated service interface into a dynamic proxy whose calls become database
 * operations. createProxy builds and caches a ProxyMethod for each declared method. Each call then
 * looks up its ProxyMethod, wraps it with the arguments in a DbOperationsImpl, and returns
 * whatever the executor, an RxExecutor by default, returns.
 */
package com.fenvatia.scale.logic.database;

import android.content.Context;
import android.support.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ProxyFactory {
    private final Map<Method, ProxyMethod<?, ?>> methodCache = new ConcurrentHashMap<>();
    private CallExecutor executor;

    public <T> T createProxy(final Context context, final Class<T> service) {
        // Building every ProxyMethod here makes a missing BindClass on an interface with declared
        // methods fail at proxy creation rather than on the first call.
        cacheMethods(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                // Methods declared by Object, such as toString and equals, run on the handler
                // object and never reach the database.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                ProxyMethod<?, ?> proxyMethod = getMethodInfo(service, method);
                DbOperationsImpl call = new DbOperationsImpl(context, proxyMethod, args);
                return getExecutor().execute(call);
            }
        });
    }

    public CallExecutor getExecutor() {
        if (executor == null) {
            executor = new RxExecutor<Object>();
        }
        return executor;
    }

    private void cacheMethods(final Class<?> service) {
        Method[] methods = service.getDeclaredMethods();
        for (Method method : methods) {
            getMethodInfo(service, method);
        }
    }

    /**
     * The lock-free map read serves the common case, and the synchronized recheck keeps two
     * threads from building and storing different ProxyMethods for one method.
     */
    ProxyMethod<?, ?> getMethodInfo(Class service, Method method) {
        ProxyMethod<?, ?> methodInfo = methodCache.get(method);
        if (methodInfo != null) {
            return methodInfo;
        }

        synchronized (this) {
            methodInfo = methodCache.get(method);
            if (methodInfo == null) {
                methodInfo = new ProxyMethod<Object, Object>(service, this, method);
                methodCache.put(method, methodInfo);
            }
        }

        return methodInfo;
    }


    public static final class Builder {

        private String databaseName;
        private int databaseVersion;

        public Builder() {
        }

        public ProxyFactory build() {
            return new ProxyFactory();
        }
    }
}
