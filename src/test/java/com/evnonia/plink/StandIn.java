package com.evnonia.plink;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One stand-in API server for the tests of a class loader (Robolectric's sandbox is shared by the
 * test classes), started before the app builds its services, which read plink.api.url once.
 */
public final class StandIn {

    private static StubServer server;
    private static int phones;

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

    /**
     * Signs a new user in as the app does: a temporary registration, then a phone login with the
     * code the server sent. The app is then authorized.
     */
    public static Activated signIn() {
        StubServer server = server();
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        String phone = String.format("+1555%07d", ++phones);
        PhoneConfirmationData data = repository.loginViaPhone(phone).blockingGet();
        return repository.activate(data, server.codeFor(phone)).blockingGet();
    }
}
