package com.xiaomi.imageloader.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the image disk cache (the engine's default cache folder).
 */
public class ImageLoaderCacheUtil {

    /**
     * The cache's size as text, such as "0KB", "12.5KB" or "3.2MB".
     */
    public static String getCacheSize(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        double size = dir == null ? 0 : folderSize(dir);
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        size /= 1024;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        if (size == 0) {
            return "0KB";
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /**
     * Clears the disk cache on a background thread, as the engine requires.
     */
    public static void clearImageDiskCache(Context context) {
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }, "clear image cache").start();
    }

    private static long folderSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
