/*
 * Converts between bytes and strings using a charset named at runtime, falling back to the
 * platform default charset instead of throwing when that name is not supported.
 */
package com.dramero.commonlib.log;

import java.io.UnsupportedEncodingException;

public final class EncodingUtils {

    private EncodingUtils() {
    }

    public static String getString(byte[] data, int offset, int length, String charset) {
        try {
            return new String(data, offset, length, charset);
        } catch (UnsupportedEncodingException e) {
            // Decodes the same slice that was requested, only with the default charset.
            return new String(data, offset, length);
        }
    }

    /**
     * 按指定字符集解码整个字节数组
     *
     * @param data     bytes
     * @param charset  charset
     * @return decodeStr
     */
    public static String getString(byte[] data, String charset) {
        return getString(data, 0, data.length, charset);
    }

    public static byte[] getBytes(String data, String charset) {
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }

}
