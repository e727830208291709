/*
 * Checks the logging facade in two ways: console lines captured by Robolectric's ShadowLog, and
 * file lines that switch between log1.txt and log2.txt in the app's log cache folder once the size
 * limit is passed. The file logger and its folder are held in static fields, so both tests clear
 * them by reflection before starting, and the second test clears the logger again afterwards. File
 * contents are polled for about five seconds, because the assertions allow lines to reach disk
 * after the logging call returns.
 */
package com.dramero.commonlib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void logsToConsoleAndRotatesBetweenTwoFiles() throws Exception {
        Logger.setPrintLog(true);
        Logger.d("LoggerTest", "hello");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LoggerTest");
        // ShadowLog keeps every entry for the tag; the first one must be the debug line just sent.
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("hello", logs.get(0).msg);

        // The file logger is a process singleton: start it in this test's files folder.
        for (String[] f : new String[][]{{"Logger", "mLogDir"}, {"InternalFileLogger", "sInstance"}}) {
            // Fields are looked up by name at run time, so renaming either one fails here with
            // NoSuchFieldException rather than at compile time.
            Field field = Class.forName("com.dramero.commonlib.log." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Application app = RuntimeEnvironment.getApplication();
        Logger.setLogToFile(app, true, 10);
        File dir = new File(FileUtil.getLogCacheFilePath(app));
        File log1 = new File(dir, "log1.txt");
        File log2 = new File(dir, "log2.txt");
        try {
            // Each line passes the 10-byte limit, so the next one goes to the other file, which
            // is cleared first.
            Logger.i("T", "first line");
            Logger.w("T", "second line");
            // Trace: the first line fills log1, the second goes to a cleared log2, and the third
            // goes back to log1 and clears it. log1 ends with only the third line and log2 with
            // only the second.
            Logger.e("T", "third line");
            String text1 = "";
            for (int i = 0; i < 100 && !text1.contains("third"); i++) {
                Thread.sleep(50);
                text1 = read(log1);
            }
            assertEquals("T--third line\n", text1);
            assertEquals("T--second line\n", read(log2));
        } finally {
            // Switching both off in finally stops a failed assertion from leaving file and console
            // logging on for later tests.
            Logger.setLogToFile(app, false);
            Logger.setPrintLog(false);
        }
    }

    @Test
    public void fileLoggerStartedInMissingFolderKeepsRunning() throws Exception {
        Field instance = InternalFileLogger.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing");
        try {
            InternalFileLogger logger = InternalFileLogger.getInstance(dir.getPath());
            logger.setMaxLogFileSize(1024);
            logger.flushLogNow();
            // Writes made while the folder is missing are dropped; once it exists, lines land.
            assertTrue(dir.mkdirs());
            logger.dumpLog("later");
            logger.flushLog();
            File log1 = new File(dir, "log1.txt");
            String text = "";
            // The file may not exist yet, so a missing file reads as empty; the loop stops once a
            // whole line ending in a newline is there.
            for (int i = 0; i < 100 && !text.endsWith("\n"); i++) {
                Thread.sleep(50);
                text = log1.exists() ? read(log1) : "";
            }
            assertEquals("later\n", text);
        } finally {
            // Cleared again so that a later getInstance does not get this logger, which is bound
            // to the temporary folder.
            instance.set(null, null);
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
