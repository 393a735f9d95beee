package com.belvotia.app.model;

/**
 * Reply type of auth/ryToken (ServerApi.getRYToken). No code reads its members.
 */
public class LoginRYData {
}
