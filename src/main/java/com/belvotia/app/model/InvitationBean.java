package com.belvotia.app.model;

/**
 * Public fields with no accessors. Unset fields stay null or 0.
 */
public class InvitationBean {

    public int invitationCount;//	number	是	总人数
    public String myInvitationCode;//	string	是	我的邀请码
    public String downloadUrl;//	string	是	下载地址
}
