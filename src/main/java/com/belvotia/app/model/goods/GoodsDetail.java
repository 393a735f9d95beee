/*
 * Describes one goods item read from JSON with Gson: public top-level fields for ids, text, price
 * strings and lists, plus nested types for products, shop, comments, group buying and member
 * orders. Gson fills private and public fields alike by exact name, and the one renamed key is
 * "return" in HandleOptionBean. String getters in MemberOrder and GroupGoods turn null into an
 * empty string, and getMemberOrders turns a null list into a new empty one; Object-typed and
 * nested-object fields come back as stored, possibly null. Values change only through setters or
 * direct field writes.
 */
package com.belvotia.app.model.goods;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level fields are public and mutable, so any holder of this object can replace them, and Gson
 * sets them directly without calling the setters.
 */
public class GoodsDetail {
    public long id;
    public String name;
    public long shopId;
    public String shopCity;
    public String totalService;
    public String goodsDesc;
    /**
     * price is held as text and never parsed here, while Product carries retail_price and
     * market_price as doubles; any conversion between them is left to callers.
     */
    public String price;
    public String unit;
    /**
     * goodsPicsList and the other lists have no default, so they stay null rather than empty when
     * the key is missing from the JSON.
     */
    public List<String> goodsPicsList;
    public List<Product> productlist;
    public Shop shop;
    public long productId;
    public int totalCommentCount;
    /**
     * expressFee and totalCommentCount are ints, so a missing key gives 0, which cannot be told
     * apart from a real zero.
     */
    public int expressFee;
    public List<Comment> commentList;
    public List< RecommendGoods> recommendGoodsList;
    /**
     * userHasCollect is an int here and again on each Product; they are separate fields and
     * nothing keeps them in step.
     */
    public int userHasCollect;
    /**
     * groupGoods is private but Gson still fills it by reflection; getGroupGoods returns it
     * unguarded, so it is null when the data has no groupGoods object.
     */
    private GroupGoods groupGoods;

    /**
     * Returns a fresh empty ArrayList when memberOrders is null so callers can iterate without a
     * check; items added to that fresh list are not stored back, so use setMemberOrders to keep
     * them.
     */
    public List<MemberOrder> getMemberOrders() {
        if (memberOrders==null)return new ArrayList<>();
        return memberOrders;
    }

    public void setMemberOrders(List<MemberOrder> memberOrders) {
        this.memberOrders = memberOrders;
    }

    /**
     * This field is public too, so code reading it directly skips the null guard in
     * getMemberOrders; declaring it after its accessors has no effect in Java or for Gson.
     */
    public List<MemberOrder> memberOrders;

    public GroupGoods getGroupGoods() {
        return groupGoods;
    }

    public void setGroupGoods(GroupGoods groupGoods) {
        this.groupGoods = groupGoods;
    }

