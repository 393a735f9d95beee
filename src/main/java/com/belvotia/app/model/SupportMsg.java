package com.belvotia.app.model;

/**
 * Reply of ServerApi.getSupportMsg: the page of supply comments that concern the user, of which only the
 * count is read.
 */
public class SupportMsg {
    public int totalCount;
}
