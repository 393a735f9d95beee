package com.pribevia.refreshlayout.util;

import android.content.res.Resources;

/**
 * dp 和 px 转换
 */
public class DensityUtil {

    /**
     * Uses the system display density, so it works without a Context. Rounds to the nearest pixel,
     * for example 6dp at density 2.75 gives 16.5+0.5, which becomes 17.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
