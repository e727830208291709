/*
 * Holds one transfer's settings (uri, destination file, md5, headers, user agent, net type, retry
 * limit) together with its changing progress: bytes done, total length, state, command, retry
 * count, timestamps and status code. Callers update these fields, and the task turns each real
 * state change, success, progress step, failure and verify into a TransCallback call run through
 * the callback executor. The callback is held only weakly, so when it was never set or has been
 * collected, events are only logged. Progress reports are throttled to jumps of more than ten
 * points plus the finishing value.
 */
package com.xiaomi.filetransfer.core;

import android.text.TextUtils;

import com.xiaomi.filetransfer.utils.Logger;
import com.xiaomi.filetransfer.utils.StringUtil;
import com.xiaomi.filetransfer.utils.ThreadUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

public class Task {
    public static final String TAG = "FileTransfer";

    /**
     * Source-only group of the command codes kept by setCommand; setCommand does not check that a
     * value belongs to it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskCmd {
        int NONE                                            = 10;
        int START                                           = 20;
        int STOP                                            = 30;
        int PAUSE                                           = 40;
        int RESUME                                          = 50;
    }

    /**
     * Package-private so other core classes can update it directly; onProgress divides it by
     * mTotalLen.
     */
    long mTransferedByte;
    /**
     * -1 marks the length as unknown; setTotalLen only replaces this marker.
     */
    long mTotalLen = -1;
    int  mMaxRetry;
    private int  mRetryCount;
    private long mCreateTimeStamp;
    private long mFinishTimeStamp;

    String mUri;
    String mMd5;
    protected int mType;
    String mFile;

    private int  mNetType;

    private State mState;
    /**
     * Null until a non-null callback is set; get() returns null once the listener is collected.
     */
    public WeakReference<TransCallback> mCallback;
    private Executor mCallbackExecutor;

    /**
     * Percentage last reported, used as the baseline of the ten-point throttle in onProgress.
     */
    private float mProgress;
    private int   mTaskCmd;
    String mUserAgent;

    public static final boolean DEBUG = true;
    public static final boolean DEBUG_PROGRESS = true;

    /**
     * Leaves every field at its default except the state, so setters must fill in uri, file and
     * the rest.
     */
    public Task(){
        mState = new State(State.TaskState.INIT);
    }

    /**
     * Creation time is taken now; the finish time stays 0 until onSuccess or onFail stamps it.
     */
    public Task(Request req, Configuration config) {
        this.mUri = req.mUri;
        this.mMd5 = req.mMd5;
        this.mFile = req.mFile;
        this.mUserAgent = req.mUserAgent;
        this.mMaxRetry = config.mRetry;
        this.mType = req.mType;
        this.mNetType = req.mNetType;
        setHeaders(req.mHeaders);
        setCallback(req.mCallback);
        mCreateTimeStamp = System.currentTimeMillis();
        mFinishTimeStamp = 0;
        mState = new State(State.TaskState.INIT);
    }

    public void setCommand(int cmd) {
        mTaskCmd = cmd;
    }

    public int getCommand(){
        return mTaskCmd;
    }

    /**
     * Setting the current state again does nothing, so onStateChange only fires on a real
     * transition, after the new code is stored.
     */
    public void setStateCode(int state) {
        if (mState.getStateCode() == state) {
            return;
        }
        int oldState = mState.getStateCode();
        mState.setStateCode(state);
        onStateChange(oldState, state);
    }

    public int getStateCode() {
        return mState.getStateCode();
    }

    public String getUriString() {
        return mUri;
    }

