/*
 * Holds the transfer limits, the default download directory and a retry count. The no-argument
 * constructor gives 3 downloads, 3 uploads, 3 retries and no directory, while the Builder copies
 * whatever its setters received.
 */
package com.xiaomi.filetransfer.core;

public class Configuration {
    /**
     * Protected so code in the same package can read fields directly, as
     * DownloadRequest.checkParam does with mTargetDownPath.
     */
    protected int mMaxDownloadTasks;
    protected int mMaxUploadTask;
    protected String mTargetDownPath;
    protected int mRetry;

    public Configuration() {
        mMaxDownloadTasks = 3;
        mMaxUploadTask = 3;
        mTargetDownPath = null;
        mRetry = 3;
    }

    public Configuration(Configuration.Builder builder) {
        mMaxDownloadTasks = builder.mMaxDownloadTasks;
        mMaxUploadTask = builder.mMaxUploadTask;
        mTargetDownPath = builder.mTargetDownloadPath;
        mRetry = builder.mRetry;
    }

    /**
     * Fields never set here stay at Java's 0 or null rather than the no-argument defaults of 3.
     * build can be called more than once, and each call copies the values as they are then.
     */
    public static class Builder {
        private int mMaxDownloadTasks;
        private int mMaxUploadTask;
        private String mTargetDownloadPath;
        private int mRetry;

        public Builder setMaxDownloadTasks(int num) {
            mMaxDownloadTasks = num;
            return this;
        }

        public Builder setMaxUploadTasks(int num) {
            mMaxUploadTask = num;
            return this;
        }

        public Builder setTargetDwonloadPath(String path) {
            mTargetDownloadPath = path;
            return this;
        }

        public Builder setMaxRetry(int retry) {
            mRetry = retry;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
