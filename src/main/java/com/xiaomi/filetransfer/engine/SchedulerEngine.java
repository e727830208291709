/*
 * Receives each transfer command and acts on it, handing tasks to a download or upload engine
 * chosen by the task's type and created on first use. Start creates a task from the request, or
 * refreshes a stored one, then asks the engine to run it. Pause and stop only set a command flag
 * on a running task; the worker acts on that flag at its next progress sync through
 * RealEngine.onTaskCmd. Rescheduling fills a free slot with a waiting task, or else retries a
 * failed one. Commands for a missing task report the failure through the request's callback on the
 * callback executor.
 */
package com.xiaomi.filetransfer.engine;

import android.text.TextUtils;

import com.xiaomi.filetransfer.core.Command;
import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.Request;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.core.TransCallback;
import com.xiaomi.filetransfer.core.TransMgr;
import com.xiaomi.filetransfer.db.TaskStorage;
import com.xiaomi.filetransfer.utils.Logger;
import com.xiaomi.filetransfer.utils.ThreadUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * scheduler engine, control tasks to run 
 */
public class SchedulerEngine {
	
	/**
	 * Turns on the command logging in onCommand and the response-code logging in UploadThread.
	 */
	public static final boolean DEBUG = true;
	public static final String TAG = "FileTransfer";

	/*transfer mgr. Proxy of transfer library*/
	protected TransMgr mTransMgr;
	
	/**
	 * Created on the first download task; through its constructor it shares this scheduler's
	 * TaskStorage.
	 */
	private RealEngine mDownloadEngine;
	
	/**
	 * Created on the first task of any type other than download.
	 */
	private RealEngine mUploadEngine;
	
	/*executor that runs the task callbacks*/
	private Executor mCallbackExecutor;
	
	/*sqlite database of task info */
    private TaskStorage mTaskStorage;
	
    /**
     * create SchedulerEngine
     * @param mgr: transMgr
     * @param callbackExecutor: callback executor
     */
	public SchedulerEngine(TransMgr mgr, Executor callbackExecutor) {
		mTransMgr = mgr; 
		mTaskStorage = new TaskStorage(mTransMgr.getContext());
		mCallbackExecutor = callbackExecutor;
	}
	
	public TaskStorage getTaskStorage() {
		return mTaskStorage;
	}
	
	/**
	 * A null task means no existing task was found for the request; the handlers then create one
	 * on start or report STATUS_TASK_NOT_EXIST.
	 */
	public void onCommand(Command command, Task task) {
		int cmd = command.getCmd();
		if (DEBUG) {
			Logger.d(TAG, "run cmd: "+Command.cmd2Str(cmd));
			
			if(command.getRequest() != null) {
				Logger.d(TAG, " task url: "+command.getRequest().getUri());
			} else if (task != null) {
				Logger.d(TAG, " task url: "+task.getUriString());
			}
		}
		
		
		// Has no default case, so an unknown command type does nothing.
		switch(cmd) {
			case Command.CmdType.START:
				start(command, task);
				break;
			case Command.CmdType.STOP:
				stop(command, task);
				break;
			case Command.CmdType.RESUME:
				resume(command, task);
				break;
			case Command.CmdType.PAUSE:
				pause(command, task);
				break;
			case Command.CmdType.RESCHDULE:
				onRescheduler(command);
				break;
			case Command.CmdType.SYNCTASK:
				onSyncTask(command);
		}
	}
	
	/**
	 * Returns null only for a null task; every caller in this class passes a non-null task.
	 */
	private RealEngine getRealEngine(Task task) {
		if(task != null) {
			if(task.getTaskType() == Request.TransType.DOWNLOAD) {
				if(mDownloadEngine == null) {
					mDownloadEngine = new DownloadEngine(mTransMgr, mTransMgr.getDownloadPool(), this);
				}
				
				return mDownloadEngine;
			} else {
				if(mUploadEngine == null) {
					mUploadEngine = new UploadEngine(mTransMgr, mTransMgr.getUploadPool(), this);
				}
				
				return mUploadEngine;
			}
		}
		
		return null;
	}
	
	/**
	 * Loads every stored task, corrects its state and registers it in its engine's task map
	 * without starting it; a null or empty list does nothing.
	 */
	private void onSyncTask(Command command) {
		ArrayList<Task> allTaskList = mTaskStorage.getAllTasks();	
		if(allTaskList != null && !allTaskList.isEmpty()) {
			for(Task task : allTaskList) {
				keepTaskConsistence(task);
				getRealEngine(task).addNewTask(task);
			}
		}
	}
	
