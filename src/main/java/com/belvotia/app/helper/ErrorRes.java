package com.belvotia.app.helper;

/**
 * Body of a non-2xx reply: {"code":int,"message":String}. Note the key is "message", not "msg".
 */
public class ErrorRes {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
