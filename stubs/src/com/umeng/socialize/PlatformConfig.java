// Stand-in for the Umeng share SDK: platform keys are accepted and ignored (no share platform here).
package com.umeng.socialize;

public class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
