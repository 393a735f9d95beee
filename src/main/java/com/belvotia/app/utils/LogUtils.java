/*
 * Writes debug lines under one fixed tag, and only after logInit(true) has been called.
 */
package com.belvotia.app.utils;

import android.util.Log;

/**
 * Debug log switched on once by the Application.
 */
public class LogUtils {

    private static final String TAG = "RiverVegetable";
    /**
     * Starts off, so messages logged before logInit are dropped.
     */
    private static boolean enabled = false;

    public static void logInit(boolean enable) {
        enabled = enable;
    }

    public static void logd(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
