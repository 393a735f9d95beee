/*
 * Flat list-item record with public fields named like JSON keys: ids as longs, prices as doubles,
 * text fields, int flags and several Object-typed fields.
 */
package com.belvotia.app.model.goods;

public class GoodsListBean {
    public long id;
    public String name;
    public String list_pic_url;
    public double retail_price;
    public double market_price;

    /**
     * Object-typed fields keep whatever value type the reader supplies, so check the runtime type
     * before casting; the int fields read 0 when unset.
     */
    public Object promotion_desc ; //商品的营销描述

    public Object promotion_tag ; //商品促销标签


    public Object keywords ; //商品关键字

    public String goods_brief ; //商品简介

    public Object sort_order ; //商品排序
    public Object goods_desc ; //商品详细信息

    public int is_on_sale ; //是否上架
    public Object sell_volume ;//商品销量

    public Object primary_pic_url ;
    public int goods_number ;//库存
    public String goods_unit ; //商品单位

    public int is_delete ;

    public Object attribute_category ; //商品规格

    public String vendorName ;
    public String vendorCity ;
    public int is_new ;
    public boolean isPostage ;
    public int cart_num ;

    public Object primary_product_id ;

    public int is_hot ;
    public long category_id ; // 所属类目ID
    public String goods_sn ; // 商品编号
    public long product_id ; //产品id
    public long vendorId ; //商品渠道id
    public long group_id ; //是否是团购商品
}
