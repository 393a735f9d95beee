package com.belvotia.app.model.order;

/**
 * Plain payment request data with no parcelling. The int fields use the codes noted beside them,
 * and any int left unset stays 0.
 */
public  class WantPayOrderList {

    /**
     * payType : 1
     * needBilling : 1
     * billingType : 1
     * billingCompanyName : 发票抬头公司名称
     * billingCompanyNo : 发票税号
     * billingAddress : 发票收票地址
     * billingName : 发票收票人
     * billingBankNumber : 发票收票人电话
     * address : 收货地址
     * expressBilling : 1
     * payName : null
     * payPhone : null
     * payRemark : null
     * payFee : null
     * addressId : 1358
     * remark : 留言
     */

    public int payType;//支付方式 默认为0 1:微信 2:支付宝 3:对公支付
    public int needBilling;//是否开增票 0 = false 1 = true
    public int billingType;//发票类型  0=普票/电子票 1=专票
    public String billingCompanyName;//发票抬头公司名称

    public String billingAddress;//发票收票地址
    public String billingName;
    public String billingBankNumber;

    public String address;//收货地址
    public int expressBilling;//"是否邮寄发票 1 = 收货地址，2 = 发票地址"

    public String payName;
    public String payPhone;

    public String payRemark;
    public String payFee;

    public String billingCompanyNo;

    /**
     * A long here, while OrderList.address_id is an int.
     */
    public long addressId;
    public String remark;//  "备注留言"

    public String billingIdCardNumber; //身份证号码
}
