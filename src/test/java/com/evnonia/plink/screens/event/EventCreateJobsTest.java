/*
 * A Robolectric test of calling a friend to a game they both play. The peer is made and subscribed
 * through raw server calls, then the event-create place is opened for the peer's slug. The shared
 * game's row is picked and Call now is pressed. Success is judged from the peer's side, by polling
 * the peer's squad on the server until it lists accepted users.
 */
package com.evnonia.plink.screens.event;

import static com.evnonia.plink.screens.chat.ChatJobsTest.call;
import static com.evnonia.plink.screens.chats.ChatsJobsTest.texts;
import static org.junit.Assert.assertEquals;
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

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.navigation.place.EventCreatePlace;
import com.evnonia.plink.settings.SettingsInstance;

/** A call to a common game goes into the one-to-one squad as an event. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventCreateJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * Runs ChatJobsTest.settle() after each test; a reflective exception from it is passed on and
     * fails the run.
     */
    @After
    public void signOut() throws ReflectiveOperationException {
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void callsAFriendToACommonGame() throws Exception {
        StandIn.signIn();
        // A temporary user made with no token; the response gives the peer's token and, under
        // user, the slug used to open the place.
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        call("POST", "subscribe_game/", peerToken, "{\"game\":\"valorant\"}");
        // Both users subscribe to valorant, so it is the game they have in common.
        call("POST", "subscribe_game/", SettingsInstance.get().getToken(), "{\"game\":\"valorant\"}");

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new EventCreatePlace(peer.getAsJsonObject("user").get("slug").getAsString()));
        // A one-element array because the lambda can't assign a local variable; it keeps the found
        // list for the loop below.
        RecyclerView[] list = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            list[0] = activity.findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getChildCount() > 0
                    && texts(list[0]).stream().anyMatch(t -> t.toLowerCase().contains("valorant"));
        });
        // Disabled until a game is picked, the buttons still show (an opaque background).
        View callNow = activity.findViewById(R.id.buttonCallNow);
        // Alpha of the tint for the button's current state; 0xFF is 255, fully opaque.
        assertEquals(0xFF, Color.alpha(callNow.getBackgroundTintList().getColorForState(callNow.getDrawableState(), 0)));
        for (int i = 0; i < list[0].getChildCount(); i++) {
            View row = list[0].getChildAt(i);
            // Every row whose text mentions valorant, in any letter case, is checked and clicked.
            if (texts(row).stream().anyMatch(t -> t.toLowerCase().contains("valorant"))) {
                // light text on the dark row
                assertTrue(Color.luminance(((TextView) row.findViewById(R.id.gameTitle)).getCurrentTextColor()) > 0.5f);
                row.performClick();
            }
        }
        activity.findViewById(R.id.buttonCallNow).performClick();
        StandIn.idleUntil(() -> {
            try {
                return call("GET", "squad/", peerToken, null).toString().contains("\"accepted_users\"");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
