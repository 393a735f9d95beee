/*
 * Holds one order record as public fields and lets it cross Android component boundaries as a
 * Parcel. The outer order carries address text, money totals, status codes, billing flags and
 * group values, plus two nested lists: line items as GoodsListBean and further order records as
 * MemberOrder, each with its own Parcelable code. writeToParcel writes field by field, the
 * protected Parcel constructors read the same values back in the same order, and each CREATOR
 * calls those constructors. No field is checked or derived; every value is stored and passed on as
 * it was set.
 */
package com.belvotia.app.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 订单列表数据
 */
public class OrderList implements Parcelable {
    /**
     * All fields are public and mutable with no validation. An instance from the no-argument
     * constructor has 0 for numbers and null for strings and lists until a caller fills them.
     */
    public int id;


    public String order_sn;
    public int user_id;

    public String userName;


    /**
     * The three status values are kept as raw int codes. This class never maps them to text, and
     * order_status_text is a separate string that is not kept in step with order_status.
     */
    public int order_status ;
    public int shipping_status ;
    public int pay_status ;

    public int comment_count;

    /**
     * consignee : string
     * province : string
     * city : string
     * district : string
     * address : string
     * mobile : string
     * shipping_id : 0
     * shipping_name : string
     * shipping_fee : 0
     * pay_id : string
     * actual_price : 0
     * integral : 0
     * integral_money : 0
     * order_price : 0
     * goods_price : 0
     * add_time : string
     * pay_time : string
     * freight_price : 0
     */

    public String consignee;
    public String province;
    public String city;
    public String district;
    public String address;
    public String mobile;
    public int shipping_id;
    public String shipping_name;
    /**
     * Money amounts are doubles and go through writeDouble and readDouble, so the exact binary
     * value survives a parcel round trip. No rounding is done here.
     */
    public double shipping_fee;
    public String pay_id;
    public double actual_price;
    public int integral;
    public double integral_money;
    public double order_price;
    public double goods_price;
    public String add_time;
    public String pay_time;
    public double freight_price;
    /**
     * goodsCount is an independent field, not computed from goodsList, so it can differ from
     * goodsList.size() if the two are set separately.
     */
    public int goodsCount;
    public String order_status_text;
    /**
     * B2B: 批发订单  B2C 零售订单 后台订单
     * */
    public String order_type;
    public String delivery_date;
    public String delivery_remark;
    public int address_id;
    public int expressBilling;

    public int needBilling;
    public int billingType;
    public int vendorId;
    public String vendorName;
    public int payType;

    public String groupCode;
    public int groupNum;
    /**
     * The only long field in the outer class. It is written with writeLong and read with readLong,
     * so changing its type needs both sides changed together.
     */
    public long groupEndDate;

