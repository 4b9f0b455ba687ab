package com.common.base;

/**
 * Envelope of every server response: code 0 means success, msg explains a failure, data is the
 * payload.
 */
public class BaseModel<T> {
    int code;
    String msg;
    T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
