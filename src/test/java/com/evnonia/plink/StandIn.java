package com.evnonia.plink;

import com.evnonia.plink.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One stand-in API server for the tests of a class loader (Robolectric's sandbox is shared by the
 * test classes), started before the app builds its services, which read plink.api.url once.
 */
public final class StandIn {

    private static StubServer server;

    private StandIn() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty(StubServer.PROPERTY, server.url());
        }
        return server;
    }
}
