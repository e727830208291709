/*
 * Estimates the bytes of an OkHttp request and response by adding header byte counts, body lengths
 * and the length of the URL string, and keeps a running total across calls. It also reads this
 * UID's sent plus received totals from TrafficStats and formats byte counts as byte, KB or MB
 * strings, which NetFlowMonitor uses in its logs.
 */
package com.dramero.commonlib.mointor;

import android.net.TrafficStats;
import android.text.TextUtils;

import com.dramero.commonlib.log.Logger;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class TrafficUtil {

    private static final String TAG = "TrafficStat";
    /**
     * Running total across all calls, updated only under the TrafficUtil.class lock.
     */
    private static long totalUsed = 0;

    public static long caculateSize(Request request, Response response){
        long used = 0;
        if(request != null){
            if (request.headers() != null) {
                used += request.headers().byteCount();
                Logger.d(TAG, " use " + request.headers().byteCount() + " byte for request header");
            }
            // A missing body, or a contentLength that throws, is caught and adds nothing.
            try {
                used += request.body().contentLength();
                Logger.d(TAG, " use " + request.body().contentLength() + " byte for request body");
            }catch (Exception ise){
            }
            if (request.url() != null) {
                // The URL is counted as its string encoded with the platform default charset.
                used += request.url().toString().getBytes().length;
                Logger.d(TAG, " use " + request.url().toString().getBytes().length + " byte for request url: " + request.url());
            }
        }
        if(response != null){
            if (response.headers() != null) {
                used += response.headers().byteCount();
                Logger.d(TAG, " use " + used + " byte for response header");
            }
            if (response.body() != null) {
                // A known positive length is used directly; otherwise the body is buffered and
                // measured.
                if (response.body().contentLength() > 0) {
                    used += response.body().contentLength();
                } else {
                    try {
                        BufferedSource pSource = response.body().source();
                        // Buffers the whole body; reading from a clone leaves the buffer intact,
                        // so the caller can still consume the body afterwards.
                        pSource.request(Long.MAX_VALUE);
                        Buffer buffer = pSource.buffer();
                        Charset charset = UTF8;
                        MediaType contentType = response.body().contentType();
                        if (contentType != null) {
                            charset = contentType.charset(UTF8);
                        }
                        long contentLength = response.body().contentLength();
                        // Here contentLength is at most 0, usually -1 when unknown; 0 means an
                        // empty body, so that case is skipped.
                        if (contentLength != 0) {
                            String responseBody = buffer.clone().readString(charset);
                            if (!TextUtils.isEmpty(responseBody)) {
                                // Counts the decoded text re-encoded with the platform default
                                // charset.
                                used += responseBody.getBytes().length;
                            }
                        }
                    }catch (Exception isee){

                    }
                }
            }
        }
        // Locked so concurrent calls do not lose increments to the shared total.
        synchronized (TrafficUtil.class) {
            totalUsed += used;
            Logger.d(TAG, "total use " + totalUsed + " byte");
        }
        return used;
    }

    public static String getUsedByteStr(){
        return formatByteStr(getUsedByte());
    }

    public static long getUsedByte(){
        long send = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        long recv  = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        return send + recv;
    }

    /**
     * Uses strict greater-than comparisons. For example, 1024 stays "1024.0byte", 1536 becomes
     * "1.5KB", and 3145728 becomes "3.0MB"; MB is the largest unit.
     */
    public static String formatByteStr(long b){
        float temp = b;
        String str = "byte";
        if(temp > 1024){
            temp = temp / 1024;
            str = "KB";
            if (temp > 1024) {
                temp = temp / 1024;
                str = "MB";
            }
        }
        String r = "";
        try {
            r += String.valueOf(temp);
            r += str;
        }catch (Exception e){
        }
        return r;
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
}
