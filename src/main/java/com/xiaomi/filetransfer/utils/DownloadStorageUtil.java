/*
 * Reports free bytes on the external storage volume and on the internal data partition, logging
 * each figure. It also classifies a path as external unless it lies under the app's private files
 * directory.
 */
package com.xiaomi.filetransfer.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.StopRequestException;

import java.io.File;

public class DownloadStorageUtil {

    public static final String TAG = "FileTransfer";

    public static long findSdSpace(){
        // Stays 0 unless external storage is mounted, the same value a full volume would report.
        long ret = 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            ret = sf.getAvailableBytes();
            Log.d(TAG, "可用的存储空间数目：:" + ret);
        }
        return ret;
    }

    public static long findInternalSpace(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long ret = stat.getAvailableBytes();
        Log.d(TAG, "可用的存储空间数目：:" + ret);
        return  ret;
    }

    public static boolean isExternalStorage(Context context, String path) throws StopRequestException {
        // A null or empty path throws with the invalid-path status before the context is touched.
        if (TextUtils.isEmpty(path)) {
            throw new StopRequestException(Constant.StatusCode.STATUS_INVALID_PATH, "invalide path");
        }
        // Anything outside the app's private files directory counts as external
        if (path.startsWith(context.getFilesDir().getAbsolutePath())) {
            return false;
        }
        return true;
    }
}
