/*
 * Robolectric tests of the common HTTP layer. The first sends a request to a local MockWebServer
 * through an OkHttp client with the three interceptors. It checks that the body comes back
 * unchanged and that the request keeps its path and own header while gaining platform and
 * URL-encoded model headers. It also checks that the logged body is split into pieces. The second
 * checks DigestUtil's lower-case hex output for strings, bytes, a file, a raw byte array and null.
 */
package com.dramero.commonlib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;

import com.dramero.commonlib.http.interceptor.CommonInterceptor;
import com.dramero.commonlib.http.interceptor.HttpLogInterceptor;
import com.dramero.commonlib.http.interceptor.NoHttpsInterceptor;
import com.dramero.commonlib.http.utils.DigestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {

    @Test
    public void interceptorsAddCommonHeadersLogInChunksAndPassRequestsOn() throws Exception {
        MockWebServer server = new MockWebServer();
        StringBuilder body = new StringBuilder();
        // 900 characters cycling a to z, long enough to need splitting when logged.
        for (int i = 0; i < 900; i++) {
            body.append((char) ('a' + i % 26));
        }
        server.enqueue(new MockResponse().setBody(body.toString()));
        // The server must be started before server.url is called.
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new CommonInterceptor())
                    .addInterceptor(new NoHttpsInterceptor())
                    .addInterceptor(new HttpLogInterceptor("HttpTest"))
                    .build();
            Response response = client.newCall(new Request.Builder().url(server.url("/path?q=1"))
                    .header("X-Own", "kept").build()).execute();
            assertEquals(body.toString(), response.body().string());

            RecordedRequest recorded = server.takeRequest();
            assertEquals("/path?q=1", recorded.getPath());
            assertEquals("kept", recorded.getHeader("X-Own"));
            assertEquals("Android", recorded.getHeader("platform"));
            // The model header is expected in URL-encoded form, not as raw Build.MODEL.
            assertEquals(URLEncoder.encode(Build.MODEL, "UTF-8"), recorded.getHeader("model"));

            // The 900-character body line is logged as 400 + 400 + 100.
            List<Integer> lengths = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpTest")) {
                // Keeps only log lines that are pieces of the body longer than one alphabet cycle,
                // so short messages that happen to appear in the body are ignored.
                if (body.toString().contains(item.msg) && item.msg.length() > 26) {
                    lengths.add(item.msg.length());
                }
            }
            assertEquals("[400, 400, 100]", lengths.toString());
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.shutdown();
        }
    }

    @Test
    public void digestsAreLowercaseHex() throws Exception {
        // Fixed expected digests of "abc", in lower case.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtil.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtil.sha1("abc".getBytes("UTF-8")));
        File file = File.createTempFile("digest", ".txt");
        Files.write(file.toPath(), "abc".getBytes("UTF-8"));
        // Hashing a file must match hashing the same bytes in memory.
        assertEquals(DigestUtil.md5("abc".getBytes("UTF-8")), DigestUtil.md5(file));
        // Each byte becomes two digits: 0 gives "00", 0xff gives "ff" and 10 gives "0a".
        assertEquals("00ff0a", DigestUtil.byte2hex(new byte[]{0, (byte) 0xff, 10}));
        // A null string gives null instead of throwing.
        assertNull(DigestUtil.sha1((String) null));
        // Removes the temp file; not reached when an earlier assertion fails.
        file.delete();
    }
}
