package com.renbelia.weipai.websocket;

import android.support.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Receives socket events. When SocketListenerManager dispatches them, calls arrive on the main
 * thread. onReconnected replaces onOpen after a retry. onFailure comes only for errors that are
 * not retried, since network errors start a retry instead.
 */
public interface ISocketListener {

    /**
     * Invoked when a web socket has been accepted by the remote peer and may begin
     * transmitting
     * messages.
     */
    void onOpen( WebSocket webSocket,  Response response);

    /**
     * Invoked when the web socket has been opened again after one or more retries.
     */
    void onReconnected(WebSocket socket, Response response);

    /**
     * Invoked when both peers have indicated that no more messages will be transmitted and the
     * connection has been successfully released. No further calls to this listener will be made.
     */
    void onClosed(WebSocket webSocket, int code, String reason);


    /**
     * Invoked when the remote peer has indicated that no more incoming messages will be
     * transmitted.
     */
    void onClosing(WebSocket webSocket, int code, String reason);


    /**
     * Invoked when a web socket has been closed due to an error reading from or writing to the
     * network. Both outgoing and incoming messages may have been lost. No further calls to this
     * listener will be made.
     */
    void onFailure( WebSocket webSocket, Throwable t, @Nullable Response response);


    /**
     * Invoked when a text message has been received.
     */
    void onMessage(WebSocket webSocket, String text);


}
