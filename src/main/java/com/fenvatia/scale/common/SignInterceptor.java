/*
 * Stamps outgoing API calls with user, language, time-code and version parameters plus an
 * accessToken header, signs POST forms on request, and refreshes the token and replays the call
 * when the server reports it expired. intercept routes each request to retryGet or retryPost. Both
 * read fresh values through getRequestParams on every attempt and recurse with the untouched
 * original request, so parameters are never added twice. Marked requests, token-endpoint calls and
 * non-form POSTs pass through unchanged. UserInfoProvider supplies credentials, the Context for
 * signing and the client for the refresh call.
 */
package com.fenvatia.scale.common;

import android.content.Context;

import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送api请求时，在http header中添加sign header: Issign:open，POST表单参数会附加签名
 */
public class SignInterceptor implements Interceptor {

    /**
     * 签名协议版本号
     */
    public static final String SIGN_VERSION = "3";

    /**
     * Header pairs in name:value form. intercept and retryPost look for the same pairs through
     * REQUEST_HEADER with NOT_DEFAULT_VALUE and SIGN_KEY with OPEN_VALUE.
     */
    public static final String SIGN_HEADER = "Issign:open";
    public static final String NOT_DEFAULT_REQUEST_HEADER = "Request:Not_Default_Request";

    private static final String REQUEST_HEADER = "Request";
    private static final String NOT_DEFAULT_VALUE = "Not_Default_Request";

    private static final String SIGN_KEY = "Issign";
    private static final String OPEN_VALUE = "open";

    private UserInfoProvider provider;

    /**
     * Retries continue while the count is at most 10, so starting from 0 this allows up to 11
     * refresh-and-replay rounds before the expired response is returned.
     */
    public static final int MAX_RETRY = 10;

    public SignInterceptor(UserInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Headers headers = request.headers();
        int size = headers.size();
        boolean defaultRequest = true;
        // A matching pair anywhere in the headers opts the request out. The marker header itself
        // is left on the request and is sent.
        for (int index = 0; index < size; ++index) {
            if (REQUEST_HEADER.equals(headers.name(index))
                    && NOT_DEFAULT_VALUE.equals(headers.value(index))) {
                defaultRequest = false;
            }
        }

        if (!defaultRequest) {
            return chain.proceed(request);
        }

        // Every non-POST method, including PUT or DELETE, goes through the GET path and gets query
        // parameters.
        if ("POST".equals(request.method())) {
            return retryPost(request, chain, 0);
        } else {
            return retryGet(request, chain, 0);
        }
    }

    private Response retryGet(Request request, Interceptor.Chain chain,
                              int retryCount) throws IOException {
        HttpUrl originalHttpUrl = request.url();
        URL url = originalHttpUrl != null ? originalHttpUrl.url() : null;
        // Requests whose URL contains the token endpoint path are sent untouched and never
        // retried.
        if (isTokenUrl(url)) {
            return chain.proceed(request);
        }
        String[] requestParams = getRequestParams(null);
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.headers(request.headers());
        HttpUrl.Builder newBuilder = request.url().newBuilder()
                .addQueryParameter("code", requestParams[1])
                .addQueryParameter("lang", "" + StringUtil.getLanguageType())
                .addQueryParameter("signVersion", SIGN_VERSION);

        if (StringUtil.isNotNullString(requestParams[0])) {
            newBuilder.addQueryParameter("userId", requestParams[0]);
        }
        // token非空时才替换url并添加accessToken
        if (StringUtil.isNotNullString(requestParams[2])) {
            requestBuilder.url(newBuilder.build()).header("accessToken", requestParams[2]);
        }

        // With an empty token the URL builder above is discarded, so the request keeps its
        // original URL without code, lang, signVersion or userId.
        Request newRequest = requestBuilder.build();
        Response response = chain.proceed(newRequest);

        // Before replaying, the stale response is closed to release its connection and the token
        // is refreshed synchronously. The original request is passed again so getRequestParams
        // picks up the new token.
        if (isTokenExpired(response)) {
            if (retryCount <= MAX_RETRY && StringUtil.isNotNullString(requestParams[4])) {
                response.close();
                refreshToken(requestParams[4]);
                return retryGet(request, chain, ++retryCount);
            }
        }
        return response;
    }

