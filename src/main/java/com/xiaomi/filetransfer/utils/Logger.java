/*
 * Passes debug, info and error messages to android Log behind one static switch. The switch starts
 * off, so every call is dropped until setPrintLog(true).
 */
package com.xiaomi.filetransfer.utils;

import android.util.Log;

/**
 * Log output of the transfer library, silent until setPrintLog(true).
 */
public class Logger {
    /**
     * volatile so a switch set on one thread is seen by logging on any other.
     */
    private static volatile boolean sPrintLog;

    public static void setPrintLog(boolean printLog) {
        sPrintLog = printLog;
    }

    public static void d(String tag, String msg) {
        if (sPrintLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sPrintLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrintLog) {
            Log.e(tag, msg);
        }
    }
}
