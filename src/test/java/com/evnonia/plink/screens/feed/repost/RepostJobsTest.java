/*
 * Writes a post, opens the repost screen for it, types a message and posts. Once the screen leaves
 * the front, it reads the post's reposts from the server and checks that the first one carries the
 * typed words.
 */
package com.evnonia.plink.screens.feed.repost;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.RepostPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A repost with the user's own words; the screen closes and the repost is listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RepostJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void repostReachesTheServer() {
        StandIn.signIn();
        // The signed-in user's own post is written first and then read back, so the repost has a
        // real server post to point at.
        FeedJobsTest.writePost("Worth sharing again");
        PostVM post = FeedJobsTest.newestPost();

        TabsActivity tabs = FeedJobsTest.open(new RepostPlace(post));
        StandIn.idleUntil(() -> front(tabs) instanceof RepostFragment);
        ((EditText) tabs.findViewById(R.id.etMessage)).setText("Look at this");
        tabs.findViewById(R.id.buttonPost).performClick();
        // This wait ends when the repost screen is no longer in front, which includes an empty
        // container.
        StandIn.idleUntil(() -> !(front(tabs) instanceof RepostFragment));

        // The post is new, so the repost just made is expected as the only entry, at index 0 of
        // its first page.
        PostVM repost = Repository.posts().getReposts(post.getSlug(), 1, 20).blockingGet().getData().get(0);
        assertEquals("Look at this", repost.getContent());
    }

    private static Object front(TabsActivity tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }
}
