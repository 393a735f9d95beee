// Stand-in for the RongCloud IM client SDK (imlib): no IM server here; holds the init state and listener types.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {

    private static String appKey;

    private RongIMClient() {
    }

    public static void init(Context context, String key) {
        appKey = key;
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            TOKEN_INCORRECT
        }
    }

    /** Result of RongIM.connect; the app only passes null. */
    public interface ConnectCallback {
    }
}
