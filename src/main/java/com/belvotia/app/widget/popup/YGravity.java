/*
 * Source-only annotation holding int constants for vertical placement against an anchor; it is not
 * kept at runtime.
 */
package com.belvotia.app.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    int CENTER = 0;
    /**
     * 在锚点的上方
     */
    int ABOVE = 1;
    /**
     * 在锚点的下方
     */
    int BELOW = 2;
    int ALIGN_TOP = 3;
    int ALIGN_BOTTOM = 4;
}
