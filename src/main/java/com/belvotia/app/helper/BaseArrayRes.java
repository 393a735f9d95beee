package com.belvotia.app.helper;

import java.util.List;

/**
 * Reply envelope whose data is a JSON array: {"code":int,"msg":String,"data":[T]}.
 */
public class BaseArrayRes<T> {

    private int code;
    private String msg;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
