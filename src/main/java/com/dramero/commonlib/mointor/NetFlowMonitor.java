/*
 * Measures the app's network traffic per screen and per foreground period by taking snapshots of
 * this UID's send and receive byte counters from TrafficStats. initNetFlowMonitor(true, …) opens a
 * capture under the groundSwitch key and registers lifecycle callbacks. Each activity, keyed by
 * its simple class name, opens a capture on create, start or resume if none is open, and the
 * capture is closed, logged and dropped on pause. onStatusChanged, called from outside this class
 * with a foreground or background code, closes the groundSwitch capture on background and reopens
 * it on foreground. Results go through the inner Logger, to a file when logToFile is set, or
 * otherwise to the library logger.
 */
package com.dramero.commonlib.mointor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.dramero.commonlib.log.FileLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NetFlowMonitor {

    /**
     * Same 0 and 1 values as AppRunningWatchDog's status constants.
     */
    public static final int STATUS_FOREGROUMD = 0; // foreground
    public static final int STATUS_BACKGROUND = 1; // background

    /**
     * Serves both as the key of the app-wide capture and as the page-name key for its log label.
     */
    private static final String groundSwitch = "groundSwitch";

    private static final String TAG = "NetFlowMonitor";
    private boolean mEnable = false;

    private Application mApp;

    private Logger mLogger;
    /**
     * Static so the inner Logger can read it; initNetFlowMonitor sets it.
     */
    private static boolean mLogToFile;

    private static NetFlowMonitor sInstance;

    /**
     * Maps a capture key to a display name added to the log line; a page that was never registered
     * prints "null", because HashMap.get returns null and string concatenation turns it into that
     * text.
     */
    private HashMap<String, String> mPageNames;

    /**
     * Open captures by key; only created when monitoring is enabled, which is also the only case
     * in which the callbacks that use it are registered.
     */
    HashMap<String, NetFlowCapture> mCaptures;

    private NetFlowMonitor(Application app) {
        mApp = app;
        mLogger = new Logger();
        mPageNames = new HashMap<>();
        mPageNames.put(groundSwitch, "应用程序切换到后台");
    }

    public void registPageName(String page, String name) {
        mPageNames.put(page, name);
    }

    public static synchronized NetFlowMonitor getInstance(Application app) {
        if (sInstance == null) {
            sInstance = new NetFlowMonitor(app);
        }
        return sInstance;
    }

    public void initNetFlowMonitor(boolean enable, boolean logToFile) {
        mEnable = enable;
        mLogToFile = logToFile;
        if (mEnable) {
            mCaptures = new HashMap<String, NetFlowCapture>();
            // The app-wide capture starts at once, so the first background event measures from
            // initialisation.
            NetFlowCapture backgroundSwitch = new NetFlowCapture(groundSwitch);
            backgroundSwitch.onCapture();
            mCaptures.put(groundSwitch, backgroundSwitch);
            mApp.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
    }

    public void uninitNetFlowMonitor() {
        mApp.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Create, start and resume all call startCapture, but only the first opens a capture.
            // For example, create opens one at create time and pause logs and removes it; a later
            // resume then opens a fresh capture.
            startCapture(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startCapture(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            startCapture(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            stopCapture(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * An open capture keeps its original begin snapshot; repeated calls do nothing.
     */
    private void startCapture(String capName) {
        NetFlowCapture cap = mCaptures.get(capName);
        if (cap == null) {
            NetFlowCapture c = new NetFlowCapture(capName);
            c.onCapture();
            mCaptures.put(capName, c);
        }

    }

    /**
     * When nothing is open under this key, nothing is logged.
     */
    private void stopCapture(String capName) {
        NetFlowCapture cap = mCaptures.get(capName);
        if (cap != null) {
            cap.onCaptureDone();
            cap.caculate();
            mCaptures.remove(capName);
        }
    }

    public String formatTime(long timeStamp) {
        // A new formatter for each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Any status other than STATUS_FOREGROUMD is treated as background; nothing happens while
     * monitoring is disabled.
     */
    public void onStatusChanged(int status) {
        if (!mEnable) {
            return;
        }
        if (status == STATUS_FOREGROUMD) {
            NetFlowCapture cap = mCaptures.get(groundSwitch);
            if (cap == null) {
                NetFlowCapture c = new NetFlowCapture(groundSwitch);
                c.onCapture();
                mCaptures.put(groundSwitch, c);
            }
        } else {
            NetFlowCapture backgroundSwitch = mCaptures.get(groundSwitch);
            if (backgroundSwitch != null) {
                backgroundSwitch.onCaptureDone();
                backgroundSwitch.caculate();
                mCaptures.remove(groundSwitch);
            }
        }
    }

    /**
     * One pair of begin and end snapshots for a page; onCapture and then onCaptureDone must both
     * run before caculate reports meaningful differences.
     */
    public class NetFlowCapture {

        private String mPage;

        private long mBeginSendData;

        private long mBeginRecvData;

        private long mBeginUsedData;

        private long mBeginTimestamp;

        private long mEndSendData;

        private long mEndRecvData;

        private long mEndUsedData;

        private long mEndTimestamp;

        public NetFlowCapture(String page) {
            mPage = page;
        }

        private void onCapture() {
            mBeginSendData = TrafficStats.getUidTxBytes(android.os.Process.myUid());
            mBeginRecvData = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            mBeginUsedData = mBeginSendData + mBeginRecvData;
            mBeginTimestamp = System.currentTimeMillis();
        }

        private void onCaptureDone() {
            mEndSendData = TrafficStats.getUidTxBytes(android.os.Process.myUid());
            mEndRecvData = TrafficStats.getUidRxBytes(android.os.Process.myUid());
            mEndUsedData = mEndSendData + mEndRecvData;
            mEndTimestamp = System.currentTimeMillis();
        }

        /**
         * Logs the end minus begin differences. For example, tx 1000→3048 and rx 5000→9096 give
         * send 2048 ("2.0KB"), recv 4096 ("4.0KB") and total 6144 ("6.0KB").
         */
        private void caculate() {
            mLogger.d(TAG, "=========================================================>");
            String time = "from " + formatTime(mBeginTimestamp) + " to " + formatTime(mEndTimestamp);
            if (!TextUtils.isEmpty(mPage)) {
                time += (" at Page(" + mPage + "):" + mPageNames.get(mPage));
            }
            mLogger.d(TAG, time);
            long totalSendDataInBytes = mEndSendData - mBeginSendData;
            long totalRecvDataInBytes = mEndRecvData - mBeginRecvData;
            long totalUsedData = mEndUsedData - mBeginUsedData;
            mLogger.d(TAG, "send data: " + TrafficUtil.formatByteStr(totalSendDataInBytes));
            mLogger.d(TAG, "recv data: " + TrafficUtil.formatByteStr(totalRecvDataInBytes));
            mLogger.d(TAG, "total used data: " + TrafficUtil.formatByteStr(totalUsedData));
        }
    }


    /**
     * Routes each line either to a FileLogger, created on the first write and flushed after every
     * line, or to the library Logger.
     */
    private class Logger {

        FileLogger mLogger = null;
        public void d(String tag, String info){
            if (mLogToFile) {
                if (mLogger == null) {
                    mLogger = new FileLogger(getLogCacheFilePath(mApp));
                }
                mLogger.printLog(tag + "   " + info);
                mLogger.flushLog();
            } else {
                com.dramero.commonlib.log.Logger.d(tag, info);
            }
        }
    }

    /**
     * Uses the app's external "log" directory when external storage is mounted and that directory
     * is available, and otherwise the internal files directory; the file is always named
     * netflow.txt.
     */
    public static String getLogCacheFilePath(Context ctx) {
        String sdPath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = ctx.getExternalFilesDir("log");
            if (dir != null) {
                sdPath = dir.getAbsolutePath();
            }
        }
        if (sdPath == null) {
            sdPath = ctx.getFilesDir().getAbsolutePath();
        }
        return sdPath + File.separator + "netflow.txt" ;
    }
}
