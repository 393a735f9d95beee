/*
 * Holds one recommended item: its id, product id, name, price, picture, postage flag and vendor,
 * read through getters only.
 */
package com.belvotia.app.model.goods;

/**
 * A recommended goods item in GoodsDetail.recommendGoodsList. An empty vendorId means
 * self-operated (自营).
 */
public class RecommendGoods {

    private long id;
    private long product_id;
    private String name;
    /**
     * The price is kept as a String, so it can be shown exactly as received. Any arithmetic on it
     * needs parsing first.
     */
    private String retail_price;
    private String list_pic_url;
    private boolean isPostage;
    private String vendorId;

    public long getId() {
        return id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public String getName() {
        return name;
    }

    public String getRetail_price() {
        return retail_price;
    }

    public String getList_pic_url() {
        return list_pic_url;
    }

    public boolean isPostage() {
        return isPostage;
    }

    public String getVendorId() {
        return vendorId;
    }
}
