package com.dramero.commonlib.utils;

import android.content.Context;

public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * In pixels, from the system's status_bar_height dimension; 0 where it is not defined.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
