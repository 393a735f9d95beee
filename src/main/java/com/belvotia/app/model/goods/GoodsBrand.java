/*
 * Holds a long id and a name, both public and mutable.
 */
package com.belvotia.app.model.goods;

public class GoodsBrand {
    public long id;
    public String name;
}
