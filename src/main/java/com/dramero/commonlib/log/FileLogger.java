/*
 * Buffers log lines on a background HandlerThread and writes them to the file at mLogPath in
 * batches. printLog, flushLog and quitFileLogger only post messages, which the handler processes
 * in send order: lines collect in mLogQueue until 50 are queued, then they are joined with
 * newlines and written. A flush or quit writes whatever is queued, and quit also stops the
 * thread's looper. flushLogNow drains the same queue on the caller's thread, so every access to
 * mLogQueue in this class holds the FileLogger monitor.
 */
package com.dramero.commonlib.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

public class FileLogger {

    /**
     * 一次打印的log的数量
     */
    private static final int MAX_LOG_SIZE = 50;

    private static final int START_PRINT_LOG = 1000;
    private static final int FINISH_PRINT_LOG = 2000;

    /**
     * 打印log
     */
    private static final int DUMP_LOG = 1;
    /**
     * 立即输出到log文件
     */
    private static final int FLUSH_LOG = 2;

    private static final String TAG = "FileLogger";

    private HandlerThread mLogThread;    //用来写log文件的线程
    private FileLoggerHandler mFileLoggerHandler;
    private String mLogPath;
    ArrayList<String> mLogQueue = new ArrayList<String>();


    public FileLogger(String logPath) {
        mLogThread = new HandlerThread(TAG);
        mLogPath = logPath;
        // The thread must be started before getLooper, which waits until the looper exists and
        // returns null for a thread that is not running.
        mLogThread.start();
        mFileLoggerHandler = new FileLoggerHandler(mLogThread.getLooper());
    }

    public void printLog(String logStr) {
        Message message = mFileLoggerHandler.obtainMessage(START_PRINT_LOG, logStr);
        message.arg1 = DUMP_LOG;
        mFileLoggerHandler.sendMessage(message);
    }

    public void flushLog() {
        Message message = mFileLoggerHandler.obtainMessage(START_PRINT_LOG);
        message.arg1 = FLUSH_LOG;
        mFileLoggerHandler.sendMessage(message);
    }

    /**
     * 停止写文件的线程，在业务逻辑全部结束后调用
     */
    public void quitFileLogger() {
        Message message = mFileLoggerHandler.obtainMessage(FINISH_PRINT_LOG);
        mFileLoggerHandler.sendMessage(message);
    }


    /**
     *  立即将log队列的内容输出到日志文件中
     */
    public void flushLogNow() {
        printLogQueue();
    }


    /**
     * An empty queue produces an empty string, which printLogToFile skips, so flushing with
     * nothing queued writes nothing.
     */
    private synchronized void printLogQueue() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mLogQueue.size(); i++) {
            stringBuilder.append(mLogQueue.get(i)).append("\n");
        }
        printLogToFile(stringBuilder.toString());
        mLogQueue.clear();
    }


    private void printLogToFile(final String log) {
        if(!TextUtils.isEmpty(log)) {
            FileUtil.writeSDFile(mLogPath, log, true);
        }
    }

    class FileLoggerHandler extends Handler {
        public FileLoggerHandler (Looper looper) {
            super (looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int msgID = msg.what;
            String log = (String) msg.obj;
            int command = msg.arg1;

            if(START_PRINT_LOG == msgID) {
                if (command == DUMP_LOG) {
                    synchronized (FileLogger.this) {
                        mLogQueue.add(log);
                        if(mLogQueue.size() >= MAX_LOG_SIZE) {
                            printLogQueue();
                        }
                    }
                } else if (command == FLUSH_LOG) {
                    printLogQueue();
                }
            } else if (FINISH_PRINT_LOG == msgID) {
                // Because messages run in order, lines posted before quitFileLogger are already
                // queued and get written before the looper stops.
                printLogQueue();
                getLooper().quit();
            }
        }
    }
}
