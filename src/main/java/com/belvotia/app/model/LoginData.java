package com.belvotia.app.model;

/**
 * Reply of auth/login and auth/refresh.
 */
public class LoginData {

    private String token;
    private String refresh_token;
    // expiry of refresh_token, epoch milliseconds
    private long refresh_expire;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getRefresh_expire() {
        return refresh_expire;
    }
}
