/*
 * Generic envelope that the response beans extend, with T either a list or a single object.
 */
package com.example.administrator.ecanalmap.bean;

/**
 * 接口返回: code 0 有数据, 501 没有数据
 */
public class ResponseBean<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