    private Response retryPost(Request request, Interceptor.Chain chain,
                               int retryCount) throws IOException {
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl originalHttpUrl = request.url();
        URL url = originalHttpUrl != null ? originalHttpUrl.url() : null;
        Headers headers = request.headers();
        requestBuilder.headers(headers);

        if (isTokenUrl(url)) {//过滤token请求
            return chain.proceed(request);
        }

        // Only form-encoded bodies can be extended, so JSON, multipart and body-less POSTs go out
        // unchanged.
        if (!(request.body() instanceof FormBody)) {
            return chain.proceed(request);
        }

        // Copies the original fields into a fresh builder because FormBody is immutable. The added
        // fields follow in this order: userId if present, then lang, code and signVersion.
        FormBody.Builder oldFormBuilder = new FormBody.Builder();
        FormBody requestBody = (FormBody) request.body();
        int size = requestBody.size();
        for (int index = 0; index < size; ++index) {
            oldFormBuilder.add(requestBody.name(index), requestBody.value(index));
        }

        String[] requestParams = getRequestParams(null);

        if (StringUtil.isNotNullString(requestParams[0])) {
            oldFormBuilder.add("userId", requestParams[0]);
        }

        oldFormBuilder.add("lang", "" + StringUtil.getLanguageType())
                .add("code", requestParams[1])
                .add("signVersion", SIGN_VERSION);

        // The sign covers every field added so far, including the new ones, and is appended last
        // so it is not part of its own input.
        if (headers != null) {
            String sign = headers.get(SIGN_KEY);
            if (sign != null && sign.equals(OPEN_VALUE)) {
                FormBody webNewBody = oldFormBuilder.build();
                oldFormBuilder.add("sign", buildSign(webNewBody, requestParams[3]));
            }
        }

        // token非空时才添加accessToken
        if (StringUtil.isNotNullString(requestParams[2])) {
            requestBuilder.header("accessToken", requestParams[2]);
        }

        Request newRequest = requestBuilder.post(oldFormBuilder.build())
                .url(originalHttpUrl)
                .build();
        Response response = chain.proceed(newRequest);

        if (isTokenExpired(response)) {
            if (retryCount <= MAX_RETRY && StringUtil.isNotNullString(requestParams[4])) {
                response.close();
                refreshToken(requestParams[4]);
                return retryPost(request, chain, ++retryCount);
            }
        }
        return response;

    }

    private boolean isTokenUrl(URL url){
        return url!=null&&url.toString().contains("android/auth/token.d");
    }

    /**
     * Copies the fields into a HashMap, so a repeated field name keeps only its last value, then
     * into a TreeMap so the native signer gets keys in sorted order. A null secret is replaced by
     * the literal test.
     */
    private String buildSign(FormBody body, String sign) {
        HashMap<String, String> tempMap = new HashMap<>();
        int size = body.size();
        for (int index = 0; index < size; ++index) {
            tempMap.put(body.name(index), body.value(index));
        }

        TreeMap<String, Object> treeMap = new TreeMap<>(tempMap);
        return ClientConfigJNI.getSignValue(provider.getContext(), treeMap, sign == null ? "test" : sign);
    }

