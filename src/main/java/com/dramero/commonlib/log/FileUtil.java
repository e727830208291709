package com.dramero.commonlib.log;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for the loggers. Write failures are dropped, so logging never breaks the caller.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * The app-specific external "log" directory, or "log" under the internal files directory when
     * external storage is not mounted. The directory exists on return.
     */
    public static String getLogCacheFilePath(Context ctx) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = ctx.getExternalFilesDir("log");
        }
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), "log");
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void writeSDFile(String path, String text, boolean append) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path, append);
            out.write(EncodingUtils.getBytes(text, "UTF-8"));
        } catch (IOException e) {
            // dropped
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    /**
     * Truncates the file to zero length.
     */
    public static void clearFile(File file) {
        try {
            new FileOutputStream(file, false).close();
        } catch (IOException e) {
            // dropped
        }
    }
}
