/*
 * Converts a Retrofit response body with fastjson and handles HttpResponse return types specially:
 * the "result" object becomes HttpResponse.Result, a non-zero code is thrown as HttpResultError,
 * and the payload is taken from "data", or from "rows" or "list" for lists. A raw ResponseBody
 * type is returned untouched, and any other type is parsed directly. readBody chooses the path
 * from the declared type, and parseClass or parseParameterized builds the HttpResponse. The body
 * is closed on every parsing path.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.fenvatia.scale.lib.util.StringUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    /**
     * The return type Retrofit declared for the call; its printed form decides which path readBody
     * takes.
     */
    protected Type type;

    protected ParserConfig parserConfig;

    /**
     * Fastjson parser feature bitmask, passed with features on every parse.
     */
    protected int featureFlags;

    protected Feature[] features;

    protected final static Feature[] EMPTY_FEATURES = new Feature[0];

    @Override
    public T convert(ResponseBody value) throws IOException {
        return readBody(value);
    }

    /**
     * Package-private; JsonConverterFactory creates instances with its shared config and flags.
     */
    JsonResponseConverter(Type type, ParserConfig parserConfig, int featureFlags, Feature... features) {
        this.type = type;
        this.parserConfig = parserConfig;
        this.featureFlags = featureFlags;
        this.features = features;
    }

    public T readBody(ResponseBody response) throws IOException {
        // This return comes before the try, so the body is not closed here and the caller must
        // close it.
        if (type != null && type.toString().contains(ResponseBody.class.getName())) {
            return (T) response;
        }

        try {
            if (type == null) {
                throw new IllegalStateException("Type is NULL.");
            }

            String json = response.string();
            // Text that StringUtil treats as empty gives a null result instead of a parse.
            if (StringUtil.isNullString(json)) {
                return null;
            }

            // A bare HttpResponse has no payload type, so only the result block is parsed and data
            // stays unset.
            if (!(type instanceof ParameterizedType) && type.toString().contains(HttpResponse.class.getName())) {
                HttpResponse httpResponse = parseClass(null, json);
                checkResult(httpResponse.getResult());
                return (T) httpResponse;
            }

            if (type.toString().contains(HttpResponse.class.getName()) && type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] args = parameterizedType.getActualTypeArguments();
                HttpResponse httpResponse;

                // HttpResponse<List<Foo>> has a parameterized argument and goes to
                // parseParameterized; HttpResponse<Foo> has a plain Class argument and goes to
                // parseClass.
                if (args[0] instanceof ParameterizedType) {
                    httpResponse = parseParameterized((ParameterizedType) args[0], json);
                } else {
                    httpResponse = parseClass((Class) args[0], json);
                }

                // The code check runs after parsing, so a non-zero result code throws
                // HttpResultError even when the data parsed.
                checkResult(httpResponse.getResult());
                return (T) httpResponse;
            }

            // Every other type, including plain entities and lists, is parsed straight from the
            // body text.
            return (T) JSON.parseObject(json, type, parserConfig, featureFlags, features != null ? features : EMPTY_FEATURES);
        } finally {
            // Runs on every exit from the try, including thrown errors.
            response.close();
        }
    }

    /**
     * The method has no throws clause, so HttpResultError is unchecked;
     * {"result":{"code":401,"msg":"x"}} throws it with code 401 and message "x".
     */
    private void checkResult(HttpResponse.Result result) {
        if (result.getCode() != 0) {
            throw new HttpResultError(result.getMsg(), result.getCode());
        }
    }

    private HttpResponse.Result parseResult(JSONObject object) {
        // Without a "result" key a default Result is used, and checkResult then sees that
        // instance's code.
        HttpResponse.Result result = object.containsKey("result") ? JSON.parseObject(object.getJSONObject("result").toString(), HttpResponse.Result.class) : new HttpResponse.Result();
        return result;
    }

    private HttpResponse parseParameterized(ParameterizedType parameterizedType, String json) {
        if (parameterizedType != null && parameterizedType.getRawType().toString().equals(String.class.getName())) {
            throw new IllegalArgumentException("Entity Error,null or not support String");
        }
        HttpResponse httpResponse = new HttpResponse();
        JSONObject obj = JSON.parseObject(json);
        httpResponse.setResult(parseResult(obj));
        if (parameterizedType == null) {
            return httpResponse;
        }

        // List payloads are searched in this order: top-level "rows", then "data" when it is an
        // array, then "rows" or "list" inside a "data" object, so {"data":{"list":[...]}} reads
        // the list array.
        if (parameterizedType.getRawType().toString().contains(List.class.getName())) {      //data字段为List
            // The element class is the list's first type argument, e.g. Foo for List<Foo>, and
            // must be a plain class.
            Class cls = (Class) parameterizedType.getActualTypeArguments()[0];
            String data = null;
            if (obj.containsKey("rows")) {
                data = obj.getString("rows");
            } else if (obj.containsKey("data")) {
                Object subdata = obj.get("data");
                if (subdata instanceof JSONArray) {
                    data = obj.getString("data");
                } else if (subdata instanceof JSONObject) {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    if (jsonObject.containsKey("rows")) {
                        data = jsonObject.getString("rows");
                    } else if (jsonObject.containsKey("list")) {
                        data = jsonObject.getString("list");
                    }
                }
            }
            // When no key matches, data stays unset rather than becoming an empty list.
            if (data == null) {
                return httpResponse;
            }
            httpResponse.setData(JSON.parseArray(data, cls));
        } else {                                                                   //data字段不为List
            // Non-list generics such as Page<Foo> are parsed against the raw class only, so their
            // own type arguments are not applied.
            if (parameterizedType.getRawType() instanceof Class && obj.getJSONObject("data") != null) {
                httpResponse.setData(JSON.parseObject(obj.getJSONObject("data").toJSONString(), parameterizedType.getRawType(), parserConfig, featureFlags, features != null ? features : EMPTY_FEATURES));
            }
        }

        return httpResponse;
    }

    /**
     * A null cls stands for a bare HttpResponse, so only the result block is filled.
     */
    private HttpResponse parseClass(Class<?> cls, String json) {
        if (cls != null && cls.toString().equals(String.class.getName())) {
            throw new IllegalArgumentException("Entity Error,null or not support String");
        }
        HttpResponse httpResponse = new HttpResponse();
        JSONObject obj = JSON.parseObject(json);
        httpResponse.setResult(parseResult(obj));

        if (cls == null) {
            return httpResponse;
        }

        // This looks up the data object by key.
        if (obj.getJSONObject("data") != null) {
            // Only a non-null object under "data" is parsed into cls; when "data" is absent, data
            // stays unset.
            httpResponse.setData(JSON.parseObject(obj.getJSONObject("data").toJSONString(), cls, parserConfig, featureFlags, features != null ? features : EMPTY_FEATURES));
        }

        return httpResponse;
    }
}
