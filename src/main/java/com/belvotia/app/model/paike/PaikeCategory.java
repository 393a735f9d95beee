/*
 * Holds a category's id and display name. The id is a String, not a number, so it is passed on
 * exactly as stored.
 */
package com.belvotia.app.model.paike;

/**
 * A paike ranking category (new_farmer/getCategory).
 */
public class PaikeCategory {

    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }
}
