// Stand-in for the Umeng share SDK: debug switch.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;

    private Config() {
    }
}
