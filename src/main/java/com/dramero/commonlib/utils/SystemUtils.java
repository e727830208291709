/*
 * Static helpers around Android system state: checking whether an activity can still be used, and
 * putting plain text on the system clipboard.
 */
package com.dramero.commonlib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtils {
    private SystemUtils() {}

    /**
     * False for a null, destroyed or finishing activity.
     */
    public static boolean validActivityLiving(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    /**
     * 将文本复制到系统剪切板
     *
     * @param text
     */
    public static void copyTextToClipboard(String text, Context context) {
        // Null or empty text leaves the clipboard untouched.
        if (TextUtils.isEmpty(text)) return;

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

}
