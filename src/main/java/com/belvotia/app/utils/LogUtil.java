package com.belvotia.app.utils;

/**
 * Short form of LogUtils, with an optional tag.
 */
public class LogUtil {

    public static void d(String message) {
        LogUtils.logd(message);
    }

    public static void d(String tag, String message) {
        LogUtils.logd(tag + ": " + message);
    }
}
