/*
 * Static logging facade that sends each message to logcat when mPrintLog is set and to the
 * two-file InternalFileLogger when mLogToFile is set; the two switches are independent. Each level
 * (v, d, i, w, e) has overloads for an explicit tag, a tag taken from the calling class, an added
 * Throwable, concatenated values and format strings, and most of them funnel into the tag-and-text
 * form. getLogMsg can prefix each message with the thread and call site. setLogToFile chooses the
 * log directory and size limit that every later file write uses. log() is separate: it writes only
 * to logcat, at the level set by setLogLevel.
 */
package com.dramero.commonlib.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地日志
 */
public class Logger {

    private static boolean mLogToFile = false;
    private static boolean mPrintLog = false;
    private static boolean mIsPrintAssist = false;
    /**
     * Read only by the two log() methods; the per-level methods ignore it.
     */
    private static int mLogLevel = Logger.DEBUG;

    private static String mLogDir = null;
    /**
     * 1024 * 1024 = 1048576 bytes per file, handed to InternalFileLogger.
     */
    private static long mMaxLogFileSize = 1024 * 1024;

    /**
     * The level constants are private, so callers of setLogLevel pass the raw numbers 0 to 4.
     */
    private static final int VERBOSE = 0;

    private static final int DEBUG = 1;

    private static final int INFO = 2;

    private static final int WARN = 3;

    private static final int ERROR = 4;

    private static final int JSON_INDENT = 2;

    /**
     * mLogDir is fixed on the first call, and later contexts do not change it. Even with enable
     * false, this creates the file logger and its thread and pushes the current size limit.
     */
    public static void setLogToFile(Context context, boolean enable) {
        mLogToFile = enable;
        if (mLogDir == null) {
            mLogDir = FileUtil.getLogCacheFilePath(context);
        }

        InternalFileLogger.getInstance(mLogDir).setMaxLogFileSize(mMaxLogFileSize);
    }

    /**
     * Same as the two-argument form, but first replaces the stored limit, which also applies to
     * later calls of that form.
     */
    public static void setLogToFile(Context context, boolean enable, long maxLogFileSize) {
        mLogToFile = enable;
        if (mLogDir == null) {
            mLogDir = FileUtil.getLogCacheFilePath(context);
        }

        mMaxLogFileSize = maxLogFileSize;
        InternalFileLogger.getInstance(mLogDir).setMaxLogFileSize(mMaxLogFileSize);
    }

    public static boolean isLogToFile() {
        return mLogToFile;
    }

    public static void setPrintLog(boolean enable) {
        mPrintLog = enable;
    }

    public static boolean isPrintLog() {
        return mPrintLog;
    }

    public static void setIsPrintAssist(boolean enable) {
        mIsPrintAssist = enable;
    }

    public static boolean isPrintAssist() {
        return mIsPrintAssist;
    }

    public static void setLogLevel(int level) {
        mLogLevel = level;
    }

    /**
     * Each stack frame goes out through d as its own entry, so with file logging on, every frame
     * is flushed separately.
     */
    public static void d(String tag, String msg, boolean showStackTrace) {
        d(tag, msg);
        if (showStackTrace) {
            printfStackTrace(tag);
        }
    }

    /**
     * Unlike the w, i and v variants, which append only tr.toString(), the file entry appends the
     * full stack trace text.
     */
    public static void d(String tag, String text, Throwable tr) {
        if (mPrintLog) {
            Log.d(tag, getLogMsg(text), tr);
        }
        if (mLogToFile) {
            String fullText = tag + "--" + getLogMsg(text) + Log.getStackTraceString(tr);
            Logger.logToFile(mLogDir, fullText);
        }
    }

