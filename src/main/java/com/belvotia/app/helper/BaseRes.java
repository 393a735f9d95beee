/*
 * Generic reply envelope. TokenInterceptor.refresh treats any code other than 200, or null data,
 * as a refused refresh.
 */
package com.belvotia.app.helper;

/**
 * Reply envelope {"code":int,"msg":String,"data":T}. code 200 means success.
 */
public class BaseRes<T> {

    private int code;
    private String msg;
    private T data;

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
