/*
 * Public-field payment request holding the fee as a String, billing details, address id, payer
 * name, phone, remarks and pay type. Unset numbers stay 0 and unset Strings stay null.
 */
package com.belvotia.app.model;

public class WantPayOrder {

    public String payFee;

    public int needBilling;

    public int billingType;

    public String billingCompanyName;

    public String billingCompanyNo;

    public String billingName;

    public String billingIdCardNumber;

    public String billingBankNumber;

    public String billingAddress;

    public int expressBilling;

    public long addressId;

    public  String payName;

    public String payPhone;

    public String payRemark;

    public int payType;

    public String remark;
}
