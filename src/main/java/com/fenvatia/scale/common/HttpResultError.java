package com.fenvatia.scale.common;

/**
 * 服务器返回的 result.code 不为 0 时抛出
 */
public class HttpResultError extends RuntimeException {

    private final String msg;

    private final int code;

    public HttpResultError(String msg, int code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
