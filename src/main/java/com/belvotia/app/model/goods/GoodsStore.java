/*
 * Holds a public long id and a name, the same shape as GoodsBrand.
 */
package com.belvotia.app.model.goods;

public class GoodsStore {
    public long id;
    public String name;
}
