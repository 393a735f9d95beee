/*
 * Pairs a dictionary entry's integer id with its display name, both read through getters only.
 */
package com.belvotia.app.model.doctor;

/**
 * A dictionary entry (dictionary/list?type=).
 */
public class DictionaryBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
