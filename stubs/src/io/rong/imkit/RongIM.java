// Stand-in for the RongCloud IMKit SDK: no IM server or chat screens here; keeps connection state and a user cache, and logs.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private static RongIMClient.ConnectionStatusListener statusListener;
    private static UserInfoProvider userInfoProvider;
    /** Token of the current connection; null when disconnected. */
    private static String token;

    private final Map<String, UserInfo> userCache = new HashMap<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongContext.init(context);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** Records the connection with this token and reports CONNECTED to the status listener. */
    public static void connect(String imToken, RongIMClient.ConnectCallback callback) {
        token = imToken;
        Log.i(TAG, "connected");
        notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    /** No chat screen exists here: the request is only logged. */
    public void startPrivateChat(Context context, String targetId, String title) {
        Log.i(TAG, "startPrivateChat targetId=" + targetId + " title=" + title);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null) {
            userCache.put(userInfo.getUserId(), userInfo);
        }
    }

    /** Drops the connection and reports DISCONNECTED to the status listener. */
    public void logout() {
        token = null;
        Log.i(TAG, "logout");
        notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private static void notifyStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        if (statusListener != null) {
            statusListener.onChanged(status);
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
