/*
 * Describes one HTTP download. The Builder collects the URL, expected MD5, target file, network
 * type, callback and headers. The constructor passes the shared parts to Request, which checks the
 * scheme, and then records the download-specific ones. checkParam supplies a target path from the
 * Configuration when none was given, and two requests are equal when their URLs are equal.
 */
package com.xiaomi.filetransfer.core;

import android.text.TextUtils;

import com.xiaomi.filetransfer.utils.FileUtil;

import java.io.File;
import java.util.Map;

public class DownloadRequest extends Request {
    public static class Builder {
        public String mUri;
        public String mMd5;
        public String mFile;
        public int mNetType = Constant.NetType.ALL;
        public TransCallback mCallback;
        public String mUserAgent;
        public Map<String, String> mHeaders;

        public Builder() {
        }

        public Builder setUrl(String url) {
            mUri = url;
            return this;
        }

        public Builder setMd5(String md5) {
            mMd5 = md5;
            return this;
        }

        public Builder setFile(String file) {
            mFile = file;
            return this;
        }

        public Builder setNetType(int type) {
            mNetType = type;
            return this;
        }

        public Builder setCallback(TransCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder setHttpHeaders(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Request build() {
            return new DownloadRequest(this);
        }
    }

    public DownloadRequest(DownloadRequest.Builder builder) {
        // super runs first, so a URL that is not http or https throws before mType, mFile or mMd5
        // are assigned.
        super(builder.mUri, builder.mNetType, builder.mCallback, builder.mUserAgent, builder.mHeaders);
        mType = TransType.DOWNLOAD;
        mFile = builder.mFile;
        mMd5 = builder.mMd5;
    }

    @Override
    public void checkParam(Configuration conf) {
        // without an explicit target file, download into the configured directory
        if (TextUtils.isEmpty(mFile)) {
            // Example: if getFileName returns a.apk and the directory is /sdcard/dl, mFile becomes
            // /sdcard/dl/a.apk. A null directory is concatenated as the text "null".
            String fileName = FileUtil.getFileName(mUri);
            mFile = conf.mTargetDownPath + File.separator + fileName;
        }
    }

    @Override
    public boolean equals(Request req) {
        if (this == req) {
            return true;
        }
        // Only the URL string is compared, so requests that differ in file, MD5 or network type
        // still count as equal. hashCode uses the same field so the two agree.
        if (mUri.equals(req.mUri)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }
}
