/*
 * A generic holder for the server's JSON reply: result carries a code and a message, and data
 * holds the payload of the caller's chosen type T.
 */
package com.fenvatia.scale.common;

/**
 * Server reply: {"result":{"code":0,"msg":""},"data":...}
 */
public class HttpResponse<T> {

    private Result result;

    /**
     * May be null; RopeUpgradeModel.checkUpgrade treats a null data as nothing to offer.
     */
    private T data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public static class Result {

        private int code;

        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
