/*
 * Flat public-field record: long id, name, price as text, cover and a needAdd flag.
 */
package com.belvotia.app.model.book;

public class ReadBookList {
    public long id;//产品id
    public String name;
    public String price;
    public String cover;
    public boolean needAdd = false;
}
