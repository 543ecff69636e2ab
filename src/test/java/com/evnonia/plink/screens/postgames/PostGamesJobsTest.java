package com.evnonia.plink.screens.postgames;

import android.view.View;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.PostGamesPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The games of a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostGamesJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void gamesOfAPostAreListed() {
        StandIn.signIn();
        FeedJobsTest.writePost("Playing some games tonight");
        PostVM post = FeedJobsTest.newestPost();

        TabsActivity tabs = FeedJobsTest.open(new PostGamesPlace(post.getOwner(), post.getSlug()));
        View root = tabs.getWindow().getDecorView();
        // The whole decor view is searched, so the text counts wherever it appears in the window.
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "fortnite"));
    }
}
