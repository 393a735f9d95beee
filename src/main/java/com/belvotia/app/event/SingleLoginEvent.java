/*
 * Holds one immutable flag, forcedOffline, fixed when the object is constructed.
 */
package com.belvotia.app.event;

public class SingleLoginEvent {
    public final boolean forcedOffline;

    public SingleLoginEvent(boolean forcedOffline) {
        this.forcedOffline = forcedOffline;
    }
}
