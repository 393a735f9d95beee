package com.belvotia.app.model;

/**
 * One row of the parcel tracking list. state -1 is drawn red and dashed, 3 means signed for.
 */
public class ExpressInfo {

    private int state;
    private String expressInfo;

    public int getState() {
        return state;
    }

    public String getExpressInfo() {
        return expressInfo;
    }
}
