/*
 * Exercises the monitor classes: crash handler chaining, network change listeners, a traffic
 * monitor that logs to a file, TrafficUtil's size counting, and the watchdog that follows activity
 * lifecycles. Each monitor is a process singleton held in a static field, so a test clears that
 * field by reflection before calling getInstance. Robolectric drives the activity lifecycles,
 * broadcasts and the main looper, and file output is polled until it appears.
 */
package com.dramero.commonlib.mointor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The monitors are process singletons: each test starts them afresh on its own Application. */
    static void resetSingleton(Class<?> cls, String field) throws Exception {
        // getDeclaredField sees only fields declared on cls itself; setting a static field needs
        // no receiver, hence the null target.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void crashHandlerRunsRegisteredHandlersThenPreviousDefault() {
        // Every thread in the JVM shares the default handler, so the current one is saved and put
        // back in finally while a recording handler takes its place.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        final List<String> calls = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                calls.add("default:" + e.getMessage());
            }
        });
        try {
            // Building the handler installs it as the default, as asserted below. It must pass the
            // crash on to the recording handler installed just before, after its own registered
            // handlers run.
            CrashHandler handler = new CrashHandler(app);
            CrashHandler.IAppCrasheHander registered = new CrashHandler.IAppCrasheHander() {
                @Override
                public void onAppCrashed() {
                    calls.add("registered");
                }
            };
            handler.regiestAppCrashHandler(registered);
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

            // The handler is called directly instead of throwing, so the test thread survives and
            // the call order can be checked.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            assertEquals("[registered, default:boom]", calls.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
    }

    /**
     * Turns each callback into one string holding the current type and status, the previous type
     * and the last connected type, with "null" when there is no last connected info.
     */
    static class Recorder implements NetworkStatusMonitor.NetWorkChangeListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onNetWorkChangeListener(NetworkStatusMonitor.ConnectInfo curInfo,
                                            NetworkStatusMonitor.ConnectInfo preInfo,
                                            NetworkStatusMonitor.ConnectInfo preConnectInfo) {
            events.add(curInfo.mConnectType + "/" + curInfo.mConnectStatus + " pre " + preInfo.mConnectType
                    + " preConnect " + (preConnectInfo == null ? null : preConnectInfo.mConnectType));
        }
    }

    @Test
    public void connectivityChangeReachesListenersAndUnregisterRemovesEachGivenOne() throws Exception {
        resetSingleton(NetworkStatusMonitor.class, "sInstance");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi before the monitor is created, so the monitor starts in the
        // connected Wi-Fi state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkStatusMonitor monitor = NetworkStatusMonitor.getInstance(app);
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        Recorder c = new Recorder();
        monitor.registNetChangeListener(a);
        monitor.registNetChangeListener(b);
        // b is registered twice, so one broadcast reaches it twice, as the size check below shows.
        monitor.registNetChangeListener(b);
        monitor.registNetChangeListener(c);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: with no active network the current state is -1 and DISCONNECTED, the previous
        // state was Wi-Fi (TYPE_WIFI is 1), and the last connected state is also Wi-Fi.
        assertEquals("[-1/DISCONNECTED pre 1 preConnect 1]", a.events.toString());
        assertEquals(2, b.events.size());

        // b was registered twice: both entries go, and c, right after them, stays.
        monitor.unregistNetChangeListener(b);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, b.events.size());
        assertEquals(2, c.events.size());
        // On the second broadcast the previous state is the disconnected one from the first (-1),
        // while the last connected state still holds Wi-Fi (1).
        assertEquals("-1/DISCONNECTED pre -1 preConnect 1", c.events.get(1));
    }

    @Test
    public void netFlowMonitorLogsPageAndSessionTrafficToFile() throws Exception {
        resetSingleton(NetFlowMonitor.class, "sInstance");
        NetFlowMonitor monitor = NetFlowMonitor.getInstance(app);
        // Maps the Activity class name to a readable page name, which the log later shows as "at
        // Page(Activity):plain page".
        monitor.registPageName("Activity", "plain page");
        monitor.initNetFlowMonitor(true, true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause();
        monitor.onStatusChanged(NetFlowMonitor.STATUS_BACKGROUND);
        monitor.uninitNetFlowMonitor();

        File log = new File(NetFlowMonitor.getLogCacheFilePath(app));
        // The page pause and the background switch are the two entries checked below, so the wait
        // is for two totals.
        String text = waitForFile(log, "total used data", 2);
        assertTrue(text, text.contains("at Page(Activity):plain page"));
        assertTrue(text, text.contains("at Page(groundSwitch):应用程序切换到后台"));
        // No request was sent while monitoring, so the sent total is zero.
        assertTrue(text, text.contains("send data: 0.0byte"));

        // TrafficUtil counts an unknown-length body by buffering it, and leaves it readable.
        Request request = new Request.Builder().url("http://localhost/a")
                .post(RequestBody.create(MediaType.parse("text/plain"), "12345")).build();
        // A content length of -1 marks the body length as unknown, so its size can only be found
        // by reading it.
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200)
                .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), -1,
                        new okio.Buffer().writeUtf8("abcdef"))).build();
        // Expected size: request header bytes, plus 5 body bytes, plus 18 characters of URL, plus
        // response header bytes, plus 6 body bytes ("abcdef").
        long expected = request.headers().byteCount() + 5 + "http://localhost/a".length()
                + response.headers().byteCount() + 6;
        assertEquals(expected, TrafficUtil.caculateSize(request, response));
        // The body can still be read in full after counting, so the size check did not use it up
        // for the caller.
        assertEquals("abcdef", response.body().string());
        // 1536 bytes / 1024 = 1.5 kilobytes.
        assertEquals("1.5KB", TrafficUtil.formatByteStr(1536));
    }

    /**
     * Re-reads the file up to 100 times, 50 ms apart, until marker occurs at least count times. It
     * returns the last text read even on timeout, so a failing assertion can print it.
     */
    static String waitForFile(File file, String marker, int count) throws Exception {
        String text = "";
        for (int i = 0; i < 100; i++) {
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
            // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
            // is the number of matches: "aXbX" split on "X" gives ["a", "b", ""], which is 2. The
            // marker is read as a regular expression.
            if (text.split(marker, -1).length - 1 >= count) {
                break;
            }
            Thread.sleep(50);
        }
        return text;
    }

    @Test
    public void watchDogTracksForegroundTopActivityAndQuit() throws Exception {
        resetSingleton(AppRunningWatchDog.class, "sInstance");
        AppRunningWatchDog dog = AppRunningWatchDog.getInstance(app);
        final List<String> events = new ArrayList<>();
        dog.registeAppForegroundStatusListener(new AppRunningWatchDog.AppForegroundStatusChangeListener() {
            @Override
            public void onStatusChanged(int status) {
                events.add(status == AppRunningWatchDog.STATUS_FOREGROUMD ? "fg" : "bg");
            }
        });
        dog.registeAppQuitListener(new AppRunningWatchDog.AppQuitListener() {
            @Override
            public void onAppQuit() {
                events.add("quit");
            }
        });
        dog.onInit();

        // Setting up the first activity makes the app foreground, with that activity on top.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(dog.isForeground());
        assertSame(first.get(), dog.getTopActivity());

        // Moving to a second page passes through no background state.
        first.pause();
        // The second activity starts before the first one stops, so there is never a moment with
        // no visible activity and no background event fires.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        assertSame(second.get(), dog.getTopActivity());
        // Both activities are still alive; stopping one does not remove it from the list.
        assertEquals(2, dog.getAllActs().size());

        second.pause().stop();
        // With the last visible activity stopped, the app is in the background and has no top
        // activity.
        assertFalse(dog.isForeground());
        assertNull(dog.getTopActivity());
        first.destroy();
        // Destroying the first activity removes it; the stopped second activity still counts.
        assertEquals(1, dog.getAllActs().size());

        dog.quitApp();
        dog.onTerminate();
        // One foreground event, one background event and one quit event: the page switch added
        // none.
        assertEquals("[fg, bg, quit]", events.toString());
    }

    @Test
    public void watchDogUnregisterBeforeAnyRegisterIsHarmless() throws Exception {
        // A fresh instance with no listeners: unregistering unknown listeners and quitting must
        // not throw, and the test passes by reaching its end.
        resetSingleton(AppRunningWatchDog.class, "sInstance");
        AppRunningWatchDog dog = AppRunningWatchDog.getInstance(app);
        dog.unregisteAppForegroundStatusListenr(new AppRunningWatchDog.AppForegroundStatusChangeListener() {
            @Override
            public void onStatusChanged(int status) {
            }
        });
        dog.unregisteAppQuitListener(new AppRunningWatchDog.AppQuitListener() {
            @Override
            public void onAppQuit() {
            }
        });
        dog.quitApp();
    }
}
