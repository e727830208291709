/*
 * Base class for transfer requests. The constructor accepts only http or https URLs and stores the
 * fields every transfer shares. Subclasses set the type, file and MD5, define equality through
 * equals(Request) and hashCode, and complete missing parameters in checkParam before the scheduler
 * looks the request up.
 */
package com.xiaomi.filetransfer.core;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public abstract class Request {
    @Retention(RetentionPolicy.SOURCE)
    public @interface TransType {
        int DOWNLOAD = 1;
        int UPLOAD = 2;
    }

    protected String mUri;
    protected String mFile;
    protected String mMd5;
    protected int mNetType;
    protected TransCallback mCallback;
    protected int mType;
    protected String mUserAgent;
    protected Map<String, String> mHeaders;

    public Request(String url, int netType, TransCallback callback, String userAgent, Map<String, String> headers) {
        mUri = url;
        Uri parsed = Uri.parse(mUri);
        if (parsed == null) {
            throw new NullPointerException("file uri should not be null!!");
        } else {
            String scheme = parsed.getScheme();
            if (scheme == null || !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                throw new IllegalArgumentException("only support http protocol now!!");
            } else {
                mNetType = netType;
                mCallback = callback;
                mUserAgent = userAgent;
                mHeaders = headers;
            }
        }
    }

    public String getUri() {
        return mUri;
    }

    public String getMd5() {
        return mMd5;
    }

    public int getNetType() {
        return mNetType;
    }

    public String getFile() {
        return mFile;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public Map<String, String> getHttpHeaders() {
        return mHeaders;
    }

    public TransCallback getCallback() {
        return mCallback;
    }

    public int getRequestType() {
        return mType;
    }

    public abstract boolean equals(Request request);

    public abstract int hashCode();

    /**
     * SchedulerHandler calls this with the manager's Configuration before matching the request to
     * a task. Implementations may change the request, as DownloadRequest does when it fills mFile.
     */
    abstract public void checkParam(Configuration conf);
}
