/*
 * Retrofit endpoint for GET user/prelogin.json, emitting the public-key payload wrapped in
 * HttpResponse as an RxJava Observable.
 */
package com.fenvatia.rope.logic.config;

import com.fenvatia.scale.common.HttpResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigService {
    @Headers("Domain-Name:DOMAIN_ACCOUNT")
    @GET("user/prelogin.json")
    Observable<HttpResponse<ConfigKeyModel>> getKeyConfig();
}
