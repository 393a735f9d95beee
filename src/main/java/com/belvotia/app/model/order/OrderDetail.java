/*
 * Models an order detail as an OrderInfoBean, a HandleOptionBeanX, a list of OrderGoodsBean, two
 * service strings and a recommentList of GoodsListBean, and makes it Parcelable. Parceling is
 * nested: OrderDetail writes its two beans with writeParcelable and its goods with writeTypedList,
 * and each bean writes its own fields. Each writeToParcel must therefore stay in step with its
 * matching Parcel constructor. Only those three members make a round trip, so the service strings
 * and recommentList are null on the receiving side.
 */
package com.belvotia.app.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvotia.app.model.goods.GoodsListBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail implements Parcelable {
    public OrderInfoBean orderInfo;
    public HandleOptionBeanX handleOption;
    public List<OrderGoodsBean> orderGoods;
    /**
     * totalService and shopService are plain strings. writeToParcel skips them, so an unparceled
     * OrderDetail has both as null.
     */
    public String totalService;
    public String shopService;
    /**
     * recommentList is also not parceled and is null after unparceling.
     */
    public List<GoodsListBean> recommentList;

    /**
     * Returns 0 because no written field holds a file descriptor, which is the only flag this
     * Parcelable bitmask defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the concrete class name before the object's own fields, so the
        // reader must supply a class loader that can find it. A null orderInfo is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.orderInfo, flags);
        dest.writeParcelable(this.handleOption, flags);
        // writeTypedList writes the element count and then each element with no class name, so the
        // reader must pass the element CREATOR. A null list is written as a count of -1 and read
        // back as null.
        dest.writeTypedList(this.orderGoods);
    }

    /**
     * Gives Gson and other callers a no-argument way to build an instance, since the Parcel
     * constructor is protected.
     */
    public OrderDetail() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: orderInfo, then handleOption, then
     * orderGoods.
     */
    protected OrderDetail(Parcel in) {
        this.orderInfo = in.readParcelable(OrderInfoBean.class.getClassLoader());
        this.handleOption = in.readParcelable(HandleOptionBeanX.class.getClassLoader());
        // Builds a new ArrayList by calling OrderGoodsBean.CREATOR once per element, or returns
        // null if a count of -1 was written.
        this.orderGoods = in.createTypedArrayList(OrderGoodsBean.CREATOR);
    }

    /**
     * Android looks this field up by name when unparceling an OrderDetail, so it must keep the
     * name CREATOR and stay public and static.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new Parcelable.Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    /**
     * Holds one order's header: status codes, consignee and address, shipping data, amounts as
     * strings, coupon, billing and vendor details, and an embedded HandleOptionBean. Default Gson
     * matches JSON keys to field names exactly, so most keys must be snake_case, such as order_sn.
     * The fields payType, goodsCount, expressBilling, needBilling, vendorId, vendorName and the
     * billing fields need camelCase keys.
     */
    public static class OrderInfoBean implements Parcelable {
        /**
         * id : 33
         * orderSn : 201906251723145825705
         * userId : 14
         * orderStatus : 130
         * payStatus : 0
         * shippingStatus : 0
         * commentCount : 0
         * country : null
         * province : 辽宁
         * city : 大连
         * district : 甘井子区
         * postscript :
         * shippingId : 0
         * shippingName :
         * shippingMobile : null
         * shippingCode : null
         * shippingFee : 0.0000
         * shippingNo :
         * payId : null
         * payName : null
         * actualPrice : 0.0000
         * integral : 0.0000
         * integralMoney : 0.0000
         * orderPrice : 0.0000
         * goodsPrice : 0.0000
         * addTime : 2019-06-25 09:23:14
         * payType : 0
         * confirmTime : null
         * payTime :
         * freightPrice : 0.0000
         * couponId : 0
         * couponName : null
         * parentId : 0
         * couponPrice : 0.0000
         * goodsCount : 5
         * goodsList : null
         * orderStatusText : 已取消
         * handleOption : {"cancel":true,"comment":false,"delete":false,"delivery":false,"return":true,"confirm":true,"buy":false,"pay":false}
         * fullCutPrice : 0.0000
         * orderType : 0
         * activityId : null
         * deliveryDate :
         * deliveryRemark :
         * predictTime : 0
         * addressId : 0
         * latitude : null
         * longitude : null
         * markers : null
         */
        public long id;
        public String order_sn;
        /**
         * user_id is a String, unlike the long id above, and no code here converts between the
         * two.
         */
        public String user_id;
        /**
         * 订单状态
         */
        public int order_status;
        /**
         * 物流支付状态  0 未处理 1
         */
        public int shipping_status;
        public int pay_status;
        public String comment_count;
        public String consignee;
        /**
         * Fields typed Object take whatever JSON value Gson finds, such as a string, a number as
         * Double, a map or null. They are parceled with writeValue, which stores a type tag so
         * readValue can restore the same type.
         */
        public Object country;
        public String province;
        public String city;
        public String district;
        public String address;
        public String mobile;
        public String postscript;
        public String shipping_id;
        public String shipping_name;
        public Object shipping_mobile;
        public Object shipping_code;
        /**
         * Amounts such as shipping_fee, actual_price and order_price are strings, so any sum or
         * comparison needs the caller to parse them first.
         */
        public String shipping_fee;
        public String shipping_no;
        public Object pay_id;
        public Object pay_name;
        public String actual_price;
        public String integral;
        public String integral_money;
        public String order_price;
        public String goods_price;
        /**
         * 新增时间
         */
        public String add_time;
        public int payType;
        public Object confirm_time;
        /**
         * 支付时间
         */
        public String pay_time;
        public String freight_price;
        public Object coupon_id;
        public Object coupon_name;
        public Object parent_id;
        public Object coupon_price;
        public Object goodsCount;
        /**
         * 订单状态文本
         */
        public String order_status_text;
        /**
         * This HandleOptionBean is separate from the HandleOptionBeanX held by OrderDetail. The
         * two are filled and parceled independently.
         */
        public HandleOptionBean handleOption;
        public Object full_cut_price;
        /**
         * 0 付费 1 免费 2 体验
         */
        public String order_type;
        public Object activity_id;
        public String delivery_date;
        public String delivery_remark;
        public Object predict_time;
        public Object address_id;
        public Object latitude;
        public Object longitude;
        public Object goodsList;
        public long end_time;
        public Object markers;
        /**
         * 快递单
         */
        public int expressBilling;
        /**
         * 是否需要发票
         */
        public int needBilling;
        public String billingAddress;
        public String billingBankNumber;
        public String billingCompanyName;
        public String billingCompanyNo;
        public String billingIdCardNumber;
        public String billingName;
        /**
         * 1 个人 2 单位
         */
        public int billingType;
        public long vendorId;
        public String vendorName;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes each field in declaration order: ints with writeInt, longs with writeLong,
         * Strings with writeString and Object fields with writeValue. The Parcel constructor
         * mirrors this sequence call for call.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.order_sn);
            dest.writeString(this.user_id);
            dest.writeInt(this.order_status);
            dest.writeInt(this.shipping_status);
            dest.writeInt(this.pay_status);
            dest.writeString(this.comment_count);
            dest.writeString(this.consignee);
            // writeValue tags the value's type first. A value of a type Parcel cannot tag makes
            // writeValue throw, which aborts the whole write.
            dest.writeValue(this.country);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.address);
            dest.writeString(this.mobile);
            dest.writeString(this.postscript);
            dest.writeString(this.shipping_id);
            dest.writeString(this.shipping_name);
            dest.writeValue(this.shipping_mobile);
            dest.writeValue(this.shipping_code);
            dest.writeString(this.shipping_fee);
            dest.writeString(this.shipping_no);
            dest.writeValue(this.pay_id);
            dest.writeValue(this.pay_name);
            dest.writeString(this.actual_price);
            dest.writeString(this.integral);
            dest.writeString(this.integral_money);
            dest.writeString(this.order_price);
            dest.writeString(this.goods_price);
            dest.writeString(this.add_time);
            dest.writeInt(this.payType);
            dest.writeValue(this.confirm_time);
            dest.writeString(this.pay_time);
            dest.writeString(this.freight_price);
            dest.writeValue(this.coupon_id);
            dest.writeValue(this.coupon_name);
            dest.writeValue(this.parent_id);
            dest.writeValue(this.coupon_price);
            dest.writeValue(this.goodsCount);
            dest.writeString(this.order_status_text);
            // Nests the HandleOptionBean, with its class name in front, in the middle of this
            // stream. Its eight flag bytes sit between order_status_text and full_cut_price.
            dest.writeParcelable(this.handleOption, flags);
            dest.writeValue(this.full_cut_price);
            dest.writeString(this.order_type);
            dest.writeValue(this.activity_id);
            dest.writeString(this.delivery_date);
            dest.writeString(this.delivery_remark);
            dest.writeValue(this.predict_time);
            dest.writeValue(this.address_id);
            dest.writeValue(this.latitude);
            dest.writeValue(this.longitude);
            dest.writeValue(this.goodsList);
            // end_time is a long among Object fields, so it uses writeLong here and readLong in
            // the constructor.
            dest.writeLong(this.end_time);
            dest.writeValue(this.markers);
            dest.writeInt(this.expressBilling);
            dest.writeInt(this.needBilling);
            dest.writeString(this.billingAddress);
            dest.writeString(this.billingBankNumber);
            dest.writeString(this.billingCompanyName);
            dest.writeString(this.billingCompanyNo);
            dest.writeString(this.billingIdCardNumber);
            dest.writeString(this.billingName);
            dest.writeInt(this.billingType);
            dest.writeLong(this.vendorId);
            dest.writeString(this.vendorName);
        }

        public OrderInfoBean() {
        }

        /**
         * Reads in the same order writeToParcel writes. Adding, removing or retyping a field on
         * one side only shifts every later read and corrupts the rest of the object.
         */
        protected OrderInfoBean(Parcel in) {
            this.id = in.readLong();
            this.order_sn = in.readString();
            this.user_id = in.readString();
            this.order_status = in.readInt();
            this.shipping_status = in.readInt();
            this.pay_status = in.readInt();
            this.comment_count = in.readString();
            this.consignee = in.readString();
            // readValue uses the type tag stored by writeValue, so a Double, String, map or null
            // written here comes back as the same kind of value.
            this.country = in.readValue(Object.class.getClassLoader());
            this.province = in.readString();
            this.city = in.readString();
            this.district = in.readString();
            this.address = in.readString();
            this.mobile = in.readString();
            this.postscript = in.readString();
            this.shipping_id = in.readString();
            this.shipping_name = in.readString();
            this.shipping_mobile = in.readValue(Object.class.getClassLoader());
            this.shipping_code = in.readValue(Object.class.getClassLoader());
            this.shipping_fee = in.readString();
            this.shipping_no = in.readString();
            this.pay_id = in.readValue(Object.class.getClassLoader());
            this.pay_name = in.readValue(Object.class.getClassLoader());
            this.actual_price = in.readString();
            this.integral = in.readString();
            this.integral_money = in.readString();
            this.order_price = in.readString();
            this.goods_price = in.readString();
            this.add_time = in.readString();
            this.payType = in.readInt();
            this.confirm_time = in.readValue(Object.class.getClassLoader());
            this.pay_time = in.readString();
            this.freight_price = in.readString();
            this.coupon_id = in.readValue(Object.class.getClassLoader());
            this.coupon_name = in.readValue(Object.class.getClassLoader());
            this.parent_id = in.readValue(Object.class.getClassLoader());
            this.coupon_price = in.readValue(Object.class.getClassLoader());
            this.goodsCount = in.readValue(Object.class.getClassLoader());
            this.order_status_text = in.readString();
            // Uses HandleOptionBean's class loader because writeParcelable stored the class by
            // name and readParcelable must resolve that name.
            this.handleOption = in.readParcelable(HandleOptionBean.class.getClassLoader());
            this.full_cut_price = in.readValue(Object.class.getClassLoader());
            this.order_type = in.readString();
            this.activity_id = in.readValue(Object.class.getClassLoader());
            this.delivery_date = in.readString();
            this.delivery_remark = in.readString();
            this.predict_time = in.readValue(Object.class.getClassLoader());
            this.address_id = in.readValue(Object.class.getClassLoader());
            this.latitude = in.readValue(Object.class.getClassLoader());
            this.longitude = in.readValue(Object.class.getClassLoader());
            this.goodsList = in.readValue(Object.class.getClassLoader());
            this.end_time = in.readLong();
            this.markers = in.readValue(Object.class.getClassLoader());
            this.expressBilling = in.readInt();
            this.needBilling = in.readInt();
            this.billingAddress = in.readString();
            this.billingBankNumber = in.readString();
            this.billingCompanyName = in.readString();
            this.billingCompanyNo = in.readString();
            this.billingIdCardNumber = in.readString();
            this.billingName = in.readString();
            this.billingType = in.readInt();
            this.vendorId = in.readLong();
            this.vendorName = in.readString();
        }

        /**
         * Called by readParcelable in OrderDetail's Parcel constructor through the class name
         * stored with each OrderInfoBean.
         */
        public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
            @Override
            public OrderInfoBean createFromParcel(Parcel source) {
                return new OrderInfoBean(source);
            }

            @Override
            public OrderInfoBean[] newArray(int size) {
                return new OrderInfoBean[size];
            }
        };

        /**
         * Eight boolean flags for one order. Gson fills them through the private fields, callers
         * reach them through is and set accessors, and they travel as one byte each in a Parcel.
         */
        public static class HandleOptionBean implements Parcelable {
            /**
             * cancel : true
             * comment : false
             * delete : false
             * delivery : false
             * return : true
             * confirm : true
             * buy : false
             * pay : false
             */
            private boolean cancel;
            private boolean comment;
            private boolean delete;
            private boolean delivery;
            @SerializedName("return")
            private boolean returnX;
            private boolean confirm;
            private boolean buy;
            private boolean pay;

            /**
             * Parses a JSON object with a new default Gson. Keys missing from the JSON leave their
             * flags false, and malformed JSON makes Gson throw JsonSyntaxException.
             */
            public static HandleOptionBean objectFromData(String str) {

                return new Gson().fromJson(str, HandleOptionBean.class);
            }

            public boolean isCancel() {
                return cancel;
            }

            public void setCancel(boolean cancel) {
                this.cancel = cancel;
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

            public boolean isDelivery() {
                return delivery;
            }

            public void setDelivery(boolean delivery) {
                this.delivery = delivery;
            }

            public boolean isReturnX() {
                return returnX;
            }

            public void setReturnX(boolean returnX) {
                this.returnX = returnX;
            }

            public boolean isConfirm() {
                return confirm;
            }

            public void setConfirm(boolean confirm) {
                this.confirm = confirm;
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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Each boolean becomes one byte, 1 for true and 0 for false. For example, cancel true
             * and confirm false give the bytes 1, 0 first. The order is cancel, confirm, delivery,
             * buy, pay, comment, delete, returnX, which is not declaration order, and the
             * constructor must follow it.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeByte(this.cancel ? (byte) 1 : (byte) 0);
                dest.writeByte(this.confirm ? (byte) 1 : (byte) 0);
                dest.writeByte(this.delivery ? (byte) 1 : (byte) 0);
                dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
                dest.writeByte(this.pay ? (byte) 1 : (byte) 0);
                dest.writeByte(this.comment ? (byte) 1 : (byte) 0);
                dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
                // returnX is written last, after the seven flags that match HandleOptionBeanX's
                // byte order.
                dest.writeByte(this.returnX ? (byte) 1 : (byte) 0);
            }

            public HandleOptionBean() {
            }

            protected HandleOptionBean(Parcel in) {
                // Any nonzero byte reads as true. With the bytes 1, 0, 0, 0, 0, 0, 0, 0, only
                // cancel ends up true.
                this.cancel = in.readByte() != 0;
                this.confirm = in.readByte() != 0;
                this.delivery = in.readByte() != 0;
                this.buy = in.readByte() != 0;
                this.pay = in.readByte() != 0;
                this.comment = in.readByte() != 0;
                this.delete = in.readByte() != 0;
                this.returnX = in.readByte() != 0;
            }

            /**
             * Used through the class name that writeParcelable stored in OrderInfoBean's stream.
             */
            public static final Parcelable.Creator<HandleOptionBean> CREATOR = new Parcelable.Creator<HandleOptionBean>() {
                @Override
                public HandleOptionBean createFromParcel(Parcel source) {
                    return new HandleOptionBean(source);
                }

                @Override
                public HandleOptionBean[] newArray(int size) {
                    return new HandleOptionBean[size];
                }
            };
        }
    }

    /**
     * cancel : true
     * comment : false
     * delete : false
     * delivery : false
     * confirm : true
     * buy : false
     * pay : false
     */

    public static class HandleOptionBeanX implements Parcelable {

        /**
         * The same flags as HandleOptionBean without return, held as public fields with no
         * accessors or JSON helper. This is the flag set held directly on OrderDetail.
         */
        public boolean cancel;
        public boolean comment;
        public boolean delete;
        public boolean delivery;
        public boolean confirm;
        public boolean buy;
        public boolean pay;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven bytes, cancel through delete, in the same order as HandleOptionBean's
            // first seven. The constructor reads exactly seven bytes back in this order.
            dest.writeByte(this.cancel ? (byte) 1 : (byte) 0);
            dest.writeByte(this.confirm ? (byte) 1 : (byte) 0);
            dest.writeByte(this.delivery ? (byte) 1 : (byte) 0);
            dest.writeByte(this.buy ? (byte) 1 : (byte) 0);
            dest.writeByte(this.pay ? (byte) 1 : (byte) 0);
            dest.writeByte(this.comment ? (byte) 1 : (byte) 0);
            dest.writeByte(this.delete ? (byte) 1 : (byte) 0);
        }

        public HandleOptionBeanX() {
        }

        protected HandleOptionBeanX(Parcel in) {
            // A nonzero byte becomes true and zero becomes false, so 1, 1, 0, 0, 0, 0, 0 sets only
            // cancel and confirm.
            this.cancel = in.readByte() != 0;
            this.confirm = in.readByte() != 0;
            this.delivery = in.readByte() != 0;
            this.buy = in.readByte() != 0;
            this.pay = in.readByte() != 0;
            this.comment = in.readByte() != 0;
            this.delete = in.readByte() != 0;
        }

        /**
         * Android resolves this through the class name that OrderDetail.writeToParcel stored for
         * handleOption.
         */
        public static final Parcelable.Creator<HandleOptionBeanX> CREATOR = new Parcelable.Creator<HandleOptionBeanX>() {
            @Override
            public HandleOptionBeanX createFromParcel(Parcel source) {
                return new HandleOptionBeanX(source);
            }

            @Override
            public HandleOptionBeanX[] newArray(int size) {
                return new HandleOptionBeanX[size];
            }
        };
    }

    /**
     * One goods line of the order: ids, name, count, prices as strings, specification strings,
     * untyped is_real and vendorId, and a picture path. It travels as an element of
     * OrderDetail.orderGoods through writeTypedList, so no class name is written before its
     * fields.
     */
    public static class OrderGoodsBean implements Parcelable {
        /**
         * id : 41
         * orderId : 33
         * goodsId : 334
         * goodsName : 有机白菜
         * goodsSn : null
         * productId : 284
         * number : 1
         * marketPrice : 3.0000
         * retailPrice : 3.0000
         * goodsSpecificationIds :
         * isReal : null
         * vendorId : null
         * goodsSpecificationNameValue :
         * listPicUrl :
         */

        public long id;
        public long order_id;
        public long goods_id;
        public String goods_name;
        public String goods_sn;
        public long product_id;
        public int number;
        public String market_price;
        public String retail_price;
        public String goods_specification_ids;
        public Object is_real;
        /**
         * vendorId is Object here but a long in OrderInfoBean, so comparing the two needs a
         * conversion.
         */
        public Object vendorId;
        public String goods_specification_name_value;
        public String list_pic_url;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * goods_specification_name_value is written before goods_specification_ids, the reverse of
         * their declaration order. The constructor reads them in this same order, so each string
         * lands in its own field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.order_id);
            dest.writeLong(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_sn);
            dest.writeLong(this.product_id);
            dest.writeInt(this.number);
            dest.writeString(this.market_price);
            dest.writeString(this.retail_price);
            dest.writeString(this.goods_specification_name_value);
            dest.writeString(this.goods_specification_ids);
            // is_real and vendorId go through writeValue with a type tag, so a null or a number
            // survives the round trip as the same kind of value.
            dest.writeValue(this.is_real);
            dest.writeValue(this.vendorId);
            dest.writeString(this.list_pic_url);
        }

        public OrderGoodsBean() {
        }

        /**
         * Mirrors writeToParcel read for read, including the swapped pair of specification
         * strings.
         */
        protected OrderGoodsBean(Parcel in) {
            this.id = in.readLong();
            this.order_id = in.readLong();
            this.goods_id = in.readLong();
            this.goods_name = in.readString();
            this.goods_sn = in.readString();
            this.product_id = in.readLong();
            this.number = in.readInt();
            this.market_price = in.readString();
            this.retail_price = in.readString();
            this.goods_specification_name_value = in.readString();
            this.goods_specification_ids = in.readString();
            this.is_real = in.readValue(Object.class.getClassLoader());
            this.vendorId = in.readValue(Object.class.getClassLoader());
            this.list_pic_url = in.readString();
        }

        /**
         * createTypedArrayList in OrderDetail calls this once per element, so each call must build
         * exactly one OrderGoodsBean from the stream.
         */
        public static final Parcelable.Creator<OrderGoodsBean> CREATOR = new Parcelable.Creator<OrderGoodsBean>() {
            @Override
            public OrderGoodsBean createFromParcel(Parcel source) {
                return new OrderGoodsBean(source);
            }

            @Override
            public OrderGoodsBean[] newArray(int size) {
                return new OrderGoodsBean[size];
            }
        };
    }
}
