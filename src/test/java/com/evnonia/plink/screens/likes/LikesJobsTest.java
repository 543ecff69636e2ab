/*
 * Signs in, writes and likes a post through FeedJobsTest's helpers and the repository, then opens
 * the likes place for that post and waits until the window shows the owner's name.
 */
package com.evnonia.plink.screens.likes;

import android.view.View;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.LikesPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The likers of a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LikesJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void likersListShowsWhoLiked() {
        StandIn.signIn();
        FeedJobsTest.writePost("Like this one please");
        PostVM post = FeedJobsTest.newestPost();
        // The check below looks for the post owner's name, so the single liker here is expected to
        // be that owner.
        Repository.posts().likeOrDislike(post.getSlug(), post, true).blockingAwait();

        TabsActivity tabs = FeedJobsTest.open(new LikesPlace(post.getSlug()));
        View root = tabs.getWindow().getDecorView();
        // Only the part before "#" is looked for, e.g. "name#12" is searched as "name".
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, post.getOwner().getName().split("#")[0]));
    }
}
