/*
 * Runs the invite flow end to end against the server started by StandIn.server(). An owner account
 * made with raw API calls creates a squad and an invitation link, and the app is then launched
 * with that link as a VIEW intent, signed in through StandIn.signIn(). The test waits for the
 * invite sheet to show the squad's name and presses its button. It then waits for a chat screen
 * with a visible join button, presses it, and polls the owner's member list until the join shows
 * up there.
 */
package com.evnonia.plink.screens.chat.invite;

import static com.evnonia.plink.screens.chat.ChatJobsTest.call;
import static com.evnonia.plink.screens.chats.ChatsJobsTest.texts;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.chat.ChatFragment;
import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An invitation link opens the squad's sheet, then its chat, where the user joins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatInviteJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void invitationLinkLetsTheUserJoin() throws Exception {
        // The squad and its link are made with this separate token before the app signs in, so the
        // app's user has to join the squad through the link.
        String ownerToken = call("POST", "register_temporary/", null, "{}").get("token").getAsString();
        String squad = call("POST", "squad/", ownerToken, "{\"name\":\"Night owls\"}").get("slug").getAsString();
        String link = call("POST", "squad/" + squad + "/invitations/", ownerToken, "{}").get("url").getAsString();
        StandIn.signIn();
        // An empty chat list shows a rotating loading placeholder, whose animator library needs the
        // support library's ArrayMap, which the build lacks: the user has a squad already.
        Repository.squads().createSquad("Own", null, null, null, Collections.emptyList(), true, false).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // A one-element array lets the polling lambda hand back the fragment it finds, because a
        // lambda can only capture effectively final locals.
        Fragment[] sheet = new Fragment[1];
        // The sheet is looked up by tag on every poll, and the view is checked before texts()
        // reads it, since texts() has no null guard.
        StandIn.idleUntil(() -> (sheet[0] = activity.getSupportFragmentManager().findFragmentByTag("chat-invite")) != null
                && sheet[0].getView() != null && texts(sheet[0].requireView()).contains("Night owls"));
        sheet[0].requireView().findViewById(R.id.buttonView).performClick();

        ChatFragment[] chat = new ChatFragment[1];
        StandIn.idleUntil(() -> {
            // Each pass rescans all fragments and keeps the last ChatFragment that has a view, so
            // a chat fragment that appears later replaces an earlier pick.
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChatFragment && f.getView() != null) {
                    chat[0] = (ChatFragment) f;
                }
            }
            return chat[0] != null && chat[0].requireView().findViewById(R.id.buttonJoin).isShown();
        });
        chat[0].requireView().findViewById(R.id.buttonJoin).performClick();
        StandIn.idleUntil(() -> members(squad, ownerToken) == 2);
    }

    /**
     * Counts the entries in the results array of the squad's member page as the owner sees it, so
     * the wait above ends once two members are listed. The IOException is rethrown unchecked
     * because the polling predicate is a BooleanSupplier, which cannot throw checked exceptions.
     */
    private static int members(String squad, String token) {
        try {
            JsonObject page = call("GET", "squad/" + squad + "/members/", token, null);
            return page.getAsJsonArray("results").size();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