    /**
     * Posts the refresh token to the ropeUrl token endpoint with the provider's client and blocks
     * until it answers. The new token is read from data.value in the JSON reply and stored through
     * the provider. Any I/O or JSON failure, or a reply without those fields, returns null and
     * leaves the stored token as it was.
     */
    private String refreshToken(String ropePath) {
        try {
            HashMap<String, String> formBuilderParams = new HashMap<>();
            formBuilderParams.put("url", AppConstants.ropeUrl + "auth/token.d");
            formBuilderParams.put("refreshToken", ropePath);
            formBuilderParams.put("code", System.currentTimeMillis() + "");
            formBuilderParams.put("signVersion", SignInterceptor.SIGN_VERSION);
            formBuilderParams.put("regionId", "3");
            FormBody.Builder builder = new FormBody.Builder();
            // The url entry only carries the target address and is skipped when the form is built.
            // HashMap iteration leaves the field order unspecified.
            for (Map.Entry<String, String> entry : formBuilderParams.entrySet()) {
                String key = entry.getKey();
                if (key.equals("url")) {
                    continue;
                }
                builder.add(entry.getKey(), entry.getValue());
            }
            FormBody body = builder.build();
            Request request = new Request.Builder().url(formBuilderParams.get("url")).post(body).build();
            Response refreshResponse = provider.getHttpClient().newCall(request).execute();
            ResponseBody responseBody;
            try {
                // peekBody copies up to 1 MiB into a separate buffer, so the copy stays readable
                // after the response is closed in finally.
                responseBody = refreshResponse.peekBody(1024 * 1024);
            } finally {
                refreshResponse.close();
            }
            if (responseBody != null) {
                String value = responseBody.string();
                JSONObject tempObject = new JSONObject(value);
                if (tempObject.has("data")) {
                    tempObject = tempObject.optJSONObject("data");
                    if (tempObject != null && tempObject.has("value")) {
                        String accessToken = tempObject.optString("value");
                        provider.setAccessToken(accessToken);
                        return accessToken;
                    }
                }
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * Only successful responses with a body are inspected. A JSON reply whose result.code is 1301
     * or 1303 counts as expired, and a non-JSON body counts as not expired.
     */
    private boolean isTokenExpired(Response response) {// token过期时重试
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                Response bufferedResponse = response;
                // Peeking instead of reading leaves the body unconsumed, so the caller can still
                // read the response when no retry happens.
                String jsonString = bufferedResponse.peekBody(1024 * 1024).string();
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.has("result")) {
                    jsonObject = jsonObject.getJSONObject("result");
                    if (jsonObject.has("code")) {
                        int code = jsonObject.optInt("code");
                        if (code == 1301 || code == 1303) {
                            return true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Callbacks into the app for credentials and plumbing. Every attempt reads them again, so a
     * value stored by setAccessToken takes effect on the next retry.
     */
    public interface UserInfoProvider {
        /**
         * 业务层的用户ID
         */
        String getUserId();

        void setAccessToken(String accessToken);

        String getAccessToken();

        String getSignSecret();

        String getRefreshToken();

        Context getContext();

        OkHttpClient getHttpClient();
    }

    /**
     * 获取签名时所需要的参数
     *
     * @param newUserId
     * @return params[0]:userId<p>
     * params[1]:code<p>
     * params[2]:accessToken<p>
     * params[3]:sign key<p>
     * params[4]:refreshToken
     */
    public String[] getRequestParams(String newUserId) {
        String[] params = new String[5];
        // Concatenating with an empty string turns a null provider id into the text null.
        String userId = (newUserId == null) ? provider.getUserId() + "" : newUserId;
        String code = getTimestamp();
        String accessToken = provider.getAccessToken();
        String sign_key = provider.getSignSecret();
        String ropePath = provider.getRefreshToken();

        params[0] = userId;
        params[1] = code;
        params[2] = accessToken;
        params[3] = sign_key;
        params[4] = ropePath;

        return params;
    }

    /**
     * Formats the current time to minute precision and parses it back with the project's
     * formatter, then drops to a multiple of 100 seconds. For a parsed time of 1,700,000,040,000
     * ms, the division gives 17,000,000 and the result is 1700000000.
     */
    public static String getTimestamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = formatter.format(new Date());
        Date tempDate = TimeFormatUtils
                .parseDateWith(date, EnumDateFormatter.DATE_TIME_MM_STR);
        return tempDate.getTime() / 100000 * 100 + "";
    }

}
