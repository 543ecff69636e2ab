/*
 * Sends a chat message while the server refuses it, then lets it through once the refusal is
 * lifted. A second, temporary user owns a squad and removes the signed-in user from it, so that
 * user's send fails. The test waits for the cached message to reach status 4, adds the user back
 * and resends it by its client nonce. It passes once the owner sees the text in the squad's
 * messages.
 */
package com.evnonia.plink.repository;

import static com.evnonia.plink.screens.chat.ChatJobsTest.call;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offline queue: a message the server refuses waits as failed until the user resends it. */
@RunWith(RobolectricTestRunner.class)
public class MessagesQueueTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * ChatJobsTest.settle runs after each test and may throw ReflectiveOperationException, which
     * this method passes on.
     */
    @After
    public void signOut() throws ReflectiveOperationException {
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void refusedMessageWaitsForResend() throws IOException {
        StandIn.signIn();
        String me = SettingsInstance.get().getSlug();
        // The temporary account is registered straight through the API and gives the token of the
        // squad's owner.
        String owner = call("POST", "register_temporary/", null, "{}").get("token").getAsString();
        String squad = call("POST", "squad/", owner, "{\"name\":\"Queue\",\"members__0\":\"" + me + "\"}")
                .get("slug").getAsString();
        // Removing the signed-in user just after adding them leaves a squad that exists but
        // refuses their messages.
        call("DELETE", "squad/" + squad + "/members/" + me + "/", owner, null);

        IMessagesRepository messages = Repository.messages();
        // blockingGet makes sure the message is queued before send() starts working through the
        // queue.
        messages.enqueue(squad, "still there?").blockingGet();
        messages.send();
        MessageVM[] failed = new MessageVM[1];
        // The first cached message of the squad is read again each round and kept, so its client
        // nonce is at hand for the resend.
        StandIn.idleUntil(() -> {
            List<MessageVM> cached = messages.getCached(squad).blockingGet();
            failed[0] = cached.isEmpty() ? null : cached.get(0);
            return failed[0] != null && failed[0].getStatus() == 4;
        });

        call("POST", "squad/" + squad + "/members/", owner, "{\"member_slugs\":[\"" + me + "\"]}");
        // The nonce is stored as text and parsed to a long; a nonce that is not a number would
        // throw here.
        messages.resend(Long.parseLong(failed[0].getClientNonce()));
        StandIn.idleUntil(() -> {
            try {
                return call("GET", "squad/" + squad + "/messages/", owner, null).toString().contains("still there?");
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so it is rethrown unchecked and
                // fails the wait.
                throw new IllegalStateException(e);
            }
        });
    }
}
