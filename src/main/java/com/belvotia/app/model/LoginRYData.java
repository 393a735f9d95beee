package com.belvotia.app.model;

/**
 * Reply type of auth/ryToken (ServerApi.getRYToken): the IM token MainActivity connects with.
 */
public class LoginRYData {

    private String token;

    public String getToken() {
        return token;
    }
}
