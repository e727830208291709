/*
 * Extracts the last segment of a slash-separated path.
 */
package com.xiaomi.filetransfer.utils;

public class FileUtil {
    public static String getFileName(String path) {
        StringBuilder result = new StringBuilder();
        if (path != null) {
            // Null input, input without a slash, or a trailing slash all give an empty string;
            // "a/b.txt" gives "b.txt".
            int index = path.lastIndexOf('/');
            if (index != -1) {
                result.append(path.substring(index + 1));
            }
        }
        return result.toString();
    }
}
