/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.belvotia.app.event;

public class GoHomeEvent {
    public GoHomeEvent() {
    }
}
