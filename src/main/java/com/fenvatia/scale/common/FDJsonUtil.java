/*
 * Fastjson helpers that do not pass parse errors to the caller: each failure goes through
 * reportError, which logs and prints a stack trace, and the method then returns a fallback such as
 * null, an empty list or a default instance. parseListField pulls one field out of an object and
 * hands its text to parseList. Null arguments are reported but do not stop a method; parsing still
 * goes ahead with them.
 */
package com.fenvatia.scale.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FDJsonUtil {

    /**
     * Gives null when the text does not parse to an object, and the field's text otherwise, e.g.
     * ("{\"a\":1}", "a") gives "1"; fastjson's getString returns null for an absent field.
     */
    public static String getField(String jsonString, String field) {
        if (jsonString == null || field == null) {
            reportError();
        }
        JSONObject jsonObject;
        try {
            jsonObject = JSON.parseObject(jsonString);
        } catch (Exception e) {
            reportError();
            jsonObject = null;
        }
        if (jsonObject == null) {
            reportError();
            return null;
        }
        return jsonObject.getString(field);
    }

    /**
     * The empty list comes back only when parseArray throws; otherwise its own result is returned
     * unchanged.
     */
    public static <T> List<T> parseList(String jsonStr, Class<T> tClass) {
        List<T> list = new ArrayList();
        if (jsonStr == null) {
            reportError();
        }
        try {
            return JSON.parseArray(jsonStr, tClass);
        } catch (Exception e) {
            reportError();
            return list;
        }
    }

    /**
     * On a parse failure the caller gets a fresh instance from the no-argument constructor, or
     * null if that constructor cannot be used.
     */
    public static <T> T parseObject(String str, Class<T> cls) {
        T t = null;
        try {
            return JSON.parseObject(str, cls);
        } catch (Exception e) {
            reportError();
            try {
                return cls.newInstance();
            } catch (InstantiationException e2) {
                e2.printStackTrace();
                return t;
            } catch (IllegalAccessException e3) {
                e3.printStackTrace();
                return t;
            }
        }
    }

    public static <T> List<T> parseListField(String jsonString, String field, Class<T> tClass) {
        JSONObject jsonObject;
        if (jsonString == null || field == null) {
            reportError();
        }
        try {
            jsonObject = JSON.parseObject(jsonString);
        } catch (Exception e) {
            reportError();
            jsonObject = null;
        }
        // A missing field yields an empty list rather than null.
        if (jsonObject == null || jsonObject.getString(field) == null) {
            reportError();
            return new ArrayList();
        }
        return parseList(jsonObject.getString(field).toString(), tClass);
    }

    public static <T> String toJson(Object src) {
        try {
            return JSON.toJSONString(src);
        } catch (Exception e) {
            reportError();
            return null;
        }
    }

    /**
     * Throwing and catching locally makes the exception's constructor log the message and prints a
     * stack trace; nothing reaches the caller.
     */
    private static void reportError() {
        try {
            throw new JSONParserException("解析JSON出错");
        } catch (JSONParserException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logging happens in the constructor, so creating one writes to LogUtil even if it is never
     * thrown.
     */
    public static class JSONParserException extends Exception {
        public JSONParserException(String message) {
            super(message);
            LogUtil.error(message);
        }
    }
}
