/*
 * Stores small app settings and session values in a private SharedPreferences file named "qudou",
 * with a put/get pair for each key. Each put opens an editor, writes one value and commits it
 * synchronously, except putEnterpriseName, which uses apply. The getters that read a key return a
 * fixed default when the key is absent, including after clearAll empties the whole file. The two
 * server URL getters combine this file with ServerApiUrl: one ignores the stored value and the
 * other prefers it.
 */
package com.belvotia.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvotia.app.utils.ServerApiUrl;

/**
 * Shared Preference helper class for storing the user access token in the SharedPreference
 *
 */
public class PreferenceHelper {
    // declaring all preference keys
    private final String TOKEN = "token";
    /**
     * Renaming any of these key strings makes values already saved under the old name unreadable,
     * because the getters would then fall back to their defaults.
     */
    private final String SITE= "site";
    private final String FIRST_NEED_LOCATION= "first_need_location";
    private final String ACCOUNT = "ACCOUNT";
    private final String IS_OUT_SIDE="IS_OUT_SIDE";
    private final String API_URL="API_URL";
    private final String CAN_CREATE = "CAN_CREATE";

    private final String AGREE_PROTOL = "AGREE_PROTOL";

    // initialise object of shared preference
    private SharedPreferences share;

    private Context context;

    public PreferenceHelper(Context context) {
        // Every PreferenceHelper in the app opens the same "qudou" file, so one instance sees
        // another's writes, and MODE_PRIVATE limits the file to this app.
        share = context.getSharedPreferences("qudou", Context.MODE_PRIVATE);
        this.context = context;
    }

    // / @desc Store token in shared preference
    public void putToken(String token) {
        SharedPreferences.Editor edit = share.edit();
        edit.putString(TOKEN, token);
        // commit blocks until the write reaches disk and returns a success flag, which is not
        // checked here.
        edit.commit();

    }

    /**
     * This method is called to read token from the SharedPreference
     *
     * @return token string
     */
    public String getToken() {
        // Returns null, not an empty string, when no token has been saved, so callers must
        // null-check it.
        return share.getString(TOKEN, null);
    }


    /**
     * 保存是否同意服务和隐私协议
     */
    public void agreeProtol( boolean agree) {
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(AGREE_PROTOL, agree);
        edit.commit();

    }
    public boolean getAgreeProtol(){
        // Defaults to false, so a fresh install or a cleared file counts as not agreed.
        return share.getBoolean(AGREE_PROTOL, false);
    }


    public void putNeedLocation(boolean needLocation){
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(FIRST_NEED_LOCATION, needLocation);
        edit.commit();
    }

    public boolean getNeedLocation(){
        return share.getBoolean(FIRST_NEED_LOCATION,false);
    }

    /**
     * Whatever the parameter is called, the value is stored under IS_OUT_SIDE and read back by
     * getIsOutSide, which defaults to false.
     */
    public void putIsOutSide(boolean needLocation){
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(IS_OUT_SIDE, needLocation);
        edit.commit();

    }
    public boolean getIsOutSide(){
        return share.getBoolean(IS_OUT_SIDE,false);
    }

    public void putCanCreate(boolean CanCreate){
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(CAN_CREATE, CanCreate);
        edit.commit();
    }
    public boolean getCanCreate(){
        // Unlike the other flags, this one defaults to true, so it reads as allowed until false is
        // stored.
        return share.getBoolean(CAN_CREATE,true);
    }

    public void putAccount(String phone){
        SharedPreferences.Editor edit = share.edit();
        edit.putString(ACCOUNT, phone);
        edit.commit();
    }
    public String getAccount(){
        // Returns an empty string when no account is stored.
        return share.getString(ACCOUNT,"");
    }


    public void putInternalRole( int InternalRole) {
        SharedPreferences.Editor edit = share.edit();
        // This key and EnterpriseId are inline literals rather than constants, so the getter must
        // use exactly the same spelling; it returns 0 when the key is unset.
        edit.putInt("InternalRole", InternalRole);
        edit.commit();
    }
    public int getInternalRole() {
        return share.getInt("InternalRole",0);

    }

    public void putEnterpriseId( long EnterpriseId) {
        SharedPreferences.Editor edit = share.edit();
        edit.putLong("EnterpriseId", EnterpriseId);
        edit.commit();
    }
    public long getEnterpriseId() {
        // Defaults to 0 when no enterprise id has been stored.
        return share.getLong("EnterpriseId",0);

    }


    public void putApiUrl(String url){
        SharedPreferences.Editor edit = share.edit();
        edit.putString(API_URL, url);
        edit.commit();
    }

    public String getHttpApiUrl(){
        // Ignores the value saved by putApiUrl. It always builds from ServerApiUrl and appends a
        // slash, so a base ending in "/api" becomes "/api/".
        return ServerApiUrl.getServerApiUrl()+"/";
    }
    public String getShowHttpApiUrl(){
        // Prefers the URL saved by putApiUrl and falls back to ServerApiUrl with no trailing
        // slash, so its result can differ from getHttpApiUrl.
        return share.getString(API_URL, ServerApiUrl.getServerApiUrl());
    }


    /**
     * This mothod is called to clear all the shared preference data
     */
    public void clearAll() {
        SharedPreferences.Editor edit = share.edit();
        // Removes every key in the file, including the token, account, enterprise values and
        // agreement flag, so each getter then returns its default.
        edit.clear();
        edit.commit();
    }

    public void putEnterpriseName(String enterpriseName) {
        // apply returns at once and writes to disk in the background, but a read made right
        // afterwards already sees the new value in memory.
        share.edit().putString("enterpriseName", enterpriseName).apply();
    }
    public String getEnterpriseName() {
        return share.getString("enterpriseName","");

    }
}
