/*
 * Supplies fixed settings for the socket layer: the server address, which the JVM system property
 * weipai.socket.url can replace, and the ping and reconnect intervals, both 5000 ms.
 */
package com.renbelia.weipai.websocket.config;

public class SocketConfig {
    private static final String FORMAL_URL = "wss://api.socket.example/wss:8082";
    private static final String STAGING_URL = "wss://api.socket.example/wss:8082";//正式测试

    /**
     * Reads the property on every call, but SocketBase reads it once per instance, so the property
     * must be set before the socket object is built.
     */
    public static String getUrl() {
        return System.getProperty("weipai.socket.url", FORMAL_URL);
    }

    /**
     * The time interval of ping.
     * 多长时间ping 一次.
     */
    private static final int PING_INTERVAL = 5 * 1000;

    //联网失败的重试间隔时间
    //websocket重连间隔时间
    private static final int FAILURE_RETRY_INTERVAL = 5 * 1000;

    public static int getPingInterval() {
        return PING_INTERVAL;
    }

    public static int getFailureRetryInterval() {
        return FAILURE_RETRY_INTERVAL;
    }
}
