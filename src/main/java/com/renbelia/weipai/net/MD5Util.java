/*
 * Hashes strings or bytes with MD5 and returns the digest as lowercase hex; null or empty input,
 * or an unavailable MD5 algorithm, gives null.
 */
package com.renbelia.weipai.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static final String[] strDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    private static String byteToArrayString(byte bByte) {
        // Shifts the signed byte into 0..255 and splits it into two hex digits, e.g. -1 becomes
        // 255 and then "ff", and 10 becomes "0a".
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];
    }

    private static String byteToString(byte[] digest) {
        StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            strBuf.append(byteToArrayString(digest[i]));
        }
        return strBuf.toString();
    }

    public static String encode(String strObj) {
        // Uses the platform default charset, so an empty string gives null.
        return encode(strObj.getBytes());
    }

    public static String encode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(bytes);
            resultString = byteToString(results);
        } catch (NoSuchAlgorithmException ex) {

        }
        return resultString;
    }
}
