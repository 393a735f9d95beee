package com.belvotia.app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of order/submit and payment for WeChat pay: {"prepay":{...}}. The Prepay object is
 * passed on whole, as JSON, to WXPay.
 */
public class SubmitWxOrderResult {

    public Prepay prepay;

    /**
     * WeChat app-pay request parameters (also the reply of pay/wechat/prepay).
     */
    public static class Prepay {

        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }
    }
}
