/*
 * End-to-end test of the transfer manager against a MockWebServer: a GET returns a throttled 300
 * KiB random body, starting at a Range offset when one is sent, and a POST answers "ok". Every
 * TransCallback call is logged as a string in mEvents, and await polls that list while advancing
 * the main looper, so each step waits for the event it needs. The single test goes through offline
 * waiting, reconnecting, pause and resume with a range request, an upload that releases the
 * waiting one, stop, resuming into another file, and an upload of a deleted file. All steps share
 * one manager and one server, so they must run in this order.
 */
package com.xiaomi.filetransfer;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.xiaomi.filetransfer.core.DownloadRequest;
import com.xiaomi.filetransfer.core.Request;
import com.xiaomi.filetransfer.core.TransCallback;
import com.xiaomi.filetransfer.core.TransMgr;
import com.xiaomi.filetransfer.core.UploadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.time.Duration;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTransferTest {
    /**
     * Events in the order the callbacks arrived; await checks only membership, so order is never
     * asserted.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final TransCallback mCallback = new TransCallback() {
        // Each event is a fixed word followed by the uri or name, with the state where there is
        // one, e.g. "fail " + state + " " + uri.
        public void onSuccess(String uri, String destFile) { mEvents.add("success " + uri); }
        public void onProgress(String uri, float progress, float speed) { mEvents.add("progress " + uri); }
        public void onFail(String uri, int state, String failMsg) { mEvents.add("fail " + state + " " + uri); }
        public void onStateChange(String name, int oldState, int newState) { mEvents.add("state " + newState + " " + name); }
        public void onVerify(String uri) { mEvents.add("verify " + uri); }
    };

    @Test
    public void downloadsAndUploadsOverHttpWithTheirHeaders() throws Exception {
        final byte[] body = new byte[300 * 1024];
        // 300 * 1024 = 307200 bytes, and the seed 1 makes the content the same on every run.
        new Random(1).nextBytes(body);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("POST".equals(request.getMethod())) {
                    return new MockResponse().setBody("ok");
                }
                String range = request.getHeader("Range");
                // Strips all non-digits, so "bytes=1000-" gives 1000, and the body is then sent
                // from that offset with status 206.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                return new MockResponse().setResponseCode(range == null ? 200 : 206)
                        .setBody(new Buffer().write(body, from, body.length - from))
                        .throttleBody(32 * 1024, 100, TimeUnit.MILLISECONDS);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // No active network at first, so the first transfers fail with state 1004 and wait.
        connectivity.setActiveNetworkInfo(null);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        // Both directories get registered stats, so free-space checks on either read the given
        // numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        TransMgr mgr = TransMgr.getInstance(app);

        // offline, a download into an existing empty file and an upload wait for the network
        File file = new File(app.getFilesDir(), "a.bin");
        assertTrue(file.createNewFile());
        String url = server.url("/a.bin").toString();
        Request download = new DownloadRequest.Builder().setUrl(url).setFile(file.getPath()).setCallback(mCallback)
                .setMd5(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(body))))
                .setHttpHeaders(Collections.singletonMap("X-Token", "t1")).build();
        mgr.start(download);
        String waitingUpload = server.url("/up/a").toString();
        mgr.start(upload(app, waitingUpload, "first file"));
        await("fail 1004 " + url);
        await("fail 1004 " + waitingUpload);

        // reconnecting starts the download; pause keeps its part, resume asks for the rest
        System.gc();
        // A connected Wi-Fi network plus the connectivity broadcast is what starts the waiting
        // download.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await("progress " + url);
        mgr.pause(download);
        await("fail 500 " + url);
        long part = file.length();
        // The part must hold more than 0 and fewer than 307200 bytes, and the task's count must
        // equal the file length so resume asks from there.
        assertTrue(part > 0 && part < body.length);
        assertEquals(part, mgr.findTask(url).getTransferedByte());
        mgr.resume(download);
        await("success " + url);
        assertTrue(mEvents.contains("verify " + url));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(file.getPath(), mgr.findDownloadedFile(url));
        // The download-task map and findTask must give tasks with the same create time.
        assertEquals(mgr.getDownloadTasks().get(url).getCreateTimeStamp(), mgr.findTask(url).getCreateTimeStamp());
        // Recorded requests come out in arrival order: first the initial GET with the custom
        // header, then the resume asking from the part length onward.
        assertEquals("t1", server.takeRequest().getHeader("X-Token"));
        assertEquals("bytes=" + part + "-", server.takeRequest().getHeader("Range"));

        // an upload; when it ends, the waiting one goes
        String upload = server.url("/up/b").toString();
        mgr.start(upload(app, upload, "second file"));
        await("success " + upload);
        await("success " + waitingUpload);
        // The second upload reached the server before the one that had been waiting, so it is
        // taken first.
        RecordedRequest second = server.takeRequest(), first = server.takeRequest();
        assertTrue(second.getBody().readUtf8().contains("second file") && first.getBody().readUtf8().contains("first file"));
        assertEquals("t2", second.getHeader("X-Token"));

        // stop deletes the task and its file
        String stopped = server.url("/b.bin").toString();
        // No file is set, so the manager picks one, and other.getFile() reads it back for the
        // deletion check.
        Request other = new DownloadRequest.Builder().setUrl(stopped).setCallback(mCallback).build();
        mgr.start(other);
        await("progress " + stopped);
        mgr.stop(other);
        await("fail 501 " + stopped);
        assertNull(mgr.findTask(stopped));
        assertFalse(new File(other.getFile()).exists());

        // resuming into another file moves the part there and finishes it there
        String moved = server.url("/c.bin").toString();
        File from = new File(app.getFilesDir(), "c1.bin"), to = new File(app.getFilesDir(), "c2.bin");
        Request third = new DownloadRequest.Builder().setUrl(moved).setFile(from.getPath()).setCallback(mCallback).build();
        mgr.start(third);
        await("progress " + moved);
        mgr.pause(third);
        await("fail 500 " + moved);
        // Resume gets a new request for the same URL with a different file.
        mgr.resume(new DownloadRequest.Builder().setUrl(moved).setFile(to.getPath()).setCallback(mCallback).build());
        await("success " + moved);
        assertArrayEquals(body, Files.readAllBytes(to.toPath()));
        assertFalse(from.exists());

        // an upload whose file is gone fails as unreadable, not as a retryable network error
        String gone = server.url("/up/c").toString();
        Request missing = upload(app, gone, "third file");
        // The file is deleted before start, so the upload cannot read it.
        assertTrue(new File(missing.getFile()).delete());
        mgr.start(missing);
        await("fail 492 " + gone);
        // The failure must come only with state 492, never also with state 495.
        assertFalse(mEvents.contains("fail 495 " + gone));
        server.shutdown();
    }

    /**
     * Writes the text to a file named after the text, so each text has its own file, and builds an
     * upload sending X-Token t2.
     */
    private Request upload(Application app, String url, String text) throws Exception {
        File file = new File(app.getFilesDir(), text);
        Files.write(file.toPath(), text.getBytes());
        return new UploadRequest.Builder().setUrl(url).setFile(file.getPath()).setCallback(mCallback)
                .setHttpHeaders(Collections.singletonMap("X-Token", "t2")).build();
    }

    private void await(String event) throws InterruptedException {
        // Up to 1000 rounds of a 10 ms sleep plus 10 ms of main-looper time, about 10 s in all,
        // before the assertion fails and lists every event.
        for (int i = 0; i < 1000 && !mEvents.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(event + " in " + mEvents, mEvents.contains(event));
    }
}
