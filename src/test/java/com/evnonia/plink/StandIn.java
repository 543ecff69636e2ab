package com.evnonia.plink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evnonia.plink.content.PhoneConfirmationData;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.server.StubServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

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
            System.setProperty(StubServer.GIPHY_PROPERTY, server.url());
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

    /**
     * Runs the main looper until the condition holds: the app's work runs on RxJava's io threads
     * and delivers on the main thread. Fails after thirty seconds (a loaded machine is slow).
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
