/*
 * Converts density-independent pixels to device pixels.
 */
package com.dramero.commonlib.utils;

import android.content.Context;

public final class PixelUtil {

    private PixelUtil() {
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values. For example, 10dp at density 2.625 is
        // 26.25; adding 0.5 gives 26.75, which casts to 26.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
