package com.xiaomi.filetransfer.engine;

import com.xiaomi.filetransfer.core.Command;
import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.Request;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.core.TransMgr;
import com.xiaomi.filetransfer.core.UploadRequest;

import java.util.concurrent.ThreadPoolExecutor;

public class UploadEngine extends RealEngine {

	public UploadEngine(TransMgr transMgr, ThreadPoolExecutor executor, SchedulerEngine schedulerEngine) {
		super(transMgr, executor, schedulerEngine);
	}

	@Override
	public void start(Task task, boolean retryFlag) {
		int runningCount = getRunningTaskCount();
		int oldStateCode = task.getStateCode();

		/* task is already running */
		if (oldStateCode == State.TaskState.RUNNING) {
			return;
		}

		if (oldStateCode == State.TaskState.SUCCESS) {
			task.onSuccess();
			return;
		}

		// wait for the network
		if (!checkNetStatus(mTransMgr.getContext(), task)) {
			// The task stays waiting (20) with status 1004 or 1005, so a later reschedule can
			// start it again.
			task.setStateCode(State.TaskState.WAITING);
			task.setStatusCode(Constant.StatusCode.STATUS_BAD_NET_TYPE);
			task.onFail(Constant.StatusCode.STATUS_BAD_NET_TYPE, "wait network");
			return;
		}

		// reach the max task num limits
		if (runningCount >= getMaxRunningTask()) {
			task.setStateCode(State.TaskState.WAITING);
			task.setStatusCode(Constant.StatusCode.STATUS_TOO_MANY_TASK);
			task.onFail(Constant.StatusCode.STATUS_TOO_MANY_TASK, "too many download job running, please waiting");
			return;
		}

		// The task is marked running before doStart, so a second start returns early.
		task.setStateCode(State.TaskState.RUNNING);

		doStart(task, retryFlag);

	}

	public void doStart(Task task, boolean retryFlag) {
		// Only retries count toward the limit checked by isTaskRetryable.
		if (retryFlag) {
			task.addRetryCount();
		}
		mExecutor.submit(new UploadThread(mContext, task, this));
	}

	/* get the number of running task in scheduler */
	@Override
	public int getRunningTaskCount() {
		return mTransMgr.findRunningTaskCount(Request.TransType.UPLOAD);
	}

	@Override
	public int getMaxRunningTask() {
		return mTransMgr.getMaxUploadTasks();
	}

	/* add task into uploadTaskMap manager */
	@Override
	public void addNewTask(Task task) {
		mTransMgr.addUploadTask(task);
	}

	@Override
	public void notifyReScheduler() {
		Request request = new UploadRequest.Builder().setUrl("http://upload/reschduler")
				.setFile(mContext.getFilesDir().getPath()).build();
		// The rescheduler runs after 500 ms. The upload request only selects the upload task map
		// by its request type; its file is any existing path, as UploadRequest requires one.
		sendCommand(new Command(Command.CmdType.RESCHDULE, request), 500);
	}

	@Override
	public void deleteTaskInfo(Task task) {

	}

}
