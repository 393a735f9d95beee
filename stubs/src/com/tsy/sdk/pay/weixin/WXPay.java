// Stand-in for the com.tsy pay SDK (WeChat Pay wrapper): billing stand-in, every payment answers not paid.
package com.tsy.sdk.pay.weixin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * WeChat is not installed here, so no payment ever goes through: doPay() always reports
 * "WeChat not installed or unsupported" (code 1) to the callback, on the main looper.
 */
public class WXPay {

    private static final String TAG = "WXPay";
    /** Code passed to onError: WeChat is not installed or cannot pay. */
    private static final int NO_OR_LOW_WX = 1;

    private static WXPay instance;

    public static void init(Context context, String appId) {
        instance = new WXPay();
    }

    public static WXPay getInstance() {
        return instance;
    }

    public void doPay(String payParam, final WXPayResultCallBack callback) {
        Log.i(TAG, "doPay: WeChat is not installed, payment not made");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(NO_OR_LOW_WX);
                }
            }
        });
    }

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }
}
