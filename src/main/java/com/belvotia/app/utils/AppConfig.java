package com.belvotia.app.utils;

import com.belvotia.app.BuildConfig;

/**
 * App-wide switches. APP_TYPE_CONFIG is set by the Application at start.
 */
public class AppConfig {

    public static int APP_TYPE_CONFIG = BuildConfig.APP_TYPE_CONFIG;

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
