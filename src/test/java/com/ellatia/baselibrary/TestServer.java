package com.ellatia.baselibrary;

import com.ellatia.baselibrary.network.ServerSetting;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.StandInServer;

/**
 * The stand-in server (stubs/server) for the tests: one, started on a free port before the first test's App is
 * made, with the app's setting (solmera.server) pointing at it, so every test's App talks to it. Before each test
 * the server's settings and users' state start again. Robolectric finds this class as a plugin
 * (META-INF/services) and calls it before it creates each test's Application.
 */
public final class TestServer implements TestEnvironmentLifecyclePlugin {

    private static StandInServer server;

    /** The running server, to change a setting (set) or read state back. */
    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server not started", e);
            }
        }
        return server;
    }

    @Override
    public void onSetupApplicationState() {
        get().reset();
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
    }
}
