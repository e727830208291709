/*
 * No-op implementation of every ISocketListener callback, so a subclass overrides only the events
 * it needs and can be passed to SocketListenerManager.addSocketListener.
 */
package com.renbelia.weipai.websocket;

import android.support.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;

public class SocketListener implements ISocketListener {

    @Override
    public void onOpen(WebSocket webSocket,  Response response) {

    }

    @Override
    public void onReconnected(WebSocket socket, Response response) {

    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {

    }

    @Override
    public void onFailure( WebSocket webSocket, Throwable t, @Nullable Response response) {

    }

    @Override
    public void onMessage(WebSocket webSocket, String text){

    }

}