	/*a task stored as running goes back to waiting; download bytes follow the file on disk*/
	private void keepTaskConsistence(Task task) {
		// Makes the task visible to the rescheduler's scan for waiting tasks.
		if(task.getStateCode() == State.TaskState.RUNNING) {
			task.setStateCode(State.TaskState.WAITING);
		}
    	
		// A download's transferred bytes follow the file on disk, and become 0 when the file is
		// missing. For example, stored 4096 with a 3000-byte file gives 3000. An upload's file is
		// its source, so its count stays.
		long transferBytes = task.getTransferedByte();
    	long realByte = 0;
    	File file = new File(task.getFile());
    	if(file.exists()) {
    		realByte = file.length();
    	}
    	if(task.getTaskType() == Request.TransType.DOWNLOAD && realByte != transferBytes) {
    		task.setTransferedByte(realByte);
    	}
	}
	
	private void onRescheduler(Command command) {
		// The command must carry a request; only its type is used here, to pick the task limit and
		// the task map.
		int requestType = command.getRequest().getRequestType();
		
		/*task is full*/
		int maxTasks = requestType == Request.TransType.DOWNLOAD ? mTransMgr.getMaxDownloadTasks() : mTransMgr.getMaxUploadTasks();
		// For example, with a limit of 2 and 2 running tasks, nothing is started.
		if(mTransMgr.findRunningTaskCount(requestType) >= maxTasks) {
			return;
		}
		
		boolean hasPendingTask = false;
		ConcurrentHashMap<String, Task> taskList;
		if(requestType == Request.TransType.DOWNLOAD) {
			taskList = mTransMgr.getDownloadTasks();
		} else {
			taskList = mTransMgr.getUplaodTasks();
		}

		/*start next task*/
		for (Map.Entry<String, Task> entry : taskList.entrySet()) {
			Task task = entry.getValue();
			if(task.getStateCode() == State.TaskState.WAITING) {
				// The engine may leave the task waiting again; UploadEngine does this when the
				// network is unsuitable or the limit is reached.
				getRealEngine(task).start(task, false);
				hasPendingTask = true;
				break;
			}
		}
		
		/*wake mgr monitor*/
		if(hasPendingTask) {
			mTransMgr.notifySchdulerTransfer(requestType, 0);
			return;
		}
		
		/*resume the first retryable task*/
		for (Map.Entry<String, Task> entry : taskList.entrySet()) {
			Task task = entry.getValue();
			if(task.getStateCode() == State.TaskState.FAIL) {
				/*start the task again as a retry*/
				if(isTaskRetryable(task)) {
					// A true retry flag makes the engine count the attempt; UploadEngine.doStart
					// increments the retry count.
					getRealEngine(task).start(task, true);
					hasPendingTask = true;
					break;
				/*remove this task*/
				} else {
					// A null command is allowed here: the task is not null and has failed rather
					// than running, so remove deletes its info directly.
					remove(null, task);
				}
			}
		}
		/*wake mgr monitor*/
		if(hasPendingTask) {
			mTransMgr.notifySchdulerTransfer(requestType, 0);
			return;
		}
		
		/*no job todo, even failed job, quit transfer*/
		return;
	}

	/**
	 * Only a paused task can be resumed; resuming goes through start, so the request's details are
	 * applied to the task again.
	 */
	private void resume(final Command command, Task task) {
		if (task == null) {
			final Request request = command.getRequest();
			final TransCallback callback = request.getCallback();
			if (callback != null) {
				ThreadUtil.execInExecutor(new Runnable() {
					@Override
					public void run() {
						callback.onFail(request.getUri(), Constant.StatusCode.STATUS_TASK_NOT_EXIST, "try to resume not exist task");
					}				
				}, mCallbackExecutor);
			}
			return;
		}

		// The error goes to the task's own callback, and the task is left unchanged.
		if (task.getStateCode() != State.TaskState.PAUSED) {
			task.onFail(Constant.StatusCode.STATUS_TASK_NOT_PAUSED, "try to resume not puased task");
			return;
		}

		start(command, task);
	}
	
