/*
 * Creates styled variants of the platform's named system fonts. The font map is read once, by
 * reflection, from Typeface's private sSystemFontMap field. Derived typefaces are kept in a small
 * LRU cache keyed by name and style, so repeated requests share one instance.
 */
package com.dramero.commonlib.utils;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

public final class TypefaceUtils {

    /**
     * Holds at most five derived typefaces, and the least recently used one is evicted first.
     */
    private static final LruCache<String, Typeface> sTypeCache = new LruCache<>(5);
    private static final Map<String, Typeface> sSystemTypeFace = getSystemTypefaceMap();

    @NonNull
    private static Map getSystemTypefaceMap() {
        Map map = Collections.emptyMap();

        try {
            Field field = Typeface.class.getDeclaredField("sSystemFontMap");
            field.setAccessible(true);
            map = (Map) field.get(null);
        } catch (Exception e) {
            // If the field cannot be read, the map stays empty and every lookup returns null.
            e.printStackTrace();
        }

        return map;
    }

    @Nullable
    public static Typeface createTypeFace(@NonNull String typefaceName, int style) {
        if (TextUtils.isEmpty(typefaceName)) return null;

        Typeface typeface = sSystemTypeFace.get(typefaceName);
        if (typeface != null) {
            Typeface cacheTypeface = sTypeCache.get(createKey(typefaceName, style));
            if (cacheTypeface != null) return cacheTypeface;
            cacheTypeface = Typeface.create(typeface, style);
            sTypeCache.put(createKey(typefaceName, style), cacheTypeface);
            return cacheTypeface;
        }

        return null;
    }

    private static String createKey(@NonNull String typefaceName, int style) {
        // For example, "serif" with style 2 gives "serif-2".
        return typefaceName + "-" + style;
    }
}
