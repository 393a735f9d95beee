// Stand-in for the Umeng share SDK: holds the application context.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }
}
