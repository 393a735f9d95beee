package com.belvotia.app.model.online;

/**
 * An id and display-name pair, e.g. id 1 named 未收获.
 */
public class StateBean {

    /**
     * id : 1
     * name : 未收获
     */

    public long id;
    public String name;
}
