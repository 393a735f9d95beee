package com.belvotia.app.model;

/**
 * Single-object reply type of ServerApi.getSupportMsg (tradeInfo/getForMeComment). No code reads
 * its members.
 */
public class SupportMsg {
}
