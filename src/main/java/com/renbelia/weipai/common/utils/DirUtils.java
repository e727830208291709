/*
 * Builds paths under an app folder on external storage and creates temporary files there.
 * getAbsPath takes its folder from getDirPath, which puts the type's subfolder after the root from
 * getExternalStorageDirectory. When external storage is not mounted that root is empty, so the
 * paths become relative. The two-argument getDirPath returns only the relative subfolder name,
 * with no root.
 */
package com.renbelia.weipai.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DirUtils {

    public static final String DIRECTORY_IMAGE = "image";
    public static final String DIRECTORY_APK = "apk";
    public static final String DIRECTORY_COMMON = "common";

    public enum Type {
        COMMON,
        APK,
        IMAGE
    }

    private DirUtils() {

    }

    /**
     * 返回前缀是prefix的临时文件绝对路径
     */
    public static String getAbsPath(String prefix, Type type) {
        File dir, file = null;
        String path = getDirPath(type);
        dir = new File(path);
        // mkdirs can fail without throwing; createTempFile then throws IOException, which leaves
        // file null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            switch (type) {
                case IMAGE:
                    // Only IMAGE files get a .jpg suffix, and other types get none. createTempFile
                    // rejects prefixes shorter than three characters with
                    // IllegalArgumentException, which is not caught here.
                    file = File.createTempFile(prefix, ".jpg", dir);
                    break;
                default:
                    file = File.createTempFile(prefix, "", dir);
                    break;
            }

        } catch (IOException e) {

        }
        // When creation failed, callers get an empty string rather than null.
        return file == null ? "" : file.getAbsolutePath();
    }

    public static String getDirPath(Type type) {
        String root = getExternalStorageDirectory();
        String resultPath = "";
        switch (type) {
            case IMAGE:
                resultPath = root + DIRECTORY_IMAGE + File.separator;
                break;
            case APK:
                resultPath = root + DIRECTORY_APK + File.separator;
                break;
            case COMMON:
                resultPath = root + DIRECTORY_COMMON + File.separator;
            // COMMON falls through into default, which does nothing, so its result is unchanged.
            default:

        }
        return resultPath;
    }

    public static String getDirPath(Type type, String resolution) {
        String resultPath = "";
        switch (type) {
            case APK:
                resultPath = DIRECTORY_APK + File.separator;
                break;
            default:
                resultPath = DIRECTORY_COMMON + File.separator;
        }
        return resultPath;
    }

    /**
     * 获得外部储存目录
     */
    public static String getExternalStorageDirectory() {
        String resultPath = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            resultPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Biu/";
        }
        return resultPath;
    }

    public static String getExternalFilesDir(Context context) {
        String resultPath = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // Set only when external storage is mounted; otherwise the empty initial value is
            // returned.
            resultPath = context.getExternalFilesDir(null).getAbsolutePath();
        }
        return resultPath;
    }

    public static String getFilesDir(Context context) {
        // Internal storage, there whatever the state of external storage.
        return context.getFilesDir().getAbsolutePath();
    }


}
