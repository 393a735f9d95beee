/*
 * Models the cart reply as a total plus a list of cart lines. CartListBean is Parcelable so that
 * chosen lines can be passed on to another screen. Its writeToParcel and Parcel constructor must
 * list the same fields in the same order. cartTotal and cartList have no initializers and stay
 * null until assigned.
 */
package com.belvotia.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The cart (cart/getCart, cart/add, cart/goodscount). goodscount only needs cartTotal; getCart
 * and add need cartList (non-null).
 */
public class ShopCart {

    public CartTotal cartTotal;
    public List<CartListBean> cartList;

    /**
     * The total carries only the count of goods.
     */
    public static class CartTotal {
        // spelled as the server sends it
        public int categroyGoodsCount;
    }

    /**
     * One cart line. Handed to ConfirmOrderActivity in a parcelable ArrayList. select is a
     * client-side flag.
     */
    public static class CartListBean implements Parcelable {

        // cart line id (cartIdList / cart/update id)
        public long id;
        public long goods_id;
        public long product_id;
        public String goods_name;
        public String list_pic_url;
        public int number;
        public double retail_price;
        public double group_price;
        /**
         * express_fee is a float while the prices are doubles. It is written with writeFloat and
         * read with readFloat so the two sides agree.
         */
        public float express_fee;
        public long vendorId;
        public int stockNum;
        public boolean select;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeLong(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.list_pic_url);
            dest.writeInt(this.number);
            dest.writeDouble(this.retail_price);
            dest.writeDouble(this.group_price);
            dest.writeFloat(this.express_fee);
            dest.writeLong(this.vendorId);
            dest.writeInt(this.stockNum);
            // select is stored as one byte, 1 for true and 0 for false. On reading, readByte() !=
            // 0 turns it back into a boolean, so any nonzero byte counts as selected.
            dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        }

        public CartListBean() {
        }

        /**
         * Reads in the writer's order: id, goods_id, name, picture, number, retail and group
         * price, fee, vendorId, stock, select. Any change to that order must be made in both
         * places.
         */
        protected CartListBean(Parcel in) {
            this.id = in.readLong();
            this.goods_id = in.readLong();
            this.goods_name = in.readString();
            this.list_pic_url = in.readString();
            this.number = in.readInt();
            this.retail_price = in.readDouble();
            this.group_price = in.readDouble();
            this.express_fee = in.readFloat();
            this.vendorId = in.readLong();
            this.stockNum = in.readInt();
            this.select = in.readByte() != 0;
        }

        public static final Parcelable.Creator<CartListBean> CREATOR = new Parcelable.Creator<CartListBean>() {
            @Override
            public CartListBean createFromParcel(Parcel source) {
                return new CartListBean(source);
            }

            @Override
            public CartListBean[] newArray(int size) {
                return new CartListBean[size];
            }
        };
    }
}
