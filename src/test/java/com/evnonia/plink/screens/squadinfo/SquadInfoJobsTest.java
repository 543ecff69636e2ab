/*
 * Creates a squad with one temporary peer through Repository.squads(), opens its info place in
 * TabsActivity and reads what the screen shows. It scrolls the list to its end until the squad
 * name shows in the window and a list text contains the part of the peer's username before '#'. It
 * then enters edit mode, types a name of spaces and submits. Finally it waits for the error toast
 * and checks that the stored name has not changed.
 */
package com.evnonia.plink.screens.squadinfo;

import static com.evnonia.plink.screens.chat.ChatJobsTest.call;
import static com.evnonia.plink.screens.chats.ChatsJobsTest.texts;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.navigation.place.SquadInfoPlace;

/** The squad's info screen shows its name and members, and refuses a blank name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SquadInfoJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void showsNameAndMembers() throws Exception {
        StandIn.signIn();
        // Only the user object is kept: its slug makes the peer a member, and its username is what
        // the member rows must show.
        JsonObject peer = call("POST", "register_temporary/", null, "{}").getAsJsonObject("user");
        // Creates the squad named "Info squad" with the peer as its only member; the String
        // returned identifies it for SquadInfoPlace and getActualDetails below.
        String squad = Repository.squads().createSquad("Info squad", null, null, null,
                Collections.singletonList(peer.get("slug").getAsString()), false, false).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new SquadInfoPlace(squad, false));
        String username = peer.get("username").getAsString();
        // The members come after the squad's settings rows: the user scrolls down to them.
        StandIn.idleUntil(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // Scrolling to the last item on every poll makes the RecyclerView bind the member rows
            // at the end of the list.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(activity.getWindow().getDecorView()).contains("Info squad")
                    && texts(list).stream().anyMatch(t -> t.contains(username.split("#")[0]));
        });

        // a name of spaces is refused: the server's error shows and the name stays
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Back to the top, where the edit button is; the following wait covers its view being
        // bound again.
        list.scrollToPosition(0);
        StandIn.idleUntil(() -> activity.findViewById(R.id.buttonEdit) != null);
        // The same button is clicked twice: first to start editing the title, then, after the
        // spaces are typed, to submit it.
        activity.findViewById(R.id.buttonEdit).performClick();
        ((EditText) activity.findViewById(R.id.titleEditText)).setText("   ");
        activity.findViewById(R.id.buttonEdit).performClick();
        StandIn.idleUntil(() -> "Enter a squad name.".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the squad back from the server confirms the blank name was not stored.
        assertEquals("Info squad", Repository.squads().getActualDetails(squad).blockingGet().getName());
    }
}
