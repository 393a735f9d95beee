package com.belvotia.app.model;

/**
 * Chat profile of a user (auth/getUserInfo?mobile=). avatar goes into Uri.parse, so it must not
 * be null.
 */
public class NickInfo {

    private String avatar;
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
