/*
 * Holds a home-page goods item's goods id, product id, name, picture URL and brief text, read
 * through getters only.
 */
package com.belvotia.app.model.main;

/**
 * A goods item of the home page lists (MainData newGoodsList / discountGoodsList).
 */
public class MainGoods {

    private long id;
    /**
     * product_id is a separate long from id. Both default to 0 when no value is set.
     */
    private long product_id;
    private String name;
    private String list_pic_url;
    private String goods_brief;

    public long getId() {
        return id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getList_pic_url() {
        return list_pic_url;
    }

    public String getGoods_brief() {
        return goods_brief;
    }
}
