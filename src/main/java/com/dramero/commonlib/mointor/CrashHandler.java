/*
 * Installs itself as the process-wide default uncaught exception handler when it is constructed,
 * and remembers the handler that was there before. On an uncaught exception it first calls
 * onAppCrashed on every registered callback that is still reachable, then passes the thread and
 * exception on to the previous handler so that its normal handling still runs. Callbacks are held
 * only weakly, so a callback must be referenced elsewhere to be notified.
 */
package com.dramero.commonlib.mointor;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 默认的未捕获异常的处理类
 * 进行异常处理 加入用户自己的逻辑
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    // default uncaught exception handler
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    // all crash handlers;
    private List<WeakReference<IAppCrasheHander>> mHandlers;

    public CrashHandler(Context ctxt) {
        init(ctxt);
    }

    /**
     * Rebuilds the callback list, so callbacks registered before a repeated call are dropped.
     */
    public void init(Context ctxt) {

        // save current default handler
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // set CrashHandler as default uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(this);

        // A synchronized list, so registrations from other threads can run alongside a crash on
        // any thread.
        mHandlers = Collections.synchronizedList(new ArrayList<WeakReference<IAppCrasheHander>>());

    }

    public void regiestAppCrashHandler(IAppCrasheHander h) {
        mHandlers.add(new WeakReference<IAppCrasheHander>(h));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        // When there was no previous handler, handling ends after the callbacks.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }


    private void handleException(Throwable ex) {

        if (ex == null) {
            return;
        }

        if (mHandlers.isEmpty()) {
            return;
        }

        for (int i = 0; i < mHandlers.size(); i++) {
            IAppCrasheHander h = mHandlers.get(i).get();
            // Callbacks that have already been collected are skipped; their entries stay in the
            // list.
            if (h != null) {
                h.onAppCrashed();
            }
        }
    }


    public interface IAppCrasheHander {

        public void onAppCrashed();
    }
}
