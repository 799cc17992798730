/*
 * Builds one shared OkHttpClient and keeps it in static fields for the rest of the app. init must
 * run before getOkHttpClient returns anything but null. It assembles a TLS setup that delegates
 * certificate and hostname checks to the platform defaults, a 10 MiB disk cache under the app's
 * data directory, fixed 30-second timeouts and a chain of interceptors. Calling init again
 * replaces the stored client and context.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.os.Environment;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.fenvatia.scale.common.network.DomainInterceptor;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import timber.log.Timber;

public class OkHttpManager {

    private static Context appContext;
    public static final int TIMEOUT_SECONDS = 30;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;
    private static OkHttpClient okHttpClient;
    private static String cacheDirPath;

    public static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            Timber.d("okhttps test: cacheInterceptor>>....." + response);
            return response.newBuilder()
                    .removeHeader("Pragma").header("Cache-Control", "max-age=" + 60).build();
        }
    };

    public static void init(Context context, Interceptor interceptor) {

        appContext = context;

        // 系统默认的证书校验
        X509TrustManager systemTrustManager = null;
        // Initialising the default factory with a null KeyStore loads the platform's system CA
        // store, and the first X509TrustManager it offers is kept.
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) manager;
                    break;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // Copied to a final local so the anonymous trust manager below can capture it. It stays
        // null if the lookup failed.
        final X509TrustManager defaultTrustManager = systemTrustManager;

        // Server chains are checked by the system trust manager. When none was found, every server
        // certificate is rejected.
        final X509TrustManager trustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                if (defaultTrustManager == null) {
                    throw new CertificateException("No default trust manager available");
                }
                defaultTrustManager.checkServerTrusted(chain, authType);
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return defaultTrustManager != null ? defaultTrustManager.getAcceptedIssuers()
                        : new X509Certificate[0];
            }
        };

        SSLContext sslContext = null;
        try {
            // The SSLContext gets no key managers, so no client certificate is presented, and it
            // uses the delegating trust manager above.
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Delegates to the HttpsURLConnection default verifier, so hostname matching follows the
        // platform rules.
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };

        // For example, a data directory of /data and package p give /data/data/p/okcache.
        cacheDirPath = Environment.getDataDirectory() + "/data/" + appContext.getPackageName() +
                "/okcache";

        File cacheDirectory = new File(cacheDirPath);

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
            Timber.d("okhttps test cacheDirectory:" + cacheDirPath);
        }

        Cache cache = new Cache(cacheDirectory, CACHE_SIZE);

        // Keeps at most 3 idle connections, each for up to 2 minutes. The trust manager passed
        // with the socket factory is the same one the SSLContext was built with.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(3, 2, TimeUnit.MINUTES))
                .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                .addInterceptor(cacheInterceptor)
                .hostnameVerifier(hostnameVerifier);

        // Application interceptors run in the order added: cacheInterceptor, then the caller's
        // interceptor if any, then DomainInterceptor, then the body logger and Stetho in debug
        // builds.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new DomainInterceptor(appContext));
        // BODY level logs full request and response bodies, so it is added only when DebugState
        // reports a debuggable build.
        if (DebugState.isDebuggable()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
            StethoInterceptor stethoInterceptor = new StethoInterceptor();
            builder.addInterceptor(stethoInterceptor);
        }


        okHttpClient = builder.build();


    }


    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
