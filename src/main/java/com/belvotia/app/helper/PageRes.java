package com.belvotia.app.helper;

import java.util.List;

/**
 * One page of a paged reply, carried in BaseRes.data: {"list":[T],"totalPages":int}.
 */
public class PageRes<T> {

    private List<T> list;
    private int totalPages;

    public List<T> getList() {
        return list;
    }

    public int getTotalPages() {
        return totalPages;
    }
}
