/*
 * Source-only annotation holding int constants for horizontal placement against an anchor; it is
 * not kept at runtime.
 */
package com.belvotia.app.widget.popup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    int CENTER = 0;
    /**
     * 在锚点的左方
     */
    int LEFT = 1;
    /**
     * 在锚点的右边
     */
    int RIGHT = 2;
    int ALIGN_LEFT = 3;
    int ALIGN_RIGHT = 4;
}
