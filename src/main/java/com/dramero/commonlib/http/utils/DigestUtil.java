/*
 * Computes SHA-1 and MD5 digests of strings, byte arrays or a file's contents and renders them as
 * lowercase hex through byte2hex. Every digest method catches any exception, including one from a
 * null argument or an unreadable file, and returns null instead.
 */
package com.dramero.commonlib.http.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DigestUtil {

    /**
     * SHA-1 加密.
     *
     * @param val needEncode string
     * @return SHA-1 string
     */
    public static String sha1(String val) {

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so a non-ASCII string can hash
            // differently on platforms with different defaults.
            md.update(val.getBytes());
            byte[] m = md.digest();
            return byte2hex(m);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * SHA-1 加密.
     *
     * @param val needEncode byte array
     * @return SHA-1 string
     */
    public static String sha1(byte[] val) {

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(val);
            byte[] m = md.digest();
            return byte2hex(m);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MD-5 加密.
     *
     * @param val String
     * @return MD-5 string
     */
    public static String md5(String val) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val.getBytes());
            byte[] m = md.digest();
            return byte2hex(m);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MD-5 加密.
     *
     * @param val byte array
     * @return MD-5 string
     */
    public static String md5(byte[] val) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(val);
            byte[] m = md.digest();
            return byte2hex(m);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * MD-5 加密.
     *
     * @param file file
     * @return MD-5 string
     */
    public static String md5(File file) {

        // try-with-resources closes the stream on both success and failure.
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Reads in 100 KB chunks, so a large file never has to fit in memory; the loop ends
            // when read returns -1 at end of file.
            byte[] b = new byte[1024 * 100];
            int len;
            while ((len = is.read(b)) > 0) {
                md.update(b, 0, len);
            }
            byte[] m = md.digest();
            return byte2hex(m);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字节数组转十六进制字符串.
     *
     * @param data 字节数组
     * @return hex chars
     */
    public static String byte2hex(byte[] data) {

        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops sign extension: for byte 0xAF (-81), -81 >> 4 is -6
            // and & 0x0F gives 10, printed as 'a'; the low nibble 15 then gives 'f', so "af".
            int halfbyte = (data[i] >> 4) & 0x0F;
            int two_halfs = 0;

            do {
                if ((0 <= halfbyte) && (halfbyte <= 9)) {
                    buf.append((char) ('0' + halfbyte));
                } else {
                    buf.append((char) ('a' + (halfbyte - 10)));
                }

                halfbyte = data[i] & 0x0F;
            } while (two_halfs++ < 1);
        }

        return buf.toString();
    }

}
