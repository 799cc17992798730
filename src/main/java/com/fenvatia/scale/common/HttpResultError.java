/*
 * A runtime exception that carries the server's message and numeric result code, so a caller that
 * catches it can read both.
 */
package com.fenvatia.scale.common;

/**
 * Thrown when the server's result.code is not 0.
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
