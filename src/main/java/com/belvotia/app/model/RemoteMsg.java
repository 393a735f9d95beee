package com.belvotia.app.model;

/**
 * Reply of ServerApi.getRemoteMsg: the page of consultation comments that concern the user, of which only the
 * count is read.
 */
public class RemoteMsg {
    public int totalCount;
}
