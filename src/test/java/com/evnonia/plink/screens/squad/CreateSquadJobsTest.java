/*
 * Creates a squad through the create-squad screen and checks the server's copy from a second
 * account. The test signs in, registers a temporary peer account with a raw call and adds the peer
 * as a member in Repository.createSquad(). It opens SquadCreatePlace with a game id and name, sets
 * the squad name on the fragment and clicks save. It then polls the peer's squad list until the
 * name appears and checks the game's name in that response.
 */
package com.evnonia.plink.screens.squad;

import static com.evnonia.plink.screens.chat.ChatJobsTest.call;
import static com.evnonia.plink.screens.chats.ChatsJobsTest.texts;
import static org.junit.Assert.assertTrue;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.navigation.place.SquadCreatePlace;

/** A new squad with a name, a game and a friend reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreateSquadJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        // Runs ChatJobsTest.settle after each test; its checked ReflectiveOperationException is
        // why the method declares it.
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void createsTheSquad() throws Exception {
        StandIn.signIn();
        // A POST with no token to register_temporary/ returns the new account's token and user
        // object; the token lets the test read the server as that peer.
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        // The peer must end up a member of the saved squad, or the peer's GET squad/ below would
        // never show it.
        Repository.createSquad().addMember(new SimpleUser(peer.getAsJsonObject("user").get("slug").getAsString()));

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new SquadCreatePlace().setGame(new SimpleGameVM("bf711b9e-2c5f-406f-b40b-77d0805a7c9a").setName("Valorant")));
        CreateSquadFragment[] screen = new CreateSquadFragment[1];
        // A fragment can be listed before its view exists, so one is taken only once getView is
        // non-null, which lets findViewById for save work; if several match, the last in the list
        // is kept.
        StandIn.idleUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof CreateSquadFragment && f.getView() != null) {
                    screen[0] = (CreateSquadFragment) f;
                }
            }
            return screen[0] != null;
        });
        screen[0].onChangeSquadName("Weekend squad");
        screen[0].requireView().findViewById(R.id.save).performClick();
        StandIn.idleUntil(() -> {
            try {
                // Reads as the peer, so the name appears only after the save has reached the
                // server and the peer is a member.
                return call("GET", "squad/", peerToken, null).toString().contains("Weekend squad");
            } catch (java.io.IOException e) {
                // The IOException is rethrown unchecked because the lambda's condition cannot
                // throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
        // the squad's game is the catalogue's, with its name
        assertTrue(call("GET", "squad/", peerToken, null).toString().contains("\"name\":\"Valorant\""));
    }
}
