/*
 * Public-field record of an app version: version strings, force-update and server flags, download
 * and QR URLs, and app type.
 */
package com.belvotia.app.model;

public class UpdateData {

    public long id;
    public String appVersion;

    public String appname;

    public boolean forceUpdate;

    public String updateTime;

    public boolean serverFlag;

    public String byteStr;

    public String versionInfo;

    public String downloadUrl;

    public String qrUrl;

    public int appType;




}
