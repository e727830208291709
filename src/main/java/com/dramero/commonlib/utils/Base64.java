package com.dramero.commonlib.utils;

public final class Base64 {

    private Base64() {
    }

    /**
     * Standard alphabet with padding and no line breaks, so the result fits in an HTTP header.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
