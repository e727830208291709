package com.renbelia.weipai;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import apiserver.ApiServer;

/**
 * Starts the API server stand-in before the application is created and points the app at it.
 */
public abstract class WithServer {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.startLocal();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }
}