    /**
     * One order record whose snake_case field names match the JSON keys; since Gson matches by
     * exact field name, renaming a field drops that value unless a SerializedName is added.
     */
    public static class MemberOrder {
        private int id;	//订单id
        private String order_sn;	//订单编号
        private int user_id;	//用户id
        private String userName;	//用户名称
        private String avatar;	//用户头像
        private int order_status;	//订单状态
        private int shipping_status;	//配送状态
        private int pay_status;	//支付状态
        private int comment_count;	//评论数
        private String consignee;	//收货人
        /**
         * Object-typed fields such as country take whatever JSON type arrives: Gson turns numbers
         * into Double, objects into maps and arrays into lists, so a country of 5 reads back as
         * 5.0 and must be cast with care.
         */
        private Object country;	//国家id
        private String province; //省份id
        private String city; //城市id
        private String district;	//地区id
        private String address;	//地址
        private String mobile;	//手机
        private Object postscript;	//订单附言
        private int shipping_id;	//配送方式id
        private String shipping_name;	//配送方式名称
        private Object shipping_mobile;	//配送方式手机
        private Object shipping_code;	//配送方式编码
        /**
         * Money amounts such as shipping_fee, actual_price and order_price are doubles, so sums
         * carry binary rounding; for example 0.1 plus 0.2 gives 0.30000000000000004.
         */
        private double shipping_fee;	//配送费用
        private Object shipping_no;	//物流单号
        private Object pay_id;	//支付id
        private Object pay_name;	//支付名称
        private double actual_price;	//实际需要支付的金额
        private int integral;	//使用的积分
        private double integral_money;	//使用的积分金额
        private double order_price;	//订单总价
        private double goods_price;	//商品总价
        private String add_time;	//下单时间
        private Object confirm_time;	//订单确认收货的时间
        private Object pay_time;	//支付时间
        private double freight_price;	//配送费
        private Object coupon_id;
        private Object coupon_name;
        /**
         * Because parent_id is Object, a numeric id arrives as a Double, so comparing it with the
         * int id needs a conversion first, as in 12.0 to 12.
         */
        private Object parent_id;	//父订单id，如果是父订单则为null
        private Object coupon_price;	//优惠券价格
        private Object goodsCount;	//商品数量
        private String order_status_text;	//订单状态
        /**
         * handleOption has no default, and getHandleOption returns null when the JSON lacks it, so
         * check it before reading its flags.
         */
        private HandleOptionBean handleOption;
        private Object full_cut_price;	//订单免运费金额
        private String order_type;	//订单类型
        private Object activity_id; //订单中商品的活动id
        /**
         * delivery_date, delivery_remark and groupCode are Strings with null-to-empty getters,
         * while predict_time beside them is Object and returned as is.
         */
        private String delivery_date ; //订单配送时间
        private String delivery_remark ; //配送说明
        private Object predict_time ; //预送达时间

        private int address_id  ; //订单使用地址的id
        private Object latitude  ; //订单使用地址的纬度
        private Object longitude  ; //订单使用地址的经度
        /**
         * goodsList is typed Object, so a JSON array here becomes a list of generic maps rather
         * than typed goods objects.
         */
        private Object goodsList ; //订单的商品
        private Object end_time  ; //收货日期
        private Object markers ;
        /**
         * expressBilling, needBilling and billingType are ints that read 0 when absent, while the
         * billing text fields next to them are Object and stay null.
         */
        private int expressBilling ; //快速开票的id
        private int needBilling ;
        private Object billingAddress ; //客户地址
        private Object billingBankNumber ; //客户银行账号
        private Object billingCompanyName ; //公司名称
        private Object billingCompanyNo ; //公司税号
        private Object billingIdCardNumber ; //身份证号码
        private Object billingName ; //客户名称
        private int billingType ; //发票出票类型
        private Object vendorId  ; //渠道ID
        private Object vendorName  ; //渠道名称
        private int payType ; //支付方式 2比例支付 1按金额
        private String groupCode ; //团购成功码
        private int groupNum ; //成功拼团数量
        /**
         * groupNum and groupEndDate read 0 when absent, while getGroupCode turns a null groupCode
         * into an empty string.
         */
        private long groupEndDate ; //拼团结束日期
        /**
         * This nested memberOrders is a raw Object, unlike the typed list on GoodsDetail; a JSON
         * array here comes back as a list of maps, not MemberOrder instances.
         */
        private Object memberOrders ; //拼团组成员
        public Object getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(Object activity_id) {
            this.activity_id = activity_id;
        }

        /**
         * Holds per-order action flags; each is a primitive boolean, so a key missing from the
         * JSON reads as false and that action stays off.
         */
        public static class HandleOptionBean {
            /**
             * cancel : false	//取消操作
             * confirm : false	//收货确认
             * delivery : false	//配送
             * buy : false	//评论晒图
             * pay : false	//付款操作
             * comment : false	//评论
             * delete : false	//删除
             * return : false	//退款申请
             */

