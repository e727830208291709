/*
 * Runs download tasks for the transfer manager. start decides whether a task may run now. When the
 * network check fails or the running-download limit is reached, it marks the task WAITING with a
 * failure status; otherwise it marks it RUNNING and hands a DownloadThread to the shared executor.
 * A task already recorded as SUCCESS is first rechecked against its file on disk. Running counts
 * and limits come from TransMgr, while task records are kept in both the task storage and
 * TransMgr.
 */
package com.xiaomi.filetransfer.engine;

import android.text.TextUtils;

import com.xiaomi.filetransfer.core.Command;
import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.DownloadRequest;
import com.xiaomi.filetransfer.core.Request;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.core.TransMgr;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadEngine extends RealEngine {

	public DownloadEngine(TransMgr transMgr, ThreadPoolExecutor executor,
			SchedulerEngine schedulerEngine) {
		super(transMgr, executor, schedulerEngine);
	}

	@Override
	public int getRunningTaskCount() {
		return mTransMgr.findRunningTaskCount(Request.TransType.DOWNLOAD);
	}

	@Override
	public int getMaxRunningTask() {
		return mTransMgr.getMaxDownloadTasks();
	}

	/**
	 * A true delayRetry bumps the task's retry count before the thread is queued; the transfer
	 * itself runs on an executor thread, not on the caller's.
	 */
	public void doStart(Task task, boolean delayRetry) {
		if (delayRetry) {
			task.addRetryCount();
		}
		mExecutor.submit(new DownloadThread(mContext, task, this));
	}

	@Override
	public void deleteTaskInfo(Task task) {
		// The downloaded or partial file is removed before the task is dropped from storage and
		// from TransMgr.
		File file = new File(task.getFile());
		if (file.exists()) {
			file.delete();
		}
		mTaskStorage.removeTask(task);
		mTransMgr.removeDownloadTask(task);
	}

	@Override
	public void notifyReScheduler() {
		Request request = new DownloadRequest.Builder().setUrl(
				"http://download/reschduler").build();
		sendCommand(new Command(Command.CmdType.RESCHDULE, request), 500L);
	}

	@Override
	public void start(Task task, boolean retryFlag) {
		int running = getRunningTaskCount();

		int state = task.getStateCode();

		// already running
		if (state == State.TaskState.RUNNING) {
			return;
		}
		// finished before: the file on disk decides whether it is really complete
		if (state == State.TaskState.SUCCESS) {
			String filePath = task.getFile();
			if (!TextUtils.isEmpty(filePath)) {
				File file = new File(filePath);
				// A file whose length equals the stored total counts as done and only re-reports
				// success. A missing, shorter or longer file is reset, and the task goes on to
				// start again. An empty path skips both steps and starts without a reset.
				if (file.exists() && file.length() == task.getTotalLen()) {
					task.onSuccess();
					return;
				} else {
					resetTask(task);
				}
			}
		}
		if (!checkNetStatus(mTransMgr.getContext(), task)) {
			task.setStateCode(State.TaskState.WAITING);
			task.setStatusCode(Constant.StatusCode.STATUS_BAD_NET_TYPE);
			task.onFail(Constant.StatusCode.STATUS_BAD_NET_TYPE, "wait network");
			return;
		}
		if (running >= getMaxRunningTask()) {
			task.setStateCode(State.TaskState.WAITING);
			task.setStatusCode(Constant.StatusCode.STATUS_TOO_MANY_TASK);
			task.onFail(Constant.StatusCode.STATUS_TOO_MANY_TASK,
					"too many download job running, please waiting");
			return;
		}
		task.setStateCode(State.TaskState.RUNNING);
		doStart(task, retryFlag);
	}

	/**
	 * Keeps the partial file but rewinds the counters. Retries and progress go to zero, and the
	 * transferred byte count is taken from the file length (0 if the file is missing), so the next
	 * thread resumes from what is really on disk.
	 */
	public void resetTask(Task task) {
		task.setRetryCount(0);
		task.setProgress(0.0f);
		File file = new File(task.getFile());

		long fileLen = file.exists() ? file.length() : 0;
		if (fileLen != task.getTransferedByte()) {
			// 以实际文件大小为准
			task.setTransferedByte(fileLen);
		}
		mTaskStorage.updateTask(task);
	}

	@Override
	public void addNewTask(Task task) {
		mTransMgr.addDownloadTask(task);
	}
}
