package com.xiaomi.filetransfer.engine;

import android.content.Context;

import com.xiaomi.filetransfer.core.Command;
import com.xiaomi.filetransfer.core.Constant;
import com.xiaomi.filetransfer.core.State;
import com.xiaomi.filetransfer.core.StopRequestException;
import com.xiaomi.filetransfer.core.Task;
import com.xiaomi.filetransfer.core.TransMgr;
import com.xiaomi.filetransfer.db.TaskStorage;
import com.xiaomi.filetransfer.utils.NetworkUtil;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * transfer engine, controls the transfer of a task
 */
public abstract class RealEngine {
	
	/*transfer mgr*/
	protected TransMgr mTransMgr;
	
	protected ThreadPoolExecutor mExecutor;
    
	/*all kinds of context*/
    protected Context mContext;
    
    /*sqlite database of task info */
    protected TaskStorage mTaskStorage;
	
	/*scheduler engine*/
	protected SchedulerEngine mSchedulerEngine;
    
    public RealEngine(TransMgr transMgr, ThreadPoolExecutor executor, SchedulerEngine schedulerEngine) {
        mTransMgr = transMgr;
        mExecutor = executor;
        mContext = transMgr.getContext();
        mSchedulerEngine = schedulerEngine;
        mTaskStorage = schedulerEngine.getTaskStorage();
    }
    
    /**
     * if command is to pause or stop, throws StopRequestException
     * @throws StopRequestException
     */
    public void onTaskCmd(Task task) throws StopRequestException {
    	int cmd = task.getCommand();
    	// The pending command is consumed and reset to 10 before it is acted on, so a pause or
    	// stop is handled only once.
    	task.setCommand(Task.TaskCmd.NONE);
    	
    	switch (cmd) {
    	case Task.TaskCmd.PAUSE:
    		throw new StopRequestException(Constant.StatusCode.STATUS_PAUSE, "user pause transfer");
    	case Task.TaskCmd.STOP:
    		// Stop removes the task info before throwing 501. Pause (500) keeps it, so the task
    		// can be resumed.
    		deleteTaskInfo(task);
    		throw new StopRequestException(Constant.StatusCode.STATUS_STOP, "user stop transfer");
    	default:
    		break;
    	}
    }
    
    /**
     * notify other object that task state has changed
     * @param task
     * @param stateCode
     */
    public void onTaskStateChange(Task task, int stateCode, StopRequestException e) {
    	task.setStateCode(stateCode);
    	if(e != null) {
    		task.setStatusCode(e.getFinalStatus());
    	}
    	// State and status are persisted before any task callback runs.
    	mTaskStorage.updateTask(task);
		
    	// States 50, 60 and 40 free a running slot, so the rescheduler is asked for the next task.
    	// State 45 does not free one.
    	if( stateCode == State.TaskState.SUCCESS) {
			task.onSuccess();
			notifyReScheduler();
		} else if( stateCode == State.TaskState.FAIL) {
			if(e != null) {
				task.onFail(e.getFinalStatus(), e.getMessage());
			} else {
				task.onFail(Constant.StatusCode.STATUS_UNKNOWN_ERROR, "unknow error");
			}
			
			notifyReScheduler();
		} else if (stateCode == State.TaskState.PAUSED) {
			// State 40 reads the exception without a null check, so callers reporting a pause must
			// pass one.
			task.onFail(e.getFinalStatus(), e.getMessage());
			notifyReScheduler();
		} else if (stateCode == State.TaskState.MD5CHECK) {
			task.onVerify();
			// need not notify re-scheduler
		}
    }
    
    /**
     * not error message except the task has complete successfully
     * @param task
     * @param stateCode
     */
    public void onTaskStateChange(Task task, int stateCode) {
    	// Only for states that need no exception. With no exception, state 60 reports 491.
    	onTaskStateChange(task, stateCode, null);
    }
    
    /* update buffer bytes and sync task state*/
    public void syncTaskState(EngineThread.InnerState innerState, Task task) throws StopRequestException {
    	task.setTransferedByte(innerState.mCurrentBytes);
    	task.setTotalLen(innerState.mTotalBytes);
        task.onProgress(innerState.mSpeed);
        
    	/* onTaskCmd may throw stopRequestException */
        onTaskCmd(task);
     	mTaskStorage.updateTask(task);
    }
    
    public void sendCommand(Command command, long delay) {
    	mTransMgr.sendCmd(command, delay);
    }
    
    /**
     * the abstract function definition
     */
    public abstract void start(Task task, boolean retryFlag);
    
    /**
     * add task into downloadTasksMap manager
     * @param task
     */
    public abstract void addNewTask(Task task);
    
 
    
    /**
     * delete task info from system
     * @param task
     */
    public abstract void deleteTaskInfo(Task task);
    
    /**
     * notify re-scheduler. IF re-task finish, need to notify re-scheduler to run next task
     */
    public abstract void notifyReScheduler();
    
    /**
     * get the number of running task in scheduler
     * @return
     */
    public abstract int getRunningTaskCount();
    
    /**
     * get the max running task
     * @return
     */
    public abstract int getMaxRunningTask();
    
    /**
     * check the net status meet the requirements
     * @param context
     * @param task
     * @return
     */
	public boolean checkNetStatus(Context context, Task task) {
		// Without a network the result is false whatever the net type.
		if(!NetworkUtil.hasNetwork(context)) {
			return false;
		}
		
		// Net type 100 accepts any network, 10 requires type 0, and 11 requires types 1 to 4. Any
		// other net type is accepted.
		if(task.getNetType() == Constant.NetType.ALL) {
			return true;
		} else if(task.getNetType() == Constant.NetType.WIFI) {
			return NetworkUtil.getNetworkType(context) == 0;
		} else if(task.getNetType() == Constant.NetType.MOBILE) {
			int nt = NetworkUtil.getNetworkType(context);
			return nt == 1 
					|| nt == 2 
					|| nt == 3
					|| nt == 4;
		}
		
		return true;
    }
    
}
