/*
 * Reads facts about the running app from the system. It reports whether the current process is the
 * package's main process, and the version name and code from the package's own PackageInfo. Both
 * version getters share one lookup that yields null when the package is not found, and they turn
 * that null into "" or 0.
 */
package com.dramero.commonlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when this process is the one named after the package, not a ":remote"-style process.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null. In that case, or when no entry matches this pid,
        // the method returns false.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    // The main process is named exactly the package name, so a process named like
                    // "pkg:remote" fails the equals check.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * Flag 0 asks for no optional fields, which is enough for the version name and code.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
