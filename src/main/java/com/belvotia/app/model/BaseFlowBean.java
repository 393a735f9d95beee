package com.belvotia.app.model;

/**
 * One selectable chip in a flow/grid selection list.
 */
public class BaseFlowBean {

    private String name;

    public String getName() {
        return name;
    }
}
