/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.belvotia.app.event;

/**
 * 拍照
 */
public class TakePhotoEvent {
    public TakePhotoEvent() {
    }
}
