package com.belvotia.app.model;

/**
 * Single-object reply type of ServerApi.getRemoteMsg (remoteDiagnosis/getForMeComment). No code
 * reads its members.
 */
public class RemoteMsg {
}