            private boolean cancel;
            private boolean confirm;
            private boolean delivery;
            private boolean buy;
            private boolean pay;
            private boolean comment;
            private boolean delete;
            /**
             * return is a Java keyword, so the field is named returnX and this annotation maps the
             * JSON key return onto it; without it Gson would look for a key named returnX.
             */
            @SerializedName("return")
            private boolean returnX;

            public boolean isCancel() {
                return cancel;
            }

            public void setCancel(boolean cancel) {
                this.cancel = cancel;
            }

            public boolean isConfirm() {
                return confirm;
            }

            public void setConfirm(boolean confirm) {
                this.confirm = confirm;
            }

            public boolean isDelivery() {
                return delivery;
            }

            public void setDelivery(boolean delivery) {
                this.delivery = delivery;
            }

            public boolean isBuy() {
                return buy;
            }

            public void setBuy(boolean buy) {
                this.buy = buy;
            }

            public boolean isPay() {
                return pay;
            }

            public void setPay(boolean pay) {
                this.pay = pay;
            }

            public boolean isComment() {
                return comment;
            }

            public void setComment(boolean comment) {
                this.comment = comment;
            }

            public boolean isDelete() {
                return delete;
            }

            public void setDelete(boolean delete) {
                this.delete = delete;
            }

            /**
             * Reads the flag stored under the JSON key return, through the annotation on returnX.
             */
            public boolean isReturnX() {
                return returnX;
            }