    public void setUriString(String uri) {
        this.mUri = uri;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    public String getFile() {
        return mFile;
    }

    public void setDestFile(String file) {
        this.mFile = file;
    }

    public long getTransferedByte() {
        return mTransferedByte;
    }

    public void setTransferedByte(long transferedByte) {
        this.mTransferedByte = transferedByte;
    }

    public long getTotalLen() {
        return mTotalLen;
    }

    public void setTotalLen(long totalLen) {
        // Only the first length given is kept; later calls are ignored even with a different
        // value, while a call passing -1 keeps the length unknown.
        if(this.mTotalLen == -1){
            this.mTotalLen = totalLen;
        }
    }

    public int getMaxRetry(){
        return mMaxRetry;
    }

    public void setMaxRetry(int maxRetry) {
        this.mMaxRetry = maxRetry;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
    }

    /**
     * Not bounded here; callers compare the count with getMaxRetry.
     */
    public void addRetryCount(){
        mRetryCount++;
    }

    public long getCreateTimeStamp() {
        return mCreateTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.mCreateTimeStamp = createTimeStamp;
    }

    public long getFinishTimeStamp() {
        return mFinishTimeStamp;
    }

    public void setFinishTimeStamp(long finishTimeStamp) {
        this.mFinishTimeStamp = finishTimeStamp;
    }

    public String getUserAgent(){
        return mUserAgent;
    }

    public void setUserAgent(String userAgent){
        this.mUserAgent = userAgent;
    }

    /**
     * A null callback keeps any earlier one instead of clearing it.
     */
    public void setCallback(TransCallback callback) {
        if (callback != null) {
            this.mCallback = new WeakReference<TransCallback>(callback);
        }
    }

    public int getTaskType() {
        return mType;
    }

    public void setTaskType(int type) {
        this.mType = type;
    }

    private int mStatusCode;
    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getNetType() {
        return mNetType;
    }

    public void setProgress(float progress) {
        this.mProgress = progress;
    }

    public void setNetType(int netType) {
        this.mNetType = netType;
    }

    private String mExtraStr;
    public void setExtraStr(String extra) {
        this.mExtraStr = extra;
    }

    public String getExtraStr() {
        return mExtraStr;
    }

    private Map<String, String> mHeaders;
    /**
     * Null when no headers were ever set.
     */
    public String getHeaderStr() {
        if (mHeaders == null) {
            return null;
        }

        return StringUtil.map2Str(mHeaders);
    }

    public void setHeaders(String headStr) {
        // An empty or null string leaves the current headers in place.
        if (!TextUtils.isEmpty(headStr)) {
            mHeaders = StringUtil.str2Map(headStr);
        }
    }

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    public void onSuccess() {
        mFinishTimeStamp = System.currentTimeMillis();
        // Read once and captured, so the runnable keeps a strong reference to the listener until
        // it runs.
        final TransCallback callback = mCallback == null ? null : mCallback.get();
        if (callback == null) {
            if (DEBUG) {
                Logger.d(TAG, "onSuccess: download " + mUri + " to: " + mFile);
            }
            return;
        }
        // The runnable reads mUri and mFile when it runs, not when it is queued.
        execInCallbackExecutor(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.d(TAG, "onSuccess: download " + mUri + " to: " + mFile);
                }
                callback.onSuccess(mUri,mFile);
            }
        });
    }

    public void onProgress(final float speed) {
        float progress = 0;
        // No report while the total is unknown or zero, before any byte arrives, or when the count
        // exceeds the total.
        if (mTotalLen <= 0
                || mTransferedByte <= 0
                || mTransferedByte > mTotalLen ) {
            return;
        }
        // Example: total 1000, last report 10, transferred 250 gives 25.0, a jump of 15, so it is
        // reported; 300 then gives 30.0, only 5 above 25, and is skipped; 1000 gives 100.0, at
        // least 99.99, and is always reported.
        progress = mTransferedByte * 100.0F / mTotalLen;

        // update every 10%
        if(progress - mProgress <= 10 && progress < 99.99 ){
            return;
        }

        // Updated before the callback check, so the throttle also limits the log-only path.
        mProgress = progress;

        // Fixed at queue time, unlike mUri, which the runnable reads later.
        final float newProgress = progress;
        final TransCallback callback = mCallback == null ? null : mCallback.get();
        if (callback == null) {
            if (DEBUG || DEBUG_PROGRESS) {
                Logger.d(TAG, "onProgress: download " + mUri + " at: " + newProgress + " with speed: "+ speed + "KB/s");
            }
            return;
        }
        execInCallbackExecutor(new Runnable() {
            @Override
            public void run() {
                if (DEBUG || DEBUG_PROGRESS) {
                    Logger.d(TAG, "onProgress: download " + mUri + " at: " + newProgress + " with speed: "+ speed + "KB/s");
                }
                callback.onProgress(mUri.toString(),newProgress,speed);
            }
        });
    }

    /**
     * The error code is passed to the listener's state parameter and turned into text only for the
     * log.
     */
    public void onFail(final int errCode, final String failMsg) {
        mFinishTimeStamp = System.currentTimeMillis();
        final TransCallback callback = mCallback == null ? null : mCallback.get();
        if (callback == null) {
            if (DEBUG) {
                Logger.d(TAG, "onFail: download " + mUri + " for: " + Constant.statusCode2Str(errCode));
            }
            return;
        }
        execInCallbackExecutor(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.d(TAG, "onFail: download " + mUri + " for: " + Constant.statusCode2Str(errCode));
                }
                callback.onFail(mUri.toString(), errCode, failMsg);
            }
        });
    }

    public void onStateChange(final int oldState, final int newState) {
        final TransCallback callback = mCallback == null ? null : mCallback.get();
        if (callback == null) {
            if (DEBUG) {
                Logger.d(TAG, "onStateChange: download " + mUri + " from: " + State.stateToStr(oldState) + " to: " + State.stateToStr(newState));
            }
            return;
        }
        execInCallbackExecutor(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.d(TAG, "onStateChange: download " + mUri + " from: " + State.stateToStr(oldState) + " to: " + State.stateToStr(newState));
                }
                callback.onStateChange(mUri.toString(), oldState, newState);
            }
        });
    }

    /**
     * Only notifies that an md5 check is happening; the task's state is not touched.
     */
    public void onVerify() {
        final TransCallback callback = mCallback == null ? null : mCallback.get();
        if (callback == null ) {
            if (DEBUG) {
                Logger.d(TAG, "onVerify: download " + mUri + " do md5 check");
            }
            return ;
        }

        execInCallbackExecutor(new Runnable() {
            @Override
            public void run() {
                if (DEBUG) {
                    Logger.d(TAG, "onVerify: download " + mUri + " do md5 check");
                }
                callback.onVerify(mUri.toString());
            }
        });
    }

    public void setCallbackExecutor(Executor executor) {
        this.mCallbackExecutor = executor;
    }

    /**
     * Uses whatever executor setCallbackExecutor stored, null if it was never called; how that
     * case is run is up to ThreadUtil.
     */
    private void execInCallbackExecutor(Runnable runnable) {
        ThreadUtil.execInExecutor(runnable, mCallbackExecutor);
    }
}
