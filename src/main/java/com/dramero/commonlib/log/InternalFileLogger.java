/*
 * Buffers log lines on a background HandlerThread and appends them to one of two files in a
 * directory, switching files when the current one reaches the size limit. dumpLog posts a message
 * that adds text to mLogQueue and writes the whole queue once it holds MAX_LOG_SIZE entries.
 * flushLog posts a message that writes whatever is queued, and flushLogNow does the same on the
 * calling thread. The queue is guarded by the instance lock, and only one instance exists per
 * process.
 */
package com.dramero.commonlib.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 日志文件管理
 */
public class InternalFileLogger {
    private static final String TAG = "FileLogger";

    private File mCurFile;
    private File mLog1;
    private File mLog2;
    private long mMaxLogfileSize;

    private HandlerThread mLogThread;
    private FileLoggerHandler mFileLoggerHandler;

    private static final int DUMP_LOG = 1;
    private static final int FLUSH_LOG = 2;
    private static final int START_PRINT_LOG = 1000;
    private static final int MAX_LOG_SIZE = 50;

    ArrayList<String> mLogQueue = new ArrayList<>();


    private static InternalFileLogger sInstance = null;

    /**
     * Both files are created up front and log1 is always the starting file, even if it already
     * holds data from an earlier run.
     */
    private InternalFileLogger(String logDir) {
        mLogThread = new HandlerThread(TAG);
        mLog1 = new File(logDir, "log1.txt");
        mLog2 = new File(logDir, "log2.txt");
        mCurFile = mLog1;
        try {
            if (!mLog1.exists()) {
                mLog1.createNewFile();
            }

            if (!mLog2.exists()) {
                mLog2.createNewFile();
            }
        } catch (IOException ioException) {

        }

        mLogThread.start();

        // The Looper is taken only after start(), because getLooper waits until the thread has
        // prepared it.
        mFileLoggerHandler = new FileLoggerHandler(mLogThread.getLooper());


    }

    /**
     * Only the first call's logDir is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized InternalFileLogger getInstance(String logDir) {
        if (sInstance == null) {
            sInstance = new InternalFileLogger(logDir);
        }

        return sInstance;
    }

    /**
     * Limit in bytes, compared with File.length() by printLogToFile before each write.
     */
    public void setMaxLogFileSize(long maxSize) {
        mMaxLogfileSize = maxSize;
    }

    public void dumpLog(String text) {
        // what is always START_PRINT_LOG; arg1 tells the handler whether to queue text or flush.
        Message message = mFileLoggerHandler.obtainMessage(START_PRINT_LOG, text);
        message.arg1 = DUMP_LOG;
        mFileLoggerHandler.sendMessage(message);
    }

    public void flushLog() {
        Message message = mFileLoggerHandler.obtainMessage(START_PRINT_LOG);
        message.arg1 = FLUSH_LOG;
        mFileLoggerHandler.sendMessage(message);
    }

    public void flushLogNow() {
        printLogQueue();
    }

    /**
     * Holding the instance lock stops the handler from adding an entry between building the batch
     * and clearing the queue, which would otherwise drop that entry.
     */
    private synchronized void printLogQueue()
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mLogQueue.size(); ++i) {
            stringBuilder.append(mLogQueue.get(i)).append("\n");
        }
        printLogToFile(stringBuilder.toString());
        mLogQueue.clear();
    }

    private void printLogToFile(String text)
    {
        // The check runs before writing, so a file can pass the limit by one batch: with a limit
        // of 1024, log1 at 1000 bytes and a 200-byte batch, log1 grows to 1200, and the next write
        // clears log2 and switches to it.
        if (mCurFile.length() >= mMaxLogfileSize) {
            if (mCurFile == mLog1) {
                FileUtil.clearFile(mLog2);
                mCurFile = mLog2;
            } else {
                FileUtil.clearFile(mLog1);
                mCurFile = mLog1;
            }
        }

        // A flush with an empty queue builds "", so nothing is written, though a file switch may
        // still happen above.
        if (!TextUtils.isEmpty(text)) {
            FileUtil.writeSDFile(mCurFile.getAbsolutePath(), text, true);
        }
    }

    /**
     * Runs on mLogThread, so dumps and flushes are handled one at a time in the order they were
     * posted.
     */
    class FileLoggerHandler extends Handler {
        public FileLoggerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int workId = msg.what;
            String text = (String)msg.obj;
            int type = msg.arg1;

            if (START_PRINT_LOG == workId) {
                if (type == DUMP_LOG) {
                    synchronized (InternalFileLogger.this) {
                        mLogQueue.add(text);
                        // Reaching 50 queued entries writes them all without waiting for a flush.
                        if (mLogQueue.size() >= MAX_LOG_SIZE) {
                            printLogQueue();
                        }
                    }
                } else if (type == FLUSH_LOG) {
                    printLogQueue();
                }
            }
        }
    }
}
