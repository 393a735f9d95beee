// Stand-in for the RongCloud push SDK: which vendor push channels are enabled.
package io.rong.push.pushconfig;

public class PushConfig {

    private boolean hwPush;
    private boolean vivoPush;
    private boolean fcm;
    private String miAppId;
    private String miAppKey;
    private String meizuAppId;
    private String meizuAppKey;

    public static class Builder {

        private final PushConfig config = new PushConfig();

        public Builder enableHWPush(boolean enable) {
            config.hwPush = enable;
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            config.miAppId = appId;
            config.miAppKey = appKey;
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            config.meizuAppId = appId;
            config.meizuAppKey = appKey;
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            config.vivoPush = enable;
            return this;
        }

        public Builder enableFCM(boolean enable) {
            config.fcm = enable;
            return this;
        }

        public PushConfig build() {
            return config;
        }
    }
}
