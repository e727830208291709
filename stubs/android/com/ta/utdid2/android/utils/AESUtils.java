package com.ta.utdid2.android.utils;

/**
 * Stand-in for UTDID's AESUtils: only toHex, the bytes as hex text (two upper-case digits a byte).
 */
public class AESUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return sb.toString();
    }
}