    public static void d(String tag, String text) {
        if (mPrintLog) {
            Log.d(tag, getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text));
        }
    }

    /**
     * Values are joined with no separator, so d("T", 1, "a") logs "1a". When the second argument
     * is a String, Java picks the format overload instead.
     */
    public static void d(String tag, Object... values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            stringBuilder.append(values[i]);
        }
        Logger.d(tag, stringBuilder.toString());
    }

    /**
     * getTagName runs once for each output, and each run walks the stack to name the class that
     * called d.
     */
    public static void d(String text) {
        if (mPrintLog) {
            Log.d(getTagName(), getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text));
        }
    }

    public static void d(String tag, String format, Object... args) {
        // Because this goes through another d, the call-site prefix from getLogMsg reports this
        // Logger method rather than the original caller.
        Logger.d(tag, String.format(format, args));
    }

    public static void w(String tag, String text, Throwable tr) {
        if (mPrintLog) {
            Log.w(tag, getLogMsg(text), tr);
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text) + tr.toString());
        }
    }

    public static void w(String tag, String text) {
        if (mPrintLog) {
            Log.w(tag, getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text));
        }
    }

    public static void w(String text) {
        if (mPrintLog) {
            Log.w(getTagName(), getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text));
        }
    }

    public static void w(String tag, String format, Object... args) {
        Logger.w(tag, String.format(format, args));
    }

    public static void w(String tag, Object... values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            stringBuilder.append(values[i]);
        }
        Logger.w(tag, stringBuilder.toString());
    }

    public static void e(String tag, String text, Throwable tr) {
        if (mPrintLog) {
            Log.e(tag, getLogMsg(text), tr);
        }
        if (mLogToFile) {
            // The file entry is built from getTagName(), not from the tag argument.
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text) + "--" + tr.toString());
        }
    }

    public static void e(String TAG, String text) {
        if (mPrintLog) {
            Log.e(TAG, getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, TAG + "--" + getLogMsg(text));
        }
    }

    public static void e(String text) {
        if (mPrintLog) {
            Log.e(getTagName(), getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text));
        }
    }

    public static void e(String TAG, String format, Object... args) {
        Logger.e(TAG, String.format(format, args));
    }

    public static void e(String TAG, Object... values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            stringBuilder.append(values[i]);
        }
        Logger.e(TAG, stringBuilder.toString());
    }

    public static void i(String TAG, String text) {
        if (mPrintLog) {
            Log.i(TAG, getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, TAG + "--" + getLogMsg(text));
        }
    }

    public static void i(String tag, String text, Throwable tr) {
        if (mPrintLog) {
            Log.i(tag, getLogMsg(text), tr);
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text) + tr.toString());
        }
    }

    public static void i(String tag, Object... values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            stringBuilder.append(values[i]);
        }
        Logger.i(tag, stringBuilder.toString());
    }

    public static void i(String text) {
        if (mPrintLog) {
            Log.i(getTagName(), getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text));
        }
    }

    public static void i(String tag, String format, Object... args) {
        Logger.i(tag, String.format(format, args));
    }

    public static void v(String tag, String text) {
        if (mPrintLog) {
            Log.v(tag, getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text));
        }
    }

    public static void v(String text) {
        if (mPrintLog) {
            Log.v(getTagName(), getLogMsg(text));
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, getTagName() + "--" + getLogMsg(text));
        }
    }

    public static void v(String tag, String text, Throwable tr) {
        if (mPrintLog) {
            Log.v(tag, getLogMsg(text), tr);
        }
        if (mLogToFile) {
            Logger.logToFile(mLogDir, tag + "--" + getLogMsg(text) + tr.toString());
        }
    }

    public static void v(String tag, Object... values) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            stringBuilder.append(values[i]);
        }
        Logger.v(tag, stringBuilder.toString());
    }

    public static void v(String tag, String format, Object... args) {
        Logger.v(tag, String.format(format, args));
    }

    /**
     * Writes only to logcat, whatever mPrintLog and mLogToFile say; any level other than 0 to 4
     * falls back to debug.
     */
    public static void log( String msg){
        String tag = getTagName();
        String messageString = getLogMsg(msg);

        switch (mLogLevel) {
            case VERBOSE:
                Log.v(tag, messageString);
                break;
            case DEBUG:
                Log.d(tag, messageString);
                break;
            case INFO:
                Log.i(tag, messageString);
                break;
            case WARN:
                Log.w(tag, messageString);
                break;
            case ERROR:
                Log.e(tag, messageString);
                break;
            default:
                Log.d(tag, messageString);
                break;
        }
    }

    public static void log(String msg, Throwable tr) {
        String tag = getTagName();
        String messageString = getLogMsg(msg);

        switch (mLogLevel) {
            case VERBOSE:
                Log.v(tag, messageString, tr);
                break;
            case DEBUG:
                Log.d(tag, messageString, tr);
                break;
            case INFO:
                Log.i(tag, messageString, tr);
                break;
            case WARN:
                Log.w(tag, messageString, tr);
                break;
            case ERROR:
                Log.e(tag, messageString, tr);
                break;
            default:
                Log.d(tag, messageString, tr);
                break;
        }
    }

    /**
     * Posting a flush after every dump makes the background thread write each entry at once
     * instead of waiting for a batch of 50.
     */
    public static void logToFile( String logDir, String msg){
        if (mLogToFile) {
            InternalFileLogger.getInstance(logDir).dumpLog(msg);
            InternalFileLogger.getInstance(logDir).flushLog();
        }
    }

    /**
     * The entry stays queued until 50 have built up or a later flush runs.
     */
    public static void logToFileWithOutFlush(String logDir, String msg) {
        if (mLogToFile) {
            InternalFileLogger.getInstance(logDir).dumpLog(msg);
        }
    }


    public static void logFlushlog( String logDir)
    {
        if (mLogToFile) {
            InternalFileLogger.getInstance(logDir).flushLog();
        }
    }

    private static String getTagName() {
        // simple class name of the caller; for nested classes, the part after '$'
        StackTraceElement[] sts = new Throwable().fillInStackTrace().getStackTrace();
        // Index 0 is this method and index 1 the Logger method that called it, so index 2 is that
        // method's caller.
        String tagName = sts[2].getClassName();
        if (tagName.contains("$")) {
            // Only the second segment is kept, so "com.x.Outer$Inner$Deep" gives "Inner" and an
            // anonymous class "com.x.Outer$1" gives "1".
            tagName = tagName.split("\\$")[1];
        } else if (tagName.contains(".")) {
            tagName = tagName.split("\\.")[tagName.split("\\.").length - 1];
        }
        return tagName;
    }

    /**
     * Null text becomes "". With the call-site prefix on, the result looks like
     * "{Thread:main,com.x.Foo.bar(Foo.java:42)} - text".
     */
    private static String getLogMsg(String str) {

        if (str == null) {
            str = "";
        }

        if (!mIsPrintAssist) {
            return str;
        }

        // Index 2 is the caller of the level method, so wrapper overloads report Logger itself as
        // the location.
        StackTraceElement[] sts = new Throwable().fillInStackTrace().getStackTrace();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Thread:").append(Thread.currentThread().getName()).append(",");
        stringBuilder.append(sts[2].getClassName()).append(".").append(sts[2].getMethodName());
        stringBuilder.append("(").append(sts[2].getFileName()).append(":").append(sts[2].getLineNumber()).append(")");

        StringBuilder finalBuilder = new StringBuilder();
        finalBuilder.append("{").append(stringBuilder.toString()).append("} - ").append(str);

        return finalBuilder.toString();
    }

    public static void printfStackTrace(String tag) {
        // The trace is taken inside this method, so its first frames are the trace-taking calls
        // themselves.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        Logger.d(tag, "--->stackTrace: ");
        for (int i = 0; i < stackTrace.length; i++) {
            Logger.d(tag, "" + stackTrace[i].toString());
        }
        Logger.d(tag, "<---stackTrace end!");

    }

    /**
     * A null array gives ""; each frame ends with a newline.
     */
    public static String stackTraceToString(StackTraceElement[] stackStrace) {
        StringBuilder stringBuilder = new StringBuilder();
        if (null != stackStrace) {
            for (int i = 0; i < stackStrace.length; i++) {
                stringBuilder.append(stackStrace[i].toString()).append("\n");
            }
        }
        return stringBuilder.toString();
    }

    public static void json(String TAG, JsonObject jsonObject) {
        // The Gson object is turned into text and parsed again with org.json so that it can be
        // indented.
        json(TAG, jsonObject.toString());
    }

    public static void json(String TAG, JSONObject jsonObject) {
        json(TAG, jsonObject.toString());
    }

    /**
     * The text is trimmed and the parser is chosen by its first character, then printed with an
     * indent of 2 through d. The empty and invalid cases call the tag-less d and e from inside
     * Logger, so their tag comes out as "Logger".
     */
    public static void json(String TAG, String message) {

        if (TextUtils.isEmpty(message)) {
            d("Empty/Null json content");
            return;
        }

        try {
            message = message.trim();
            if (message.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(message);
                String indentMessage = jsonObject.toString(JSON_INDENT);
                d(TAG,indentMessage);
                return;
            }
            if (message.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(message);
                String indentMessage = jsonArray.toString(JSON_INDENT);
                d(TAG,indentMessage);
                return;
            }
            // Text that starts with neither "{" nor "[", as well as text that fails to parse, ends
            // up with the same message.
            e("Invalid Json");
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

}
