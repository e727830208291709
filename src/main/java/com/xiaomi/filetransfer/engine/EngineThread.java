/*
 * Provides the Runnable shell shared by transfer threads. It copies the task into a fresh
 * InnerState, parses the URL, takes a partial wake lock, and calls the subclass's executeTransfer
 * between RUNNING and SUCCESS reports to the engine. A StopRequestException or any other throwable
 * ends the run with a PAUSED or FAIL report instead of escaping. The wake lock is released in the
 * finally block whenever one was created.
 */
package com.xiaomi.filetransfer.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.StopRequestException;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.utils.Logger;
import com.xiaomi.filetransfer.utils.StringUtil;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public abstract class EngineThread implements Runnable {

	private static final String TAG = "FileTransfer";

	/**
	 * This class contains all the state information for a download.
	 */
	static class InnerState {
		private static final int TYPE_NONE = -1;
		public String mRequestUri;
		public String mFile;
		public String mMD5;

		public String mMimeType;
		public int mRedirectionCount;
		public URL mUrl;
		public int mRetryAfter = 0;
		public boolean mGotData = false;
		/**
		 * -1 marks an unknown total; the constructor overwrites it with the task's stored length.
		 */
		public long mTotalBytes = -1;
		public long mCurrentBytes = 0;
		public String mHeaderETag;
		public boolean mContinuingDownload = false;
		public long mBytesNotified = 0;
		public long mTimeLastNotification = 0;
		public String mContentDisposition;
		public String mContentLocation;
		public int mNetworkType = TYPE_NONE;

		public long mSpeedSampleStart;
		public long mSpeedSampleBytes;
		public float mSpeed;

		/**
		 * Each run starts from the task's persisted address, file, MD5, total and transferred
		 * bytes; every other field begins at its default.
		 */
		@SuppressLint("NewApi")
		public InnerState(Task task) {
			mRequestUri = task.getUriString();
			mFile = task.getFile();
			mMD5 = task.getMd5();
			mTotalBytes = task.getTotalLen();
			mCurrentBytes = task.getTransferedByte();
		}
	}

	protected static final int HTTP_TEMP_REDIRECT = 307;
	protected Task mTask;
	protected Context mContext;
	protected RealEngine mEngine;

	public EngineThread(Context context, Task task, RealEngine engine) {
		mTask = task;
		mContext = context;
		mEngine = engine;
	}

	@Override
	public void run() {
		// Exceptions that still escape runInternal are only logged here.
		try {
			runInternal();
		} catch (Exception e) {
			Logger.d(TAG, e.toString());
		}
	}

	public abstract void executeTransfer(InnerState state) throws StopRequestException;
	
	public void runInternal() {
		InnerState state = new InnerState(mTask);
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = null;
		try {
			try {
				// A malformed address fails the task with STATUS_BAD_REQUEST before any wake lock
				// is taken.
				state.mUrl = new URL(state.mRequestUri);
			} catch (MalformedURLException e) {
				throw new StopRequestException(Constant.StatusCode.STATUS_BAD_REQUEST, e);
			}
			try {
				// If the wake lock cannot be taken, the failure is logged and the transfer goes
				// ahead without it.
				wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
				wl.acquire();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mEngine.onTaskStateChange(mTask, State.TaskState.RUNNING);
			executeTransfer(state);
			mEngine.onTaskStateChange(mTask, State.TaskState.SUCCESS);
		} catch (StopRequestException e) {
			// a user pause or a server error (both 500) pauses the task, anything else fails it
			if (e.getFinalStatus() == Constant.StatusCode.STATUS_PAUSE) {
				// Only STATUS_PAUSE leads to PAUSED; every other status, server errors included,
				// is reported as FAIL together with the exception.
				mEngine.onTaskStateChange(mTask, State.TaskState.PAUSED, e);
			} else {
				mEngine.onTaskStateChange(mTask, State.TaskState.FAIL, e);
			}
		} catch (Throwable th) {
			// Any other throwable, runtime errors included, is reported as FAIL, wrapped in a
			// STATUS_UNKNOWN_ERROR exception carrying the original message.
			String message = th.getMessage();
			Logger.e(TAG, "Exception for task: " + mTask.getUriString() + ": "
					+ message);
			mEngine.onTaskStateChange(mTask, State.TaskState.FAIL, new StopRequestException(Constant.StatusCode.STATUS_UNKNOWN_ERROR, message));
		} finally {
			if (wl != null) {
				wl.release();
			}
		}
		return;
	}

	/** Adds the request's own headers, kept with the task. */
	protected void addTaskHeaders(HttpURLConnection conn) {
		// Headers are stored on the task as one string and parsed into a map for each connection;
		// a null string adds nothing.
		if (mTask.getHeaderStr() != null) {
			Map<String, String> headers = StringUtil.str2Map(mTask.getHeaderStr());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.addRequestProperty(header.getKey(), header.getValue());
			}
		}
	}
}