    /**
     * Both lists stay null after the no-argument constructor, and writeToParcel passes them to
     * writeList as they are. The Parcel constructor always creates fresh ArrayLists for them.
     */
    public List<GoodsListBean> goodsList;
    public List<MemberOrder> memberOrders;

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field names, only values in sequence, so the reader must take the same
     * types in exactly this order. For example, if a new writeInt were added after comment_count
     * here but not in the constructor, the constructor would take that int as the start of the
     * consignee string, and every later field would shift. The nested lists go last, after all
     * scalar fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.order_sn);
        dest.writeInt(this.user_id);
        dest.writeString(this.userName);
        dest.writeInt(this.order_status);
        dest.writeInt(this.shipping_status);
        dest.writeInt(this.pay_status);
        dest.writeInt(this.comment_count);
        dest.writeString(this.consignee);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.mobile);
        dest.writeInt(this.shipping_id);
        dest.writeString(this.shipping_name);
        dest.writeDouble(this.shipping_fee);
        dest.writeString(this.pay_id);
        dest.writeDouble(this.actual_price);
        dest.writeInt(this.integral);
        dest.writeDouble(this.integral_money);
        dest.writeDouble(this.order_price);
        dest.writeDouble(this.goods_price);
        dest.writeString(this.add_time);
        dest.writeString(this.pay_time);
        dest.writeDouble(this.freight_price);
        dest.writeInt(this.goodsCount);
        dest.writeString(this.order_status_text);
        dest.writeString(this.order_type);
        dest.writeString(this.delivery_date);
        dest.writeString(this.delivery_remark);
        dest.writeInt(this.address_id);
        dest.writeInt(this.expressBilling);
        dest.writeInt(this.needBilling);
        dest.writeInt(this.billingType);
        dest.writeInt(this.vendorId);
        dest.writeString(this.vendorName);
        dest.writeInt(this.payType);
        dest.writeString(this.groupCode);
        dest.writeInt(this.groupNum);
        dest.writeLong(this.groupEndDate);
        // writeList records the list size and then each element through the Parcel's generic value
        // writer. That writer tags each element with its class, so the reader can find the
        // matching CREATOR.
        dest.writeList(this.goodsList);
        dest.writeList(this.memberOrders);
    }

    /**
     * Used when building an order in code. The lists are left null here, unlike in the Parcel
     * constructor.
     */
    public OrderList() {
    }

    /**
     * Rebuilds an order from a Parcel by reading each value at the same position and with the same
     * type that writeToParcel used. Any change to one method needs the same change in the other.
     */
    protected OrderList(Parcel in) {
        this.id = in.readInt();
        this.order_sn = in.readString();
        this.user_id = in.readInt();
        this.userName = in.readString();
        this.order_status = in.readInt();
        this.shipping_status = in.readInt();
        this.pay_status = in.readInt();
        this.comment_count = in.readInt();
        this.consignee = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.mobile = in.readString();
        this.shipping_id = in.readInt();
        this.shipping_name = in.readString();
        this.shipping_fee = in.readDouble();
        this.pay_id = in.readString();
        this.actual_price = in.readDouble();
        this.integral = in.readInt();
        this.integral_money = in.readDouble();
        this.order_price = in.readDouble();
        this.goods_price = in.readDouble();
        this.add_time = in.readString();
        this.pay_time = in.readString();
        this.freight_price = in.readDouble();
        this.goodsCount = in.readInt();
        this.order_status_text = in.readString();
        this.order_type = in.readString();
        this.delivery_date = in.readString();
        this.delivery_remark = in.readString();
        this.address_id = in.readInt();
        this.expressBilling = in.readInt();
        this.needBilling = in.readInt();
        this.billingType = in.readInt();
        this.vendorId = in.readInt();
        this.vendorName = in.readString();
        this.payType = in.readInt();
        this.groupCode = in.readString();
        this.groupNum = in.readInt();
        this.groupEndDate = in.readLong();
        // The list is created before readList because readList adds elements into the list it is
        // given rather than returning a new one. As a result, an order read from a Parcel always
        // has non-null lists.
        this.goodsList = new ArrayList<GoodsListBean>();
        // The nested class's class loader is passed so the generic reader can load GoodsListBean
        // and use its CREATOR for each element.
        in.readList(this.goodsList, GoodsListBean.class.getClassLoader());

        // Same pattern for member orders, read only after the goods list because that is the order
        // they were written in.
        this.memberOrders = new ArrayList<>();
        in.readList(this.memberOrders, MemberOrder.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field by name to turn a Parcel back into an
     * OrderList, for example when the order arrives as an Intent extra or in a Bundle.
     */
    public static final Parcelable.Creator<OrderList> CREATOR = new Parcelable.Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel source) {
            return new OrderList(source);
        }

        @Override
        public OrderList[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null.
            return new OrderList[size];
        }
    };


    /**
     * One line item of an order, with ids, a name, a count, two prices, a picture URL string and a
     * vendor id. It has its own parcel code, so it can travel inside the outer goodsList or on its
     * own.
     */
    public static class GoodsListBean implements Parcelable {
        /**
         * id : 0
         * order_id : 0
         * goods_id : 0
         * goods_name : string
         * product_id : 0
         * number : 0
         * market_price : 0
         * retail_price : 0
         * list_pic_url : string
         */

        public int id;
        public int order_id;
        public int goods_id;
        public String goods_name;
        public int product_id;
        public int number;
        public double market_price;
        public double retail_price;
        public String list_pic_url;
        public int vendorId;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes ten values in declaration order. The Parcel constructor below reads them back in
         * the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeInt(this.order_id);
            dest.writeInt(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeInt(this.product_id);
            dest.writeInt(this.number);
            dest.writeDouble(this.market_price);
            dest.writeDouble(this.retail_price);
            dest.writeString(this.list_pic_url);
            dest.writeInt(this.vendorId);
        }

        public GoodsListBean() {
        }

        /**
         * Reads the ten values in the order they were written. readList in the outer class reaches
         * this constructor through CREATOR.
         */
        protected GoodsListBean(Parcel in) {
            this.id = in.readInt();
            this.order_id = in.readInt();
            this.goods_id = in.readInt();
            this.goods_name = in.readString();
            this.product_id = in.readInt();
            this.number = in.readInt();
            this.market_price = in.readDouble();
            this.retail_price = in.readDouble();
            this.list_pic_url = in.readString();
            this.vendorId = in.readInt();
        }

        public static final Parcelable.Creator<GoodsListBean> CREATOR = new Parcelable.Creator<GoodsListBean>() {
            @Override
            public GoodsListBean createFromParcel(Parcel source) {
                return new GoodsListBean(source);
            }

            @Override
            public GoodsListBean[] newArray(int size) {
                return new GoodsListBean[size];
            }
        };
    }

    /**
     * An order record held in the outer memberOrders list. It has the same scalar fields as
     * OrderList except goodsCount, plus avatar, and no nested list. Its parcel layout differs from
     * OrderList's, so a parcel written by one class cannot be read by the other.
     */
    public static class MemberOrder implements Parcelable{
        /**
         * id : 2921
         * order_status : 0
         * shipping_status : 0
         * pay_status : 0
         * comment_count : 0
         * shipping_id : 62
         * shipping_name :
         * shipping_fee : 0.00
         * pay_id :
         * actual_price : 90.00
         * integral : 0
         * integral_money : 0.00
         * order_price : 90.00
         * goods_price : 90.00
         * pay_time : null
         * freight_price : 0.00
         * order_status_text : null
         * order_type : B2B
         * delivery_date : null
         * delivery_remark : null
         * address_id : 516
         * expressBilling : null
         * needBilling : 0
         * billingType : 0
         * vendorId : 1436
         * payType : null
         * groupCode : null
         * groupNum : null
         * groupEndDate : null
         * avatar : null
         */

        public int id;
        public String order_sn;
        public int user_id;
        public String userName;
        public int order_status;
        public int shipping_status;
        public int pay_status;
        public int comment_count;
        public String consignee;
        public String province;
        public String city;
        public String district;
        public String address;
        public String mobile;
        public int shipping_id;
        public String shipping_name;
        public double shipping_fee;
        public String pay_id;
        public double actual_price;
        public int integral;
        public double integral_money;
        public double order_price;
        public double goods_price;
        public String add_time;
        public String pay_time;
        public double freight_price;
        public String order_status_text;
        public String order_type;
        public String delivery_date;
        public String delivery_remark;
        public int address_id;
        public int expressBilling;
        public int needBilling;
        public int billingType;
        public int vendorId;
        public String vendorName;
        public int payType;
        public String groupCode;
        public int groupNum;
        public long groupEndDate;
        /**
         * avatar is declared last but parcelled fifth, right after userName.
         */
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.order_sn);
            dest.writeInt(this.user_id);
            dest.writeString(this.userName);
            // Written right after userName rather than in declaration order. The Parcel
            // constructor reads it at the same position, and moving either line alone would shift
            // every field that follows.
            dest.writeString(this.avatar);

            dest.writeInt(this.order_status);
            dest.writeInt(this.shipping_status);
            dest.writeInt(this.pay_status);
            dest.writeInt(this.comment_count);
            dest.writeString(this.consignee);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.district);
            dest.writeString(this.address);
            dest.writeString(this.mobile);
            dest.writeInt(this.shipping_id);
            dest.writeString(this.shipping_name);
            dest.writeDouble(this.shipping_fee);
            dest.writeString(this.pay_id);
            dest.writeDouble(this.actual_price);
            dest.writeInt(this.integral);
            dest.writeDouble(this.integral_money);
            dest.writeDouble(this.order_price);
            dest.writeDouble(this.goods_price);
            dest.writeString(this.add_time);
            dest.writeString(this.pay_time);
            dest.writeDouble(this.freight_price);
            dest.writeString(this.order_status_text);
            dest.writeString(this.order_type);
            dest.writeString(this.delivery_date);
            dest.writeString(this.delivery_remark);
            dest.writeInt(this.address_id);
            dest.writeInt(this.expressBilling);
            dest.writeInt(this.needBilling);
            dest.writeInt(this.billingType);
            dest.writeInt(this.vendorId);
            dest.writeString(this.vendorName);
            dest.writeInt(this.payType);
            dest.writeString(this.groupCode);
            dest.writeInt(this.groupNum);
            dest.writeLong(this.groupEndDate);
        }

        public MemberOrder() {
        }

        /**
         * Mirrors writeToParcel value for value, including avatar in fifth place and groupEndDate
         * as a long at the end.
         */
        protected MemberOrder(Parcel in) {
            this.id = in.readInt();
            this.order_sn = in.readString();
            this.user_id = in.readInt();
            this.userName = in.readString();
            this.avatar = in.readString();

            this.order_status = in.readInt();
            this.shipping_status = in.readInt();
            this.pay_status = in.readInt();
            this.comment_count = in.readInt();
            this.consignee = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.district = in.readString();
            this.address = in.readString();
            this.mobile = in.readString();
            this.shipping_id = in.readInt();
            this.shipping_name = in.readString();
            this.shipping_fee = in.readDouble();
            this.pay_id = in.readString();
            this.actual_price = in.readDouble();
            this.integral = in.readInt();
            this.integral_money = in.readDouble();
            this.order_price = in.readDouble();
            this.goods_price = in.readDouble();
            this.add_time = in.readString();
            this.pay_time = in.readString();
            this.freight_price = in.readDouble();
            this.order_status_text = in.readString();
            this.order_type = in.readString();
            this.delivery_date = in.readString();
            this.delivery_remark = in.readString();
            this.address_id = in.readInt();
            this.expressBilling = in.readInt();
            this.needBilling = in.readInt();
            this.billingType = in.readInt();
            this.vendorId = in.readInt();
            this.vendorName = in.readString();
            this.payType = in.readInt();
            this.groupCode = in.readString();
            this.groupNum = in.readInt();
            this.groupEndDate= in.readLong();
        }

        /**
         * Used by readList in the outer class to rebuild each memberOrders element, and by Android
         * whenever a MemberOrder is unparcelled on its own.
         */
        public static final Parcelable.Creator<MemberOrder> CREATOR = new Parcelable.Creator<MemberOrder>() {
            @Override
            public MemberOrder createFromParcel(Parcel source) {
                return new MemberOrder(source);
            }

            @Override
            public MemberOrder[] newArray(int size) {
                return new MemberOrder[size];
            }
        };
    }
}
