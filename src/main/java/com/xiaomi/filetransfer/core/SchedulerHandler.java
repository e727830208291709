/*
 * Runs on the given Looper's thread and turns each posted Command into a SchedulerEngine call. It
 * first completes the request and then looks up any existing task for it.
 */
package com.xiaomi.filetransfer.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.filetransfer.engine.SchedulerEngine;

public class SchedulerHandler extends Handler {
    private TransMgr mTransMgr;
    private SchedulerEngine mSchedulerEngine;

    public SchedulerHandler(Looper looper,
                            TransMgr transmgr,
                            SchedulerEngine schedulerengine) {
        super(looper);
        mTransMgr = transmgr;
        mSchedulerEngine = schedulerengine;
    }

    @Override
    public void handleMessage(Message msg) {
        // An obj that is not a Command throws ClassCastException.
        onCommand((Command) msg.obj);
    }

    private void onCommand(Command cmd) {
        Task task = null;
        // Commands without a request reach the engine with a null task. Otherwise checkParam runs
        // before findTask, so the request is complete when it is matched.
        if (cmd.getRequest() != null) {
            cmd.getRequest().checkParam(mTransMgr.getConfiguration());
            task = mTransMgr.findTask(cmd.getRequest());
        }
        mSchedulerEngine.onCommand(cmd, task);
    }
}
