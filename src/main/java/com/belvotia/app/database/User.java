/*
 * Holds the signed-in user's profile and session as one Serializable bean that DbHelper stores and
 * returns. Every field has a getter, but only nickname, avatar, gender, birthday and the three
 * session fields have setters. MineFragment and TokenInterceptor use the session setters to carry
 * over or replace the token pair before calling DbHelper.updateUser.
 */
package com.belvotia.app.database;

import java.io.Serializable;

/**
 * The signed-in user (mycenter/getUser). Cached through ACache, so it must stay Serializable.
 * token, refreshToken and refreshTokenExpiresTime are copied in from LoginData after login.
 */
public class User implements Serializable {

    /**
     * MineFragment.checkNewMessages sends this as userId in both of its message-count requests.
     */
    private int id;
    private String mobile;
    private String nickname;
    private String avatar;
    // 0 unset, 1 男, 2 女
    private int gender;
    // epoch milliseconds as digits, or the "yyyy-MM-dd" text saved by PersonProfileActivity
    private String birthday;
    /**
     * TokenInterceptor.refresh compares a failed request's Authorization header with this value. A
     * mismatch means another request has already refreshed it, so this newer token is reused.
     */
    private String token;
    private String refreshToken;
    private long refreshTokenExpiresTime;
    /**
     * MineFragment sets the level bar to this score modulo 100, so 250 points show as 50 of 100.
     */
    private long score;
    private int level;
    private boolean vip;
    // 入驻商
    private boolean rzs;
    // signed in today
    private boolean signIn;

    public int getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getRefreshTokenExpiresTime() {
        return refreshTokenExpiresTime;
    }

    public void setRefreshTokenExpiresTime(long refreshTokenExpiresTime) {
        this.refreshTokenExpiresTime = refreshTokenExpiresTime;
    }

    public long getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isRzs() {
        return rzs;
    }

    public boolean isSignIn() {
        return signIn;
    }
}
