// Stand-in for the com.tsy pay SDK (Alipay wrapper): billing stand-in, every payment answers failed/unpaid.
package com.tsy.sdk.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * No Alipay client or payment service is reachable here, so no payment ever goes through:
 * doPay() always reports a failure to the callback, on the main looper.
 */
public class Alipay {

    private static final String TAG = "Alipay";
    /** Code passed to onError: the payment service is not available. */
    private static final int ERROR_PAY_UNAVAILABLE = 1;

    private final AlipayResultCallBack callback;

    public Alipay(Context context, String payInfo, AlipayResultCallBack callback) {
        this.callback = callback;
    }

    public void doPay() {
        Log.i(TAG, "doPay: Alipay is not available, payment not made");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(ERROR_PAY_UNAVAILABLE);
                }
            }
        });
    }

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }
}
