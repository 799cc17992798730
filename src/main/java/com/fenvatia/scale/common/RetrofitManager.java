/*
 * Supplies Retrofit service proxies from a lazily built Retrofit that wraps OkHttpManager's shared
 * client, caching up to ten proxies by class name. A second lookup path hands Context-bound
 * proxies to ProxyFactory without caching.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.util.LruCache;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.logic.database.ProxyFactory;
import com.fenvatia.scale.ui.base.ServiceLocator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitManager implements ServiceLocator {


    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile RetrofitManager instance = null;
    /**
     * Evaluated once, at class initialisation.
     */
    public static final String BASE_URL = AppConstants.getApiBaseUrl();
    Retrofit retrofit;
    ProxyFactory serviceProvider;
    LruCache serviceCache;


    public RetrofitManager() {
        serviceProvider = new ProxyFactory.Builder().build();
        serviceCache = new LruCache(10);
    }

    public static RetrofitManager getInstance() {
        if (null == instance) {
            synchronized (RetrofitManager.class) {
                if (null == instance) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    protected void initRetrofit() {
        // OkHttpManager.init must have run first, because the client is captured once here and
        // reused for every service.
        final OkHttpClient client = OkHttpManager.getOkHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL)
                .client(client);
        builder.addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        if (retrofit == null) {
            initRetrofit();
        }
        T service = (T) serviceCache.get(clazz.getCanonicalName());
        // A proxy evicted by the size-10 LRU or by release is simply recreated here.
        if (service == null) {
            service = retrofit.create(clazz);
            serviceCache.put(clazz.getCanonicalName(), service);
        }
        return service;
    }

    @Override
    public <T> T getService(Context context, Class<T> clazz) {
        return serviceProvider.createProxy(context, clazz);
    }

    @Override
    public void release() {
        // Only clears cached proxies; the Retrofit instance and its client stay in place.
        serviceCache.evictAll();
    }
}
