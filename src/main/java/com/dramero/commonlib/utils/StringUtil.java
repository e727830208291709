/*
 * Turns a long into its decimal text, e.g. -42 into "-42".
 */
package com.dramero.commonlib.utils;

public final class StringUtil {

    private StringUtil() {
    }

    public static String long2String(long value) {
        return Long.toString(value);
    }
}
