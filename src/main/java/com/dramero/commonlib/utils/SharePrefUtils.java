/*
 * Stores and reads string and boolean values by key. Every call opens the same private preferences
 * file through one helper.
 */
package com.dramero.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in one private preferences file of the app.
 */
public final class SharePrefUtils {

    /**
     * Renaming this file would leave earlier values in the old file, where they are no longer
     * read.
     */
    private static final String FILE_NAME = "share_pref_data";

    private SharePrefUtils() {
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value before the disk write finishes.
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
