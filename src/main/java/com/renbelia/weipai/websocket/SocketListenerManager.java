/*
 * Receives OkHttp websocket events, keeps the owning IWebSocket's status in step, and forwards
 * each event to registered ISocketListener objects on the main thread. Network-type failures (SSL,
 * timeout, unknown host, socket errors) set the socket to CONNECTING and hand off to
 * RetryConnectUtils, whose later connect leads back to onOpen; other failures set it to
 * UNCONNECTED and reach listeners as onFailure. onOpen uses the shared retry count to report
 * onReconnected instead of onOpen after retries, then resets it. Binary frames are turned into
 * text, so listeners only see string messages.
 */
package com.renbelia.weipai.websocket;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ta.utdid2.android.utils.AESUtils;
import com.renbelia.weipai.websocket.model.IWebSocket;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.WeakHashMap;

import javax.net.ssl.SSLException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class SocketListenerManager extends WebSocketListener {
    /**
     * Weak keys let a listener drop out once nothing else holds it; the values are unused.
     */
    private WeakHashMap<ISocketListener, Object> mListeners = new WeakHashMap<>();
    /**
     * Bound to the main looper, so every notify runs listener code on the UI thread whatever
     * thread OkHttp calls back on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IWebSocket mSocket;
    private RetryConnectUtils mRetryUtil;

    private SocketListenerManager() {
    }

    public SocketListenerManager(IWebSocket socket) {
        mSocket = socket;
        mRetryUtil = new RetryConnectUtils();
    }

    public void addSocketListener(ISocketListener listener) {
        mListeners.put(listener, null);
    }

    public void removeSocketListener(ISocketListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onOpen( WebSocket webSocket,  Response response) {
        Log.d("lsy", "onOpen");
        mSocket.setSocketStatus(IWebSocket.SocketStatus.ALREADY_CONNECTED);
        // The count must be read before reset zeroes it; for example, after one retry attempt the
        // count is 1, so this open reports onReconnected.
        if (isRetry()) {
            mRetryUtil.reset();
            notifyOnReconnected(webSocket, response);
        } else {
            mRetryUtil.reset();
            notifyOnOpen(webSocket, response);
        }
    }


    @Override
    public void onMessage( WebSocket webSocket, String text) {
        Log.d("lsy", "onMessage" + text);
        notifyOnMessage(webSocket, text);
    }

    @Override
    public void onMessage( WebSocket webSocket,  ByteString bytes) {
        Log.d("lsy", "onMessage 1");
        // Converted with AESUtils.toHex and routed through the text path, so listeners get a
        // String and never a ByteString.
        onMessage(webSocket, AESUtils.toHex(bytes.toByteArray()));
    }

    @Override
    public void onClosed( WebSocket webSocket, int code,  String reason) {
        // 1: 已断开
        mSocket.setSocketStatus(IWebSocket.SocketStatus.UNCONNECTED);
        Log.d("lsy", "onClosed");
        notifyOnClosed(webSocket, code, reason);
    }

    @Override
    public void onClosing( WebSocket webSocket, int code,  String reason) {
        // 3: 正在关闭
        mSocket.setSocketStatus(IWebSocket.SocketStatus.CLOSING);
        Log.d("lsy", "onClosing");
        notifyOnClosing(webSocket, code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        Log.d("lsy", "onFailure : " + t + "    msg = " +t.getMessage());

        // A socket already marked UNCONNECTED, for example after onClosed, gets neither a retry
        // nor a failure notification.
        if (mSocket.getSocketStatus() == IWebSocket.SocketStatus.UNCONNECTED) {
            return;
        }


        // 网络类异常时重试，其他异常直接通知失败
        if (t instanceof SSLException  ||
                    t instanceof SocketTimeoutException ||
                t instanceof UnknownHostException ||
                t instanceof SocketException
                ) {
            // Listeners are not told about these failures; the status stays CONNECTING, so a
            // failed retry passes this check again and schedules another, and listeners hear only
            // onReconnected once a retry opens.
            mSocket.setSocketStatus(IWebSocket.SocketStatus.CONNECTING);
            retryConnect();
        } else {
            mSocket.setSocketStatus(IWebSocket.SocketStatus.UNCONNECTED);
            mRetryUtil.reset();
            notifyOnFailure(webSocket, t, response);
        }
    }

    private void retryConnect() {
        mRetryUtil.retry();
    }


    /**
     * Stops the pending retry and the network listener but leaves the socket status unchanged.
     */
    public void cancel() {
        mRetryUtil.reset();
    }

    private void notifyOnOpen( final WebSocket webSocket,  final Response response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // keySet is read when the runnable runs, so listeners added or collected between
                // the event and the post are counted as of that moment.
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onOpen(webSocket, response);
                }
            }
        });
    }

    private void notifyOnReconnected( final WebSocket webSocket,  final Response response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onReconnected(webSocket, response);
                }
            }
        });
    }

    /**
     * True once any retry attempt has started since the last reset.
     */
    private boolean isRetry() {
        return RetryConnectUtils.getRetryCount() > 0;
    }

    private void notifyOnMessage( final WebSocket webSocket,  final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onMessage(webSocket, text);
                }
            }
        });
    }


    private void notifyOnClosed( final WebSocket webSocket, final int code,  final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onClosed(webSocket, code, reason);
                }
            }
        });
    }

    private void notifyOnClosing( final WebSocket webSocket, final int code,  final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onClosing(webSocket, code, reason);
                }
            }
        });
    }

    private void notifyOnFailure( final WebSocket webSocket,  final Throwable t,  @Nullable final Response response) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ISocketListener listener : mListeners.keySet()) {
                    listener.onFailure(webSocket, t, response);
                }
            }
        });
    }
}
