/*
 * Tests the chat list through the screens that show it: the tab navigator, the share target and
 * the chat picker. Each test signs in with StandIn.signIn() and makes squads through
 * Repository.squads(). It then waits with StandIn.idleUntil until rows appear, reading on-screen
 * text with texts(), which walks a view tree and gathers the text of every visible TextView.
 * clickRow() combines the two by waiting for a matching row in the screen's recyclerView and
 * clicking it, and the invite test reuses texts() from here.
 */
package com.evnonia.plink.screens.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat list, as the tabs open it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        com.evnonia.plink.screens.chat.ChatJobsTest.settle();
    }

    @Test
    public void chatListShowsTheUsersSquads() throws java.io.IOException {
        String other = com.evnonia.plink.screens.chat.ChatJobsTest.call("POST", "register_temporary/", null, "{}")
                .get("token").getAsString();
        com.evnonia.plink.screens.chat.ChatJobsTest.call("POST", "squad/", other, "{\"name\":\"Open lobby\"}");
        StandIn.signIn();
        Repository.squads().createSquad("Raid night", null, null, null, Collections.emptyList(), true, false).blockingGet();

        // the user's squad, and another's as a recommendation (the user's own is not recommended)
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(Place.simple(Place.Id.chats));
        View root = activity.getWindow().getDecorView();
        // Both names must be on screen at once, and shows() matches substrings, so a row whose
        // text merely contains a name also counts.
        StandIn.idleUntil(() -> shows(root, "Open lobby") && shows(root, "Raid night"));
        // Counting the texts that contain the name checks that the user's squad appears exactly
        // once and is not repeated among the recommendations.
        assertEquals(1, texts(root).stream().filter(text -> text.contains("Raid night")).count());
    }

    /** Text shared from another app goes into the chat the user picks. */
    @Test
    public void sharedTextGoesIntoThePickedChat() {
        StandIn.signIn();
        String squad = Repository.squads().createSquad("Share here", null, null, null, Collections.emptyList(), true, false).blockingGet();
        // The message awaited below is the subject and the text joined by a newline, and it must
        // match exactly.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "Clip").putExtra(Intent.EXTRA_TEXT, "https://example.com/clip");
        ShareToChatActivity activity = Robolectric.buildActivity(ShareToChatActivity.class, send).setup().get();
        clickRow(activity, "Share here");
        // Polls the squad's newest 20 messages from the repository until one holds that joined
        // content.
        StandIn.idleUntil(() -> Repository.messages().getActual(squad, null, 20).blockingGet().getData().stream()
                .anyMatch(m -> "Clip\nhttps://example.com/clip".equals(m.getContent())));
    }

    /** Forwarding: the chat picker returns the picked squad. */
    @Test
    public void chatPickerReturnsThePickedSquad() {
        StandIn.signIn();
        String squad = Repository.squads().createSquad("Pick me", null, null, null, Collections.emptyList(), true, false).blockingGet();
        ChatSelectActivity activity = Robolectric.buildActivity(ChatSelectActivity.class).setup().get();
        clickRow(activity, "Pick me");
        // The activity is checked right after the click with no waiting, and the result intent
        // must carry the same id string that createSquad returned.
        assertTrue(activity.isFinishing());
        assertEquals(squad, ChatSelectActivity.extractResult(shadowOf(activity).getResultIntent()));
    }

    /** Waits for the chat list row that shows the text and clicks it. */
    static void clickRow(Activity activity, String text) {
        RecyclerView[] list = new RecyclerView[1];
        StandIn.idleUntil(() -> {
            list[0] = activity.findViewById(R.id.recyclerView);
            return list[0] != null && shows(list[0], text);
        });
        // Only direct children of the list are checked, and the first whose visible text contains
        // the string is clicked; if none matches, nothing is clicked.
        for (int i = 0; i < list[0].getChildCount(); i++) {
            if (shows(list[0].getChildAt(i), text)) {
                list[0].getChildAt(i).performClick();
                return;
            }
        }
    }

    /**
     * True when any visible TextView under the view contains the text as a substring, so "Raid"
     * would match a row showing "Raid night".
     */
    private static boolean shows(View view, String text) {
        return texts(view).stream().anyMatch(s -> s.contains(text));
    }

    /**
     * Returns the texts in depth-first order. A hidden view yields nothing, and a null view
     * throws, so callers check for the view first.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, is skipped along with its whole
        // subtree, so text the user cannot see is never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
