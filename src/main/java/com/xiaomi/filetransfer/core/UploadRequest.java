/*
 * Describes an upload: the builder collects url, file path, headers, user agent, callback, net
 * type and an md5 flag, and the constructor checks the file and, when asked, hashes it. Identity
 * rests on the file path alone, so two requests for the same file are equal whatever their url.
 */
package com.xiaomi.filetransfer.core;

import android.text.TextUtils;

import com.xiaomi.filetransfer.utils.MD5Util;

import java.io.File;
import java.util.Map;

public class UploadRequest extends Request {

    public UploadRequest(Builder builder) {
        super(builder.mUri, builder.mNetType, builder.mCallback, builder.mUserAgent, builder.mHeaders);
        mType = TransType.UPLOAD;
        mFile = builder.mFile;
        // Thrown during build, so an upload request never exists without a file path that exists
        // at that moment.
        if(TextUtils.isEmpty(mFile) || !new File(mFile).exists()) {
            throw new IllegalArgumentException("upload must has file");
        }

        // The hash is computed here, on the thread that calls build().
        if (builder.mMd5) {
            mMd5 = MD5Util.getFileMD5(new File(mFile));
        }
    }

    @Override
    public boolean equals(Request req) {
        if (this == req) {
            return true;
        }

        // Only paths are compared; mFile is non-null after the constructor, and a request with a
        // null file is simply unequal.
        if (mFile.equals(req.mFile)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mFile.hashCode();
    }

    @Override
    public void checkParam(Configuration configuration) {
        //do nothing
    }

    public static class Builder {
        public Map<String, String> mHeaders;
        public String mUri;
        public String mFile;
        public boolean mMd5;
        public String mUserAgent;
        public TransCallback mCallback;
        /**
         * Defaults to Constant.NetType.ALL unless setNetType is called.
         */
        public int mNetType = Constant.NetType.ALL;

        public Builder setUrl(String uri) {
            this.mUri = uri;
            return this;
        }

        public Builder setMd5(boolean md5) {
            this.mMd5 = md5;
            return this;
        }

        public Builder setFile(String file){
            this.mFile = file;
            return this;
        }

        public Builder setNetType(int netType) {
            mNetType = netType;
            return this;
        }

        public Builder setCallback(TransCallback callback) {
            this.mCallback = callback;
            return this;
        }

        /**
         * http header args
         */
        public Builder setHttpHeaders(Map<String, String> httpHeaders) {
            this.mHeaders = httpHeaders;
            return this;
        }

        public Request build() {
            return new UploadRequest(this);
        }
    }
}