	private void pause(final Command command, Task task) {
		if (task == null) {
			final Request request = command.getRequest();
			final TransCallback callback = request.getCallback();
			if (callback != null) {
				ThreadUtil.execInExecutor(new Runnable() {
					@Override
					public void run() {
						callback.onFail(request.getUri(), Constant.StatusCode.STATUS_TASK_NOT_EXIST, "try to pause not exist task");
					}				
				}, mCallbackExecutor);
			}
			return;
		}

		if (task.getStateCode() != State.TaskState.RUNNING) {
			task.onFail(Constant.StatusCode.STATUS_TASK_NOT_RUNNING, "try to pause not running task");
			return;
		}
		
		// The worker throws StopRequestException with STATUS_PAUSE when it next syncs its
		// progress.
		task.setCommand(Task.TaskCmd.PAUSE);
	}
	
	private void stop(final Command command, Task task) {
		if (task == null) {
			final Request request = command.getRequest();
			final TransCallback callback = request.getCallback();
			if (callback != null) {
				ThreadUtil.execInExecutor(new Runnable() {
					@Override
					public void run() {
						callback.onFail(request.getUri(), 
								Constant.StatusCode.STATUS_TASK_NOT_EXIST, "try to stop not exist task");
					}				
				}, mCallbackExecutor);
			}
			return;
		}

		// A task that is not running cannot be stopped; the error goes to its callback.
		if (task.getStateCode() != State.TaskState.RUNNING) {
			task.onFail(Constant.StatusCode.STATUS_TASK_NOT_RUNNING, "try to stop not running task");
			return;
		}
		
		// At the next progress sync the worker deletes the task info and throws
		// StopRequestException with STATUS_STOP.
		task.setCommand(Task.TaskCmd.STOP);
	}
	
	/**
	 * A running task is stopped, so its info is deleted by the worker; any other task's info is
	 * deleted at once by its engine. A null task requires a non-null command carrying a request.
	 */
	public void remove(final Command cmd, Task task) {
		if (task == null) {
			final Request request = cmd.getRequest();
			final TransCallback callback = request.getCallback();
			if (callback != null) {
				ThreadUtil.execInExecutor(new Runnable() {
					@Override
					public void run() {
						callback.onFail(request.getUri(), 
								Constant.StatusCode.STATUS_TASK_NOT_EXIST, "try to remove not exist task");
					}				
				}, mCallbackExecutor);
			}
			return;
		}
		
		if(task.getStateCode() == State.TaskState.RUNNING) {
			stop(cmd, task);
		} else {
			getRealEngine(task).deleteTaskInfo(task);
		}
	}
	
	/*start request*/
	private void start(Command command, Task task) {
		/*Command from user request*/
		if(task == null) {
			// A new task is built from the request and the manager's configuration, registered in
			// its engine's map and saved to storage before it is started.
			task = new Task(command.getRequest(), mTransMgr.getConfiguration());
			task.setCallbackExecutor(mCallbackExecutor);
			getRealEngine(task).addNewTask(task);
			mTaskStorage.saveTask(task);
		/*Command from inner scheduler, task is exist*/
		} else if(command != null) {
			Request  request = command.getRequest();
			if(request != null) {
				// These values replace the stored ones, so a resumed or restarted task uses the
				// latest request's callback, headers, user agent and MD5.
				task.setMd5(request.getMd5());
				task.setCallback(request.getCallback());
				task.setHeaders(request.getHttpHeaders());
				task.setUserAgent(request.getUserAgent());
				
				// When the request names a different non-empty path, the existing file on disk is
				// renamed to it and the task moves there; a failed rename keeps the old file.
				String originFile = task.getFile();
				String newFile = request.getFile();
				if(!TextUtils.isEmpty(newFile) && !TextUtils.equals(originFile, newFile)) {
					File originF = new File(originFile);
					File newF = new File(newFile);
					if(originF.renameTo(newF) || !originF.exists()) {
						task.setDestFile(newFile);
					}
				}
			} 
		}
		
		// The retry flag is false, so this start does not raise the retry count.
		getRealEngine(task).start(task, false);
	}
	
	/**
     * if retry too many times or code is no-retryable, return false
     * @param task
     * @return
     */
    private boolean isTaskRetryable(Task task) {
    	// The comparison is strict: with a maximum of 3, a count of 3 is still retryable and only
    	// 4 is not.
    	if(task.getRetryCount() > task.getMaxRetry()) {
    		return false;
    	}
    	
    	return isStatusRetryable(task.getStatusCode());
    }

    private static boolean isStatusRetryable(int statusCode) {
    	// Only an HTTP data error, a pause status or HTTP 503 allows a retry; every other status
    	// makes the failed task removable.
    	if (statusCode == Constant.StatusCode.STATUS_HTTP_DATA_ERROR || statusCode == Constant.StatusCode.STATUS_PAUSE 
    			|| statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {
    		return true;
    	}
    	return false;
    }


}
