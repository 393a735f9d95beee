/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.belvotia.app.event;

/**
 * 选图
 */
public class ChoosePhotoEvent {
    public ChoosePhotoEvent() {
    }
}
