/*
 * Logs each request and response through OkHttp's logging interceptor at body level and sends its
 * text to the Android log under the given tag, split first into lines and then into chunks of at
 * most 400 characters.
 */
package com.dramero.commonlib.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogInterceptor implements Interceptor {
    public static final String TAG = "HttpLogInterceptor";

    private static final int MAX_LOG_LENGTH = 400;
    private final HttpLoggingInterceptor mHttpLoggingInterceptor;
    private final String mTag;

    public HttpLogInterceptor() {
        this(TAG);
    }

    public HttpLogInterceptor(String tag) {
        mTag = tag;
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger(){
            @Override
            public void log(String message) {
                final int length = message.length();
                int index = 0;
                // 单次最多打印400个字符，如果超过则分多次打印，以防log不全
                while (index < length) {
                    // A 1000-character message with no newline prints as 0–400, 400–800 and
                    // 800–1000; "ab\ncd" prints "ab" then "cd", and an empty line still prints
                    // once as an empty string.
                    int newLine = message.indexOf('\n', index);
                    newLine = newLine != -1 ? newLine : length;
                    do {
                        final int end = Math.min(newLine, index + MAX_LOG_LENGTH);
                        Log.println(Log.VERBOSE, mTag, message.substring(index, end));
                        index = end;
                    } while (index < newLine);
                    // Steps over the newline itself, or past the end when none was found.
                    index++;
                }
            }
        });
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return mHttpLoggingInterceptor.intercept(chain);
    }
}
