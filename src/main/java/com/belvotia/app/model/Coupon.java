/*
 * Holds one coupon record with snake_case fields and a local isSelect flag, each with a plain
 * getter and setter. The String getters return an empty string in place of null, so views can show
 * them directly. Numeric getters return the raw value, which is 0 when never set. used_time and
 * order_id are typed Object, so they hold whatever value was put there.
 */
package com.belvotia.app.model;

/**
 * 我的优惠券
 */

public class Coupon {

    private int id;
    private int coupon_id;
    private String coupon_name;
    private String coupon_number;
    private int user_id;
    /**
     * Typed Object so it can stay null or take any value type, and callers must check the type
     * before using it; order_id works the same way.
     */
    private Object used_time;
    private String add_time;
    private Object order_id;
    private String source_key;
    private int referrer;
    private int show_state;
    private int send_type;
    /**
     * Stored as a double, like type_money, and returned without any rounding.
     */
    private double min_goods_amount;
    private String end_time;
    private double type_money;
    private int enabled;
    /**
     * Starts false, and setSelect and isSelect read and write it to track list selection.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
        // Null becomes "" here and in the other String getters, but the field itself still holds
        // null, and the Object getters return null unchanged.
        return coupon_name==null?"":coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_number() {
        return coupon_number==null?"":coupon_number;
    }

    public void setCoupon_number(String coupon_number) {
        this.coupon_number = coupon_number;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public Object getUsed_time() {
        return used_time;
    }

    public void setUsed_time(Object used_time) {
        this.used_time = used_time;
    }

    public String getAdd_time() {
        return add_time==null?"":add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Object getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Object order_id) {
        this.order_id = order_id;
    }

    public String getSource_key() {
        return source_key==null?"":source_key;
    }

    public void setSource_key(String source_key) {
        this.source_key = source_key;
    }

    public int getReferrer() {
        return referrer;
    }

    public void setReferrer(int referrer) {
        this.referrer = referrer;
    }

    public int getShow_state() {
        return show_state;
    }

    public void setShow_state(int show_state) {
        this.show_state = show_state;
    }

    public int getSend_type() {
        return send_type;
    }

    public void setSend_type(int send_type) {
        this.send_type = send_type;
    }

    public double getMin_goods_amount() {
        return min_goods_amount;
    }

    public void setMin_goods_amount(double min_goods_amount) {
        this.min_goods_amount = min_goods_amount;
    }

    public String getEnd_time() {
        return end_time==null?"":end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public double getType_money() {
        return type_money;
    }

    public void setType_money(double type_money) {
        this.type_money = type_money;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }
}
