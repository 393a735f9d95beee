/*
 * Public mutable fields for one entry: product, goods, user and record ids as longs, journal text
 * fields, price as text, and four boolean flags.
 */
package com.belvotia.app.model.book;

public class MyReadBookList {
    public long productId;
    public String journalCover;
    public String journalId;
    public String journalName;
    public String username;
    public long id;
    public long goodsId;
    public long userId;
    public boolean read;
    public boolean isRead;
    public boolean isBuy;
    public boolean needAdd;
    public String price;
}
