/*
 * Checks the round trip of hiding a user from the feed. A first account writes a post. A second
 * account hides that owner through the repository and sees the owner vanish from the feed. It then
 * opens the feed settings screen, waits for the hidden name, removes it through the fragment and
 * checks that the exclusion list is empty and the owner is back in the feed.
 */
package com.evnonia.plink.screens.feed.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.FeedSettingsPlace;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user hidden from the feed leaves it, is listed in the feed settings and can be shown
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedSettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void hiddenUserIsListedAndShownAgain() {
        StandIn.signIn();
        FeedJobsTest.writePost("Someone to hide");
        PostVM post = FeedJobsTest.newestPost();
        // Keeps the part of the display name before the first '#', the part the settings screen is
        // waited on to show; a name such as "a#b" gives "a".
        String name = post.getOwner().getName().split("#")[0];
        // The settings key is the owner's slug prefixed with "user_"; the same key both hides the
        // user and later removes the entry.
        String key = "user_" + post.getOwner().getSlug();

        // A second sign-in switches to another account, which sees the first account's post in its
        // feed.
        StandIn.signIn();
        assertTrue(ownersInFeed().contains(post.getOwner().getSlug()));
        // Passing false with the key hides that user, which the next assertion checks against the
        // feed.
        Repository.posts().editFeedSettings(key, false).blockingAwait();
        assertFalse(ownersInFeed().contains(post.getOwner().getSlug()));
        TabsActivity tabs = FeedJobsTest.open(new FeedSettingsPlace(ScreenMode.general));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, name));

        FeedSettingsFragment fragment = (FeedSettingsFragment) tabs.getSupportFragmentManager()
                .findFragmentById(R.id.front_activity_container);
        // The removal is called on the fragment directly instead of through a tap on the list row.
        fragment.onRemoveClick(false, key);
        // The name leaving the screen shows that the removal ended in the UI before the server's
        // state is checked.
        StandIn.idleUntil(() -> !FeedJobsTest.shows(root, name));
        assertTrue(Repository.posts().getFeedSettings().blockingGet().getExcludedUsers().isEmpty());
        assertTrue(ownersInFeed().contains(post.getOwner().getSlug()));
    }

    private static List<String> ownersInFeed() {
        List<String> owners = new ArrayList<>();
        // Only the first 20 posts of the feed are read; an owner with several posts appears more
        // than once, which contains does not mind.
        for (PostVM p : Repository.posts().getActualFeed(20, null, true).blockingGet().getData()) {
            owners.add(p.getOwner().getSlug());
        }
        return owners;
    }
}
