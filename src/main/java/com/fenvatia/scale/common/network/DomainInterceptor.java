/*
 * OkHttp interceptor that reroutes a request to another host chosen by its Domain-Name header. It
 * copies every other header into a new set and maps the header value to a base URL. It then swaps
 * RetrofitManager.BASE_URL in the request URL for that base and sends the rebuilt request without
 * the Domain-Name header.
 */
package com.fenvatia.scale.common.network;

import android.content.Context;

import com.fenvatia.scale.common.RetrofitManager;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.StringUtil;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DomainInterceptor implements Interceptor {

    public static final String DOMAIN_NAME_HEADER = "Domain-Name";
    private Context context;

    public DomainInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //原始请求
        Request originalRequest = chain.request();
        Headers originalHeaders = originalRequest.headers(); //获取头
        int originalHeaderlen = originalHeaders.size();// 获取头部属性的个数

        Headers.Builder builder = new Headers.Builder();
        String domain = null;
        // If Domain-Name occurs more than once, the last value wins; all other headers keep their
        // order.
        for (int i = 0; i < originalHeaderlen; i++ ) {
            String name = originalHeaders.name(i);
            if(DOMAIN_NAME_HEADER.equals(name)){
                domain = originalHeaders.value(i);
            }else{
                builder.add(name, originalHeaders.value(i));
            }
        }

        if (StringUtil.isNullString(domain)) {
            return chain.proceed(originalRequest);
        }

        Request.Builder requestBuilder = originalRequest.newBuilder();

        // Each test asks whether the literal contains the header value, so the value DOMAIN_DATA
        // selects ropeUrlBackup. A value that matches none of the literals is kept and used as the
        // replacement base itself.
        if ("Domain-Name:DOMAIN_ACCOUNT".contains(domain)) {
            domain = AppConstants.ropeUrl;
        } else if ("Domain-Name:DOMAIN_DATA".contains(domain)) {
            domain = AppConstants.ropeUrlBackup;
        } else if ("Domain-Name:DOMAIN_API".contains(domain)) {
            domain = AppConstants.ropeUrlFallback;
        } else if ("Domain-Name:COURSE_API".contains(domain)) {
            domain = AppConstants.SQ_BASE_URL;
        } else if ("Domain-Name:UPGRADE_API".contains(domain)) {
            domain = "https://api.iot.fotapro.com/";
        }

        // String replace swaps every occurrence of BASE_URL; if the URL does not contain it, the
        // URL stays the same and only the header is dropped.
        String newUrl = originalRequest.url().toString().replace(RetrofitManager.BASE_URL, domain);

        requestBuilder.headers(builder.build());

        requestBuilder.url(newUrl);
        return chain.proceed(requestBuilder.build());

    }
}
