/*
 * Streams a file through MessageDigest in 8 KB chunks. It formats the 16-byte MD5 result as 32
 * lower-case hex characters, or returns null on any read failure.
 */
package com.xiaomi.filetransfer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * Lower-case hex MD5 of the file's bytes, or null when the file can't be read.
     */
    public static String getFileMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // The & 0xff turns the signed byte into 0..255, and %02x pads it: (byte) 0xab
                // gives "ab", and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null, which callers must check.
            return null;
        } finally {
            // Runs on every path, including when the stream was never opened and is still null.
            IOUtils.closeQuietly(in);
        }
    }
}
