/*
 * Retrofit converter factory that hands every response body to a JsonResponseConverter, using
 * fastjson's global parser config and default parser features.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    protected ParserConfig parserConfig = ParserConfig.getGlobalInstance();

    protected int parserFeatures = JSON.DEFAULT_PARSER_FEATURE;

    /**
     * Null by default; the converter passes an empty array to fastjson in its place.
     */
    protected Feature[] features;

    public static JsonConverterFactory create() {
        return new JsonConverterFactory();
    }

    /**
     * Returns a converter for every type, so factories added after this one never see response
     * bodies; request bodies are left to other factories.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        return new JsonResponseConverter<>(type, parserConfig, parserFeatures, features);
    }

}
