/*
 * Models a shop home page response in two halves: banner holds two lists of banners, and list
 * holds recommended shops, recommended goods, hot goods and group-buy goods. BannerBean can build
 * itself from a JSON string with Gson and flattens either banner list into a list of image URLs.
 * ListBean's item types are plain field bags, and only GroupGoodsListBean wraps its fields in
 * getters, which turn null Strings into empty ones. All nested classes are static, so each can be
 * created or parsed without a ShopData instance.
 */
package com.belvotia.app.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShopData {

    /**
     * Both parts are public with no getters and stay null until something assigns them, so callers
     * should check them before reading banner1 or any goods list.
     */
    public BannerBean banner;
    public ListBean list;

    /**
     * Holds two banner lists, either of which may be null; the ImgList methods are the
     * null-tolerant way to read them.
     */
    public static class BannerBean{
        private List<Banner> banner1;
        private List<Banner> banner2;

        /**
         * Builds a fresh Gson on each call and maps JSON keys onto the private fields by name, so
         * the keys must be banner1 and banner2, and renaming a field leaves it null after parsing.
         * Malformed JSON makes Gson throw JsonSyntaxException, and the result holds only the
         * banner lists, not a whole ShopData.
         */
        public static BannerBean objectFromData(String str) {

            return new Gson().fromJson(str, BannerBean.class);
        }

        public List<Banner> getBanner1() {
            return banner1;
        }

        public void setBanner1(List<Banner> banner1) {
            this.banner1 = banner1;
        }

        /**
         * Returns one URL per banner, in list order, with duplicates kept, so two banners give a
         * two-entry list. A null or empty banner1 gives a new empty list rather than null, so
         * callers can iterate without checking. Each element must be non-null, because
         * getImage_url is called on it.
         */
        public List<String> getBanner1ImgList(){
            List<String> list = new ArrayList<>();
            // The size check only skips an empty loop; the null check is what keeps this from
            // throwing.
            if (null != banner1 && banner1.size() > 0){
                for(Banner banner : banner1){
                    list.add(banner.getImage_url());
                }
            }
            return list;
        }

        public List<Banner> getBanner2() {
            return banner2;
        }

        /**
         * Same flattening as getBanner1ImgList but over banner2; the two lists are read
         * independently, so one result can be empty while the other is not.
         */
        public List<String> getBanner2ImgList(){
            List<String> list = new ArrayList<>();
            if (null != banner2 && banner2.size() > 0){
                for(Banner banner : banner2){
                    list.add(banner.getImage_url());
                }
            }
            return list;
        }

        public void setBanner2(List<Banner> banner2) {
            this.banner2 = banner2;
        }
    }

    /**
     * Groups the shop and goods lists; every list field is public and null when unset.
     */
    public static class ListBean {

        public List<RecommendShopListBean> recommendShopList;

        /**
         * Minimal shop card with a numeric id and name, comment and logo strings, read directly as
         * fields.
         */
        public static class RecommendShopListBean {

            public long id;
            public String name;
            public String comment;
            public String logo;

        }

        /**
         * Recommended and hot goods share GoodsListBean, so a change to that class reshapes both
         * lists.
         */
        public List<GoodsListBean> recommendGoodsList;

        public List<GoodsListBean> hotGoodsList;

        /**
         * Group-buy goods use a different, richer type than the other two goods lists.
         */
        public List<GroupGoodsListBean> groupGoods;

        /**
         * Unlike GroupGoodsListBean, retail_price here is a String, so it must be parsed before
         * any arithmetic, and id and product_id are long rather than int.
         */
        public static class GoodsListBean {
            public long id;
            public String name;
            public String list_pic_url;
            public String retail_price;
            public long product_id;
            public boolean selfOperated;
            public boolean shipping;

        }

        /**
         * Field names mirror the wire keys, mixing snake_case and camelCase, because Gson binds by
         * field name. Renaming any field breaks its mapping, while renaming a getter does not,
         * since Gson reads fields directly.
         */
        public static class GroupGoodsListBean {

            private int id;
            /**
             * Fields typed Object accept whatever JSON value arrives: with Gson a number becomes a
             * Double, an object a map and an array a list, so readers must check the type before
             * casting.
             */
            private Object userId;
            private Object userName;
            private int category_id;
            private Object goods_sn;
            private String name;
            private Object brand_id;
            private String brand_name;
            private int goods_number;
            private Object keywords;
            private Object goods_brief;
            private Object goods_desc;
            /**
             * is_on_sale, is_delete, is_new, is_hot and isGroupBuying are ints, not booleans, and
             * stay 0 when the key is absent, so compare them against numbers rather than testing
             * for truth.
             */
            private int is_on_sale;
            private String add_time;
            private Object sort_order;
            private int is_delete;
            private Object attribute_category;
            private int is_new;
            private String goods_unit;
            private Object primary_pic_url;
            private String list_pic_url;
            /**
             * Prices here are doubles, unlike the String retail_price in GoodsListBean;
             * market_price, retail_price and groupPrice are stored as plain values with no
             * formatting or rounding applied.
             */
            private double market_price;
            private double retail_price;
            private Object sell_volume;
            private Object primary_product_id;
            private Object promotion_desc;
            private Object promotion_tag;
            private int is_hot;
            private int cart_num;
            private int product_id;
            private Object group_id;
            private Object vendorId;
            private String vendorName;
            private String vendorCity;
            private Object vendorExpressFee;
            private Object commentCount;
            private Object update_time;
            private Object isPostage;
            private Object collectDate;
            private boolean selfOperated;
            private boolean shipping;
            private int isGroupBuying;
            /**
             * Start and deadline stay unparsed strings, so any time comparison needs parsing by
             * the caller.
             */
            private String effectiveStartTime;
            private String effectiveDeadline;
            /**
             * Both group counters are ints with no checks, so nothing here ensures they are
             * non-negative or consistent with each other.
             */
            private int minNumberOrders;
            private int successGroupNum;
            private double groupPrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getUserName() {
                return userName;
            }

            public void setUserName(Object userName) {
                this.userName = userName;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public Object getGoods_sn() {
                return goods_sn;
            }

            public void setGoods_sn(Object goods_sn) {
                this.goods_sn = goods_sn;
            }

            /**
             * Maps a null name to an empty string, so this getter never returns null, even after
             * setName(null). The same rule holds for every String getter in this class, whereas
             * Object getters return null as stored.
             */
            public String getName() {
                return null == name ? "" : name;
            }

            /**
             * Stores null as given; the substitution happens only on read, so the field itself can
             * still be null.
             */
            public void setName(String name) {
                this.name = name;
            }

            public Object getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(Object brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_name() {
                return null == brand_name ? "" : brand_name;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public int getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(int goods_number) {
                this.goods_number = goods_number;
            }

            public Object getKeywords() {
                return keywords;
            }

            public void setKeywords(Object keywords) {
                this.keywords = keywords;
            }

            public Object getGoods_brief() {
                return goods_brief;
            }

            public void setGoods_brief(Object goods_brief) {
                this.goods_brief = goods_brief;
            }

            public Object getGoods_desc() {
                return goods_desc;
            }

            public void setGoods_desc(Object goods_desc) {
                this.goods_desc = goods_desc;
            }

            public int getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(int is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public String getAdd_time() {
                return null == add_time ? "" : add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public Object getSort_order() {
                return sort_order;
            }

            public void setSort_order(Object sort_order) {
                this.sort_order = sort_order;
            }

            public int getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(int is_delete) {
                this.is_delete = is_delete;
            }

            public Object getAttribute_category() {
                return attribute_category;
            }

            public void setAttribute_category(Object attribute_category) {
                this.attribute_category = attribute_category;
            }

            public int getIs_new() {
                return is_new;
            }

            public void setIs_new(int is_new) {
                this.is_new = is_new;
            }

            public String getGoods_unit() {
                return null == goods_unit ? "" : goods_unit;
            }

            public void setGoods_unit(String goods_unit) {
                this.goods_unit = goods_unit;
            }

            /**
             * primary_pic_url is an Object while list_pic_url is a String, so only the latter gets
             * the empty-string fallback.
             */
            public Object getPrimary_pic_url() {
                return primary_pic_url;
            }

            public void setPrimary_pic_url(Object primary_pic_url) {
                this.primary_pic_url = primary_pic_url;
            }

            public String getList_pic_url() {
                return null == list_pic_url ? "" : list_pic_url;
            }

            public void setList_pic_url(String list_pic_url) {
                this.list_pic_url = list_pic_url;
            }

            public double getMarket_price() {
                return market_price;
            }

            public void setMarket_price(double market_price) {
                this.market_price = market_price;
            }

            public double getRetail_price() {
                return retail_price;
            }

            public void setRetail_price(double retail_price) {
                this.retail_price = retail_price;
            }

            public Object getSell_volume() {
                return sell_volume;
            }

            public void setSell_volume(Object sell_volume) {
                this.sell_volume = sell_volume;
            }

            public Object getPrimary_product_id() {
                return primary_product_id;
            }

            public void setPrimary_product_id(Object primary_product_id) {
                this.primary_product_id = primary_product_id;
            }

            public Object getPromotion_desc() {
                return promotion_desc;
            }

            public void setPromotion_desc(Object promotion_desc) {
                this.promotion_desc = promotion_desc;
            }

            public Object getPromotion_tag() {
                return promotion_tag;
            }

            public void setPromotion_tag(Object promotion_tag) {
                this.promotion_tag = promotion_tag;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public int getCart_num() {
                return cart_num;
            }

            public void setCart_num(int cart_num) {
                this.cart_num = cart_num;
            }

            /**
             * product_id is an int here but a long in GoodsListBean, so ids above
             * Integer.MAX_VALUE, 2147483647, cannot be held in this type.
             */
            public int getProduct_id() {
                return product_id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public Object getGroup_id() {
                return group_id;
            }

            public void setGroup_id(Object group_id) {
                this.group_id = group_id;
            }

            public Object getVendorId() {
                return vendorId;
            }

            public void setVendorId(Object vendorId) {
                this.vendorId = vendorId;
            }

            public String getVendorName() {
                return null == vendorName ? "" : vendorName;
            }

            public void setVendorName(String vendorName) {
                this.vendorName = vendorName;
            }

            public String getVendorCity() {
                return null == vendorCity ? "" : vendorCity;
            }

            public void setVendorCity(String vendorCity) {
                this.vendorCity = vendorCity;
            }

            public Object getVendorExpressFee() {
                return vendorExpressFee;
            }

            public void setVendorExpressFee(Object vendorExpressFee) {
                this.vendorExpressFee = vendorExpressFee;
            }

            public Object getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(Object commentCount) {
                this.commentCount = commentCount;
            }

            public Object getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(Object update_time) {
                this.update_time = update_time;
            }

            public Object getIsPostage() {
                return isPostage;
            }

            public void setIsPostage(Object isPostage) {
                this.isPostage = isPostage;
            }

            public Object getCollectDate() {
                return collectDate;
            }

            public void setCollectDate(Object collectDate) {
                this.collectDate = collectDate;
            }

            /**
             * The boolean getters are named differently, isSelfOperated versus getShipping; Gson
             * ignores both, and each returns false when the key was absent.
             */
            public boolean isSelfOperated() {
                return selfOperated;
            }

            public void setSelfOperated(boolean selfOperated) {
                this.selfOperated = selfOperated;
            }

            public boolean getShipping() {
                return shipping;
            }

            public void setShipping(boolean shipping) {
                this.shipping = shipping;
            }

            public int getIsGroupBuying() {
                return isGroupBuying;
            }

            public void setIsGroupBuying(int isGroupBuying) {
                this.isGroupBuying = isGroupBuying;
            }

            public String getEffectiveStartTime() {
                return null == effectiveStartTime ? "" : effectiveStartTime;
            }

            public void setEffectiveStartTime(String effectiveStartTime) {
                this.effectiveStartTime = effectiveStartTime;
            }

            public String getEffectiveDeadline() {
                return null == effectiveDeadline ? "" : effectiveDeadline;
            }

            public void setEffectiveDeadline(String effectiveDeadline) {
                this.effectiveDeadline = effectiveDeadline;
            }

            public int getMinNumberOrders() {
                return minNumberOrders;
            }

            public void setMinNumberOrders(int minNumberOrders) {
                this.minNumberOrders = minNumberOrders;
            }

            public int getSuccessGroupNum() {
                return successGroupNum;
            }

            public void setSuccessGroupNum(int successGroupNum) {
                this.successGroupNum = successGroupNum;
            }

            public double getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(double groupPrice) {
                this.groupPrice = groupPrice;
            }
        }
    }
}
