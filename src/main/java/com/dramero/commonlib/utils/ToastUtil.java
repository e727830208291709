/*
 * Shows toasts from any context: the showTip overloads use the short duration and the one-argument
 * showToast overloads use the long one, all delegating to the two three-argument methods for a
 * string or a string resource.
 */
package com.dramero.commonlib.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showTip(Context context, @StringRes int resId) {
        showToast(context, resId, false);
    }

    public static void showTip(Context context, String text) {
        showToast(context, text, false);
    }

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, resId, true);
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, true);
    }

    /**
     * A true longDuration means LENGTH_LONG, false means LENGTH_SHORT.
     */
    public static void showToast(Context context, String text, boolean longDuration) {
        // A null context makes the call a silent no-op rather than a crash.
        if (context == null) {
            return;
        }

        // Built on the application context, not the given one, so the toast holds no reference to
        // the caller.
        Toast.makeText(context.getApplicationContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .show();
    }

    public static void showToast(Context context, int resId, boolean longDuration) {
        if (context == null) {
            return;
        }

        Toast.makeText(context.getApplicationContext(), resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)
                .show();
    }
}
