/*
 * Reads the screen width from the context's current display metrics.
 */
package com.dramero.commonlib.utils;

import android.content.Context;

public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * In pixels, for the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
