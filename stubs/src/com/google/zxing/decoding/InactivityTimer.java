// Stand-in for the scanner module's inactivity timer: no timeout, the scan screen stays open until closed.
package com.google.zxing.decoding;

import android.app.Activity;

public final class InactivityTimer {

    public InactivityTimer(Activity activity) {
    }

    public void onActivity() {
    }

    public void shutdown() {
    }
}
