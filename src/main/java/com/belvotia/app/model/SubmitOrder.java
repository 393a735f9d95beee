/*
 * Public-field order submission payload with cart ids, address, coupon, payment, remark, billing
 * and group fields. Unset ints stay 0, and unset Strings and the list stay null.
 */
package com.belvotia.app.model;

import java.util.List;

public class SubmitOrder {
    
    public List<Long> cartIdList;

    public long addressId;

    public  int userCouponId;

    public int payType;

    public String remark;

    public int buyNow;


    public int needBilling;

    public int billingType;

    public String billingCompanyName;

    public String billingCompanyNo;

    public String billingName;

    public String billingIdCardNumber;

    public String billingBankNumber;

    public String billingAddress;

    public int expressBilling;

    public String groupCode;

    public String groupOrder;
}
