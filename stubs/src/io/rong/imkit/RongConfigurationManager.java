// Stand-in for the RongCloud IMKit SDK: no language override, the context is returned unchanged.
package io.rong.imkit;

import android.content.Context;

public class RongConfigurationManager {

    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();

    private RongConfigurationManager() {
    }

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    public Context getConfigurationContext(Context context) {
        return context;
    }
}
