/*
 * Builds background-priority thread pools for transfers and dispatches callbacks. A callback runs
 * on a supplied executor, on the main thread through a Handler, or inline when no executor is
 * given.
 */
package com.xiaomi.filetransfer.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    public static ThreadPoolExecutor createTransferThreadPool(int maxWait, String factoryName) {
        // The queue is unbounded, so once maxWait threads are busy new tasks wait instead of
        // starting threads up to 2 * maxWait. Rejection then arises only after shutdown.
        return new ThreadPoolExecutor(maxWait, 2 * maxWait,
                1L, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>(),
                getWorkerThreadFactory(factoryName), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Rejected tasks are silently dropped
            }
        });
    }

    private static ThreadFactory getWorkerThreadFactory(String factoryName) {

        return getThreadFactory(factoryName, android.os.Process.THREAD_PRIORITY_BACKGROUND);
    }

    private static ThreadFactory getThreadFactory(final String factoryName, final int priority) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                return new TransThread(priority, factoryName, r);
            }
        };
    }

    private static class TransThread extends Thread {
        private final int nPriority;

        TransThread(int nPriority, String factoryName, Runnable runnable) {
            super(runnable);
            this.nPriority = nPriority;
            // Each thread's name joins factoryName, a dash and its thread id, which is already
            // assigned during construction.
            setName(factoryName + "-" + getId());
        }

        @Override
        public void run() {
            // Process.setThreadPriority affects the calling thread, so it must run here on the new
            // thread rather than in the constructor.
            android.os.Process.setThreadPriority(nPriority);
            super.run();
        }
    }


    public static Executor defaultCallbackExecutor() {
        // Each call returns a new executor, and every one posts to the main looper's queue.
        return new MainThreadExecutor();
    }

    public static void execInExecutor(Runnable runnable, Executor executor) {
        if (executor != null) {
            executor.execute(runnable);
        } else {
            // With a null executor the runnable runs synchronously on the caller's thread.
            runnable.run();
        }
    }

    static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable r) {
            handler.post(r);
        }
    }
}
