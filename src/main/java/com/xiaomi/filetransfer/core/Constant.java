/*
 * Gathers shared constants: a debug flag, log tag, buffer size, redirect limit, status codes for
 * task outcomes, network types and a default User-Agent. The User-Agent is built once, when the
 * class loads, from the device's build properties. statusCode2Str maps status codes to short text.
 */
package com.xiaomi.filetransfer.core;

import android.text.TextUtils;

public class Constant {
    public static final boolean DEBUG = true;

    public static final String TAG = "FileTransfer";
    /**
     * 1024 * 128 = 131072 bytes (128 KiB). Like MAX_REDIRECTION it is not final, so other code can
     * change it at runtime.
     */
    public static int BUFFER_SIZE = 1024 * 128;
    public static int MAX_REDIRECTION = 5;
    public static final String DEFAULT_USER_AGENT;

    static {
        // Produces "prefix/RELEASE (Linux; U; Android RELEASE; MODEL Build/ID)" and drops each
        // part whose source is empty. For example, release 9, model M1 and id ABC give "prefix/9
        // (Linux; U; Android 9; M1 Build/ABC)".
        StringBuilder sb = new StringBuilder();
        boolean hasRelease = !TextUtils.isEmpty(android.os.Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(android.os.Build.ID);
        // The model is added only on release builds, where CODENAME is "REL". A preview build
        // leaves it out even when MODEL is set.
        boolean hasModel = "REL".equals(android.os.Build.VERSION.CODENAME)
                && !TextUtils.isEmpty(android.os.Build.MODEL);

        sb.append("XiaomiFileTransfer");
        if (hasRelease) {
            sb.append("/");
            sb.append(android.os.Build.VERSION.RELEASE);
        }

        sb.append(" (Linux; U; Android");
        if (hasRelease) {
            sb.append(" ");
            sb.append(android.os.Build.VERSION.RELEASE);
        }

        // The semicolon is written only when something follows it. With neither model nor id the
        // text ends "Android 9)", and with release also empty it ends "(Linux; U; Android)".
        if (hasModel || hasId) {
            sb.append(";");
            if (hasModel) {
                sb.append(" ");
                sb.append(android.os.Build.MODEL);
            }
            if (hasId) {
                sb.append(" Build/");
                sb.append(android.os.Build.ID);
            }
        }
        sb.append(")");
        DEFAULT_USER_AGENT = sb.toString();
    }

    /**
     * Two groups of ints: 400–501 for transfer outcomes and 1001–1007 for task-management checks.
     * They are not declared in numeric order (1005 comes before 1004), so match on names, never on
     * position.
     */
    public class StatusCode {
        public static final int STATUS_FILE_MD5_ERROR = 400;
        public static final int STATUS_BAD_REQUEST = 413;
        public static final int STATUS_CANNOT_RESUME = 489;
        public static final int STATUS_UNKNOWN_ERROR = 491;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_UNHANDLED_REDIRECT = 493;
        public static final int STATUS_UNHANDLED_HTTP_CODE = 494;
        public static final int STATUS_HTTP_DATA_ERROR = 495;
        public static final int STATUS_TOO_MANY_REDIRECTS = 497;
        public static final int STATUS_PAUSE = 500;
        public static final int STATUS_STOP = 501;

        public static final int STATUS_TASK_NOT_EXIST = 1001;
        public static final int STATUS_TASK_NOT_PAUSED = 1002;
        public static final int STATUS_TASK_NOT_RUNNING = 1003;
        public static final int STATUS_TOO_MANY_TASK = 1005;
        public static final int STATUS_BAD_NET_TYPE = 1004;
        public static final int STATUS_INVALID_PATH = 1006;
        public static final int STATUS_INSUFFICIENT_SPACE = 1007;
    }

    /**
     * ALL is the value DownloadRequest.Builder starts with, so a request built without setNetType
     * allows any network.
     */
    public class NetType {
        public static final int WIFI = 10;
        public static final int MOBILE = 11;
        public static final int ALL = 100;
    }

    public static String statusCode2Str(int code) {
        // Any code without a case below, such as 0, returns this default.
        String str = "unknow status";
        switch (code) {
            case StatusCode.STATUS_TASK_NOT_EXIST:
                str = "task not exist";
                break;
            case StatusCode.STATUS_TASK_NOT_PAUSED:
                str = "task not paused";
                break;
            case StatusCode.STATUS_TASK_NOT_RUNNING:
                str = "task not running";
                break;
            case StatusCode.STATUS_BAD_NET_TYPE:
                str = "net type dis-match";
                break;
            case StatusCode.STATUS_TOO_MANY_TASK:
                str = "too many tasks";
                break;
            case StatusCode.STATUS_PAUSE:
                str = "user pause";
                break;
            case StatusCode.STATUS_STOP:
                str = "user stop";
                break;
            case StatusCode.STATUS_FILE_MD5_ERROR:
                str = "file md5 check error";
                break;
            case StatusCode.STATUS_FILE_ERROR:
                str = "file error";
                break;
            case StatusCode.STATUS_UNKNOWN_ERROR:
                str = "unknown error";
                break;
            case StatusCode.STATUS_BAD_REQUEST:
                str = "bad request";
                break;
            case StatusCode.STATUS_HTTP_DATA_ERROR:
                str = "http data error";
                break;
            case StatusCode.STATUS_UNHANDLED_HTTP_CODE:
                str = "unhandled http code";
                break;
            case StatusCode.STATUS_CANNOT_RESUME:
                str = "can not resume";
                break;
            case StatusCode.STATUS_TOO_MANY_REDIRECTS:
                str = "too many redirects";
                break;
            case StatusCode.STATUS_UNHANDLED_REDIRECT:
                str = "unhandled redirect";
                break;
        }
        return str;
    }
}
