package com.belvotia.app.utils;

/**
 * Root of the backend, without a trailing slash. It is read from the system property
 * "belvotia.server.url" and defaults to the backend's replacement on this machine.
 */
public class ServerApiUrl {

    public static final String SERVER_URL_PROPERTY = "belvotia.server.url";

    public static String getServerApiUrl() {
        return System.getProperty(SERVER_URL_PROPERTY, "http://localhost:8080");
    }
}
