package com.belvotia.app.model;

/**
 * A stored search keyword (*getHistorySearchKeywords). delete is a client-only flag marking the
 * chip as picked for deletion.
 */
public class SearchKey {

    public long id;
    private String keyword;
    public boolean delete;

    public String getKeyword() {
        return keyword;
    }
}
