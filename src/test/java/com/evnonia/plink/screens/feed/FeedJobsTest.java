package com.evnonia.plink.screens.feed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 12 and 16: a post written on the create-post screen shows in the news feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** True when a visible text view under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes a text post on the create-post screen, as the user does. */
    public static void writePost(String text) {
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), new SimpleGameVM("fortnite"))).setup().get();
        EditText message = create.findViewById(R.id.etMessage);
        message.setText(text);
        create.findViewById(R.id.buttonPost).performClick();
        // The first post shows the posting rules; their button goes on with the post.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StandIn.idleUntil(create::isFinishing);
    }

    /**
     * Starts the tab host of the signed-in user on the news tab, as a post notification opens it,
     * and opens the place through its navigator.
     */
    public static TabsActivity open(com.evnonia.plink.screens.navigation.place.Place place) {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, TabsActivityIntents.newOpenPostIntent(
                RuntimeEnvironment.getApplication(), null, false, "post_liked")).setup().get();
        tabs.getNavigator().openPlace(place);
        return tabs;
    }

    /** The newest post of the signed-in user's feed, fresh from the server. */
    public static com.evnonia.plink.content.viewmodels.PostVM newestPost() {
        return com.evnonia.plink.repository.Repository.posts().getActualFeed(20, null, true).blockingGet().getData().get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp-xhdpi") // room below the feed's hubs, users and streams rows
    public void writtenPostShowsInTheFeed() {
        StandIn.signIn();
        int before = StandIn.server().requests().size();
        writePost("My first post here");
        List<String> seen = StandIn.server().requests();
        assertTrue(seen.subList(before, seen.size()).toString(), seen.subList(before, seen.size()).contains("POST /new_feed/"));

        TabsActivity tabs = open(com.evnonia.plink.screens.navigation.place.Place.simple(
                com.evnonia.plink.screens.navigation.place.Place.Id.feed));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> shows(root, "My first post here"));
        seen = StandIn.server().requests();
        assertTrue(seen.contains("GET /new_feed/"));
    }

    @Test
    public void mentionedUserIsNotified() {
        com.evnonia.plink.content.response.Activated friend = StandIn.signIn();
        String friendName = com.evnonia.plink.repository.Repository.users().getFullSingle(friend.slug, 1).blockingGet().getUsername();
        String me = StandIn.signIn().slug;
        String myName = com.evnonia.plink.repository.Repository.users().getFullSingle(me, 1).blockingGet().getUsername();
        writePost("gg @" + friendName + " see you tonight");

        com.evnonia.plink.screens.matching.MatchingJobsTest.signInAs(friend);
        TabsActivity tabs = open(com.evnonia.plink.screens.navigation.place.Place.simple(
                com.evnonia.plink.screens.navigation.place.Place.Id.reactions));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> shows(root, myName.split("#")[0]));
    }
}
