package com.solvino.market.testing;

import com.lanmevio.net.ApiClient;

import org.junit.rules.ExternalResource;

import backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/server) on a free loopback port for one test and points the
 * app at it the way its server-address setting does (ApiClient.baseUrl).
 */
public class Backend extends ExternalResource {

    public final BackendServer server = new BackendServer();
    private String previousUrl;

    @Override
    protected void before() throws Throwable {
        previousUrl = ApiClient.baseUrl;
        ApiClient.baseUrl = server.start();
    }

    @Override
    protected void after() {
        server.stop();
        ApiClient.baseUrl = previousUrl;
    }
}