            public void setReturnX(boolean returnX) {
                this.returnX = returnX;
            }
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Every String getter in MemberOrder returns an empty string for a null field so text can
         * be bound without checks; the matching setters store null as given.
         */
        public String getOrder_sn() {
            return order_sn==null?"":order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUserName() {
            return userName==null?"":userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar==null?"":avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getShipping_status() {
            return shipping_status;
        }

        public void setShipping_status(int shipping_status) {
            this.shipping_status = shipping_status;
        }

        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getConsignee() {
            return consignee==null?"":consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        /**
         * Object getters such as this one return the stored value untouched, including null and
         * Gson's Double or map types.
         */
        public Object getCountry() {
            return country;
        }

        public void setCountry(Object country) {
            this.country = country;
        }

        public String getProvince() {
            return province==null?"":province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city==null?"":city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district==null?"":district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address==null?"":address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile==null?"":mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public Object getPostscript() {
            return postscript;
        }

        public void setPostscript(Object postscript) {
            this.postscript = postscript;
        }

        public int getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(int shipping_id) {
            this.shipping_id = shipping_id;
        }

        public String getShipping_name() {
            return shipping_name==null?"":shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public Object getShipping_mobile() {
            return shipping_mobile;
        }

        public void setShipping_mobile(Object shipping_mobile) {
            this.shipping_mobile = shipping_mobile;
        }

        public Object getShipping_code() {
            return shipping_code;
        }

        public void setShipping_code(Object shipping_code) {
            this.shipping_code = shipping_code;
        }

        public double getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(double shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public Object getShipping_no() {
            return shipping_no;
        }

        public void setShipping_no(Object shipping_no) {
            this.shipping_no = shipping_no;
        }

        public Object getPay_id() {
            return pay_id;
        }

        public void setPay_id(Object pay_id) {
            this.pay_id = pay_id;
        }

        public Object getPay_name() {
            return pay_name;
        }

        public void setPay_name(Object pay_name) {
            this.pay_name = pay_name;
        }

        /**
         * Returns 0.0 when the JSON omitted actual_price, since the field is a primitive double.
         */
        public double getActual_price() {
            return actual_price;
        }

        public void setActual_price(double actual_price) {
            this.actual_price = actual_price;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public double getIntegral_money() {
            return integral_money;
        }

        public void setIntegral_money(double integral_money) {
            this.integral_money = integral_money;
        }

        public double getOrder_price() {
            return order_price;
        }

        public void setOrder_price(double order_price) {
            this.order_price = order_price;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public String getAdd_time() {
            return add_time==null?"":add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public Object getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(Object confirm_time) {
            this.confirm_time = confirm_time;
        }

        public Object getPay_time() {
            return pay_time;
        }

        public void setPay_time(Object pay_time) {
            this.pay_time = pay_time;
        }

        public double getFreight_price() {
            return freight_price;
        }

        public void setFreight_price(double freight_price) {
            this.freight_price = freight_price;
        }

        public Object getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(Object coupon_id) {
            this.coupon_id = coupon_id;
        }

        public Object getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(Object coupon_name) {
            this.coupon_name = coupon_name;
        }

        public Object getParent_id() {
            return parent_id;
        }

        public void setParent_id(Object parent_id) {
            this.parent_id = parent_id;
        }

        public Object getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(Object coupon_price) {
            this.coupon_price = coupon_price;
        }

        public Object getGoodsCount() {
            return goodsCount;
        }

        public void setGoodsCount(Object goodsCount) {
            this.goodsCount = goodsCount;
        }

        public String getOrder_status_text() {
            return order_status_text==null?"":order_status_text;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public HandleOptionBean getHandleOption() {
            return handleOption;
        }

        public void setHandleOption(HandleOptionBean handleOption) {
            this.handleOption = handleOption;
        }

        public Object getFull_cut_price() {
            return full_cut_price;
        }

        public void setFull_cut_price(Object full_cut_price) {
            this.full_cut_price = full_cut_price;
        }

        public String getOrder_type() {
            return order_type==null?"":order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getDelivery_date() {
            return delivery_date==null?"":delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        public String getDelivery_remark() {
            return delivery_remark==null?"":delivery_remark;
        }

        public void setDelivery_remark(String delivery_remark) {
            this.delivery_remark = delivery_remark;
        }

        public Object getPredict_time() {
            return predict_time;
        }

        public void setPredict_time(Object predict_time) {
            this.predict_time = predict_time;
        }

        public int getAddress_id() {
            return address_id;
        }

        public void setAddress_id(int address_id) {
            this.address_id = address_id;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(Object goodsList) {
            this.goodsList = goodsList;
        }

        public Object getEnd_time() {
            return end_time;
        }

        public void setEnd_time(Object end_time) {
            this.end_time = end_time;
        }

        public Object getMarkers() {
            return markers;
        }

        public void setMarkers(Object markers) {
            this.markers = markers;
        }

        public int getExpressBilling() {
            return expressBilling;
        }

        public void setExpressBilling(int expressBilling) {
            this.expressBilling = expressBilling;
        }

        public int getNeedBilling() {
            return needBilling;
        }

        public void setNeedBilling(int needBilling) {
            this.needBilling = needBilling;
        }

        public Object getBillingAddress() {
            return billingAddress;
        }

        public void setBillingAddress(Object billingAddress) {
            this.billingAddress = billingAddress;
        }

        public Object getBillingBankNumber() {
            return billingBankNumber;
        }

        public void setBillingBankNumber(Object billingBankNumber) {
            this.billingBankNumber = billingBankNumber;
        }

        public Object getBillingCompanyName() {
            return billingCompanyName;
        }

        public void setBillingCompanyName(Object billingCompanyName) {
            this.billingCompanyName = billingCompanyName;
        }

        public Object getBillingCompanyNo() {
            return billingCompanyNo;
        }

        public void setBillingCompanyNo(Object billingCompanyNo) {
            this.billingCompanyNo = billingCompanyNo;
        }

        public Object getBillingIdCardNumber() {
            return billingIdCardNumber;
        }

        public void setBillingIdCardNumber(Object billingIdCardNumber) {
            this.billingIdCardNumber = billingIdCardNumber;
        }

        public Object getBillingName() {
            return billingName;
        }

        public void setBillingName(Object billingName) {
            this.billingName = billingName;
        }

        public int getBillingType() {
            return billingType;
        }

        public void setBillingType(int billingType) {
            this.billingType = billingType;
        }

        public Object getVendorId() {
            return vendorId;
        }

        public void setVendorId(Object vendorId) {
            this.vendorId = vendorId;
        }

        public Object getVendorName() {
            return vendorName;
        }

        public void setVendorName(Object vendorName) {
            this.vendorName = vendorName;
        }

        /**
         * Returns the raw int; 0 means the key was absent or sent as 0, which is neither of the
         * two values the field comment lists.
         */
        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getGroupCode() {
            return groupCode==null?"":groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(int groupNum) {
            this.groupNum = groupNum;
        }

        public long getGroupEndDate() {
            return groupEndDate;
        }

        public void setGroupEndDate(long groupEndDate) {
            this.groupEndDate = groupEndDate;
        }

        /**
         * Unlike GoodsDetail.getMemberOrders, this getter has no null guard and returns an Object
         * that callers must cast.
         */
        public Object getMemberOrders() {
            return memberOrders;
        }

        public void setMemberOrders(Object memberOrders) {
            this.memberOrders = memberOrders;
        }
    }

    /**
     * Group-buying settings for the goods: the two time strings come back as text with null turned
     * into empty, and the counts and price read 0 when absent.
     */
    public static class GroupGoods {
        /**
         * isGroupBuying 非团购商品:0,团购商品:1,社区团购 :2
         */
        private int isGroupBuying;
        /**
         * The start and deadline stay as unparsed strings; nothing here compares them with the
         * current time or checks their order.
         */
        private String effectiveStartTime;	//团购有效期起点
        private String effectiveDeadline;	//团购有效期终点
        /**
         * minNumberOrders and successGroupNum are independent ints that this class never compares
         * with each other.
         */
        private int minNumberOrders;	//最小成团数量
        private int successGroupNum;	//已成功团购数量
        /**
         * groupPrice is a double, unlike the String price on GoodsDetail, so showing both together
         * needs a conversion on one side.
         */
        private double groupPrice;	//团购价格

        /**
         * Returns the raw int, which is also 0 when isGroupBuying is absent from the JSON.
         */
        public int getIsGroupBuying() {
            return isGroupBuying;
        }

        public void setIsGroupBuying(int isGroupBuying) {
            this.isGroupBuying = isGroupBuying;
        }

        public String getEffectiveStartTime() {
            return effectiveStartTime==null?"":effectiveStartTime;
        }

        public void setEffectiveStartTime(String effectiveStartTime) {
            this.effectiveStartTime = effectiveStartTime;
        }

        public String getEffectiveDeadline() {
            return effectiveDeadline==null?"":effectiveDeadline;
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

    /**
     * One variant held in productlist; its public snake_case fields are filled by name, so
     * goods_id and goods_sn must match the JSON keys exactly.
     */
    public static class Product {
        public long id;
        public long goods_id;
        /**
         * Specification ids and their names stay as single unsplit strings, and any splitting is
         * up to callers.
         */
        public String goods_specification_ids;
        /**
         * goods_number and goods_default are ints that read 0 when the key is absent.
         */
        public int goods_number;
        public double retail_price;
        public double market_price;
        public int goods_default;
        public String goods_specification_name_value;
        public String goods_sn;
        public int commentCount;
        public int userHasCollect;
    }

    /**
     * Nested in GoodsDetail.shop, which is null when absent; its city is separate from the
     * top-level shopCity string, and nothing keeps the two alike.
     */
    public static class Shop {
        public long id;
        public String comment;
        public String logo;
        public String name;
        public String city;
        public String shopService;
    }

    /**
     * Has the same five fields as GoodsFeedback, but the types are separate, so values must be
     * copied field by field to move between them.
     */
    public static class Comment {
        public String avatar;
        public String name;
        public String createDate;
        public String content;
        public int goodsLevel;
    }
}
