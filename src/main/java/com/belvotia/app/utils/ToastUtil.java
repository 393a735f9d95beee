/*
 * Shows toasts with the application context, so callers need no Activity.
 */
package com.belvotia.app.utils;

import android.widget.Toast;

import com.belvotia.app.RiverVegetableApplication;

/**
 * Toasts through the application context.
 */
public class ToastUtil {

    public static void showMessage(String message) {
        Toast.makeText(RiverVegetableApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast offers only two lengths. Anything over 2000 ms becomes LENGTH_LONG, so 3000 gives long
     * and 2000 gives short.
     */
    public static void showMessage(String message, int durationMs) {
        Toast.makeText(RiverVegetableApplication.getAppContext(), message,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
