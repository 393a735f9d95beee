// Stand-in for the Tencent Bugly crash-reporting SDK: nothing is reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private CrashReport() {
    }

    /** No crash-report service here: does nothing. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
