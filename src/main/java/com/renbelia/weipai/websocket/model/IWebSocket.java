/*
 * Declares a client WebSocket: listener registration, connect, text and binary sends, graceful
 * close versus immediate cancel, and an int status taken from SocketStatus.
 */
package com.renbelia.weipai.websocket.model;

import com.renbelia.weipai.websocket.ISocketListener;

import okio.ByteString;

public interface IWebSocket {

    void registerSocketListener(ISocketListener mListener, boolean register);

    void connect();

    int getSocketStatus();

    void setSocketStatus(int mSocketStatus);//let set status in connect and cancel

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);

    void close();

    void cancel();

    /**
     * Status as plain ints 0 to 3 rather than an enum; the implementations shown store whatever
     * int setSocketStatus receives, with no range check.
     */
    interface SocketStatus {
        int ALREADY_CONNECTED = 0;//已经连接
        int UNCONNECTED = 1;//没有连接
        int CONNECTING = 2;//正在连接中
        int CLOSING = 3;//正在断开连接中
    }
}
