/*
 * Gives IWebSocket implementations shared state and do-nothing defaults. The URL and ping interval
 * come from SocketConfig, and the status starts at UNCONNECTED. Default methods do nothing and
 * both sendMessage forms return false, so a subclass overrides only what it supports.
 */
package com.renbelia.weipai.websocket.impl;

import com.renbelia.weipai.websocket.ISocketListener;
import com.renbelia.weipai.websocket.config.SocketConfig;
import com.renbelia.weipai.websocket.model.IWebSocket;

import okio.ByteString;

abstract class SocketBase implements IWebSocket {

    /**
     * Captured when the instance is built; later changes to the system property don't reach an
     * existing object.
     */
    protected final String mUrl = SocketConfig.getUrl();
    protected final int mPingInterval = SocketConfig.getPingInterval();
    /**
     * Protected and unguarded here; subclasses read and write it directly, and setSocketStatus
     * writes it from outside.
     */
    protected int mSocketStatus = SocketStatus.UNCONNECTED;

    @Override
    public void registerSocketListener(ISocketListener mListener, boolean register) {

    }

    @Override
    public void connect() {

    }

    @Override
    public int getSocketStatus() {
        return this.mSocketStatus;
    }

    @Override
    public void setSocketStatus(int mSocketStatus) {
        this.mSocketStatus = mSocketStatus;
    }

    @Override
    public boolean sendMessage(String msg) {
        return false;
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return false;
    }

    @Override
    public void close() {

    }

    @Override
    public void cancel() {

    }

}
