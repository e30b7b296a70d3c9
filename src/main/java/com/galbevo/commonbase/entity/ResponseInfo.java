package com.galbevo.commonbase.entity;

import java.io.Serializable;

/**
 * Envelope of every backend answer: code 0 is success, any other code comes with msg. Serializable
 * so a response can be kept in the in-memory cache.
 */
public class ResponseInfo<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessResult() {
        return code == 0;
    }
}
