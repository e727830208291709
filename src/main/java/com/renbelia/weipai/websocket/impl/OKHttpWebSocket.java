/*
 * Wraps a single, process-wide OkHttp WebSocket behind IWebSocket and hands it out through
 * getInstance. connect builds a fresh OkHttpClient and opens the socket, passing a
 * SocketListenerManager as the callback. That manager is created once in the constructor and
 * collects listeners through registerSocketListener. Status lives in the inherited mSocketStatus
 * field: connect sets it to CONNECTING and cancel resets it to UNCONNECTED, but this class never
 * sets ALREADY_CONNECTED itself. Most public methods synchronize on the instance, so status checks
 * and replacing mSocket don't interleave.
 */
package com.renbelia.weipai.websocket.impl;

import com.renbelia.weipai.websocket.ISocketListener;
import com.renbelia.weipai.websocket.RetryConnectUtils;
import com.renbelia.weipai.websocket.SocketListenerManager;
import com.renbelia.weipai.websocket.model.IWebSocket;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import okio.ByteString;

public class OKHttpWebSocket extends SocketBase {

    private WebSocket mSocket;
    private SocketListenerManager mListener;
    /**
     * Close status sent by close(); 4123 falls in the 4000–4999 range that the WebSocket standard
     * leaves to applications.
     */
    private final int CLOSE_CODE = 4123;

    private OKHttpWebSocket() {
        // The manager is given this instance and lives as long as the singleton; each connect
        // reuses it as the callback for the new socket.
        mListener = new SocketListenerManager(this);
    }

    public static IWebSocket getInstance() {
        return SingletonHolder.mInstance;
    }

    private Request getRequest() {
        return new Request.Builder().url(this.mUrl).build();
    }

    @Override
    public synchronized void registerSocketListener(ISocketListener listener, boolean register) {
        if (register) {
            mListener.addSocketListener(listener);
        } else {
            mListener.removeSocketListener(listener);
        }
    }


    /**
     * May be called again while a retry is under way; each call that gets past the guard replaces
     * mSocket with a new socket.
     */
    @Override
    public synchronized void connect() {
        // && binds tighter than ||, so this returns when already connected, or when connecting and
        // RetryConnectUtils reports zero retries; e.g. status CONNECTING with retry count 2 goes
        // on and opens another socket.
        if (RetryConnectUtils.getRetryCount() == 0 && this.mSocketStatus == SocketStatus.CONNECTING ||
                this.mSocketStatus == SocketStatus.ALREADY_CONNECTED) {
            return;
        }
        this.mSocketStatus = SocketStatus.CONNECTING;
        // A new client is built on every attempt, with a 10 s connect timeout and a 15 s read
        // timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // newWebSocket returns at once and connects in the background; open, message and failure
        // events arrive on mListener.
        mSocket = client.newWebSocket(getRequest(), mListener);
    }

    @Override
    public synchronized int getSocketStatus() {
        return mSocketStatus;
    }

    @Override
    public synchronized boolean sendMessage(String msg) {
        // Before the first connect mSocket is null, so a send reports false instead of throwing;
        // OkHttp's send also returns false once the socket is closing or closed.
        if (mSocket == null) {
            return false;
        }
        return mSocket.send(msg);
    }

    /**
     * Unlike the String overload this one is not synchronized, so it can run while connect is
     * swapping mSocket.
     */
    @Override
    public boolean sendMessage(ByteString msg) {
        if (mSocket == null) {
            return false;
        }
        return mSocket.send(msg);
    }

    /**
     * Sets the status before tearing down; OkHttp's cancel drops the connection at once and
     * discards queued messages.
     */
    @Override
    public synchronized void cancel() {
        this.mSocketStatus = SocketStatus.UNCONNECTED;
        if (mSocket != null) {
            mSocket.cancel();
        }
        mListener.cancel();
    }

    /**
     * Starts a graceful close with code 4123, letting queued messages go first; unlike cancel it
     * leaves mSocketStatus unchanged.
     */
    @Override
    public synchronized void close() {
        if (mSocket != null) {
            mSocket.close(CLOSE_CODE, "client is closed");
        }
        mListener.cancel();
    }


    /**
     * JVM class initialization builds the one instance on the first getInstance call, with no
     * explicit locking.
     */
    private static class SingletonHolder {
        private static final IWebSocket mInstance = new OKHttpWebSocket();
    }


}
