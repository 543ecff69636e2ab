package com.evnonia.plink.screens.feedsearch;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 19: the feed searched by a hashtag shows only the posts that carry it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedSearchJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void hashtagSearchShowsMatchingPosts() {
        StandIn.signIn();
        FeedJobsTest.writePost("Best #speedrun route so far");
        FeedJobsTest.writePost("Nothing tagged in this one");

        TabsActivity tabs = FeedJobsTest.open(new FeedSearchPlace(FeedFilter.byHashtag("speedrun")));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Best #speedrun route so far"));
        assertFalse(FeedJobsTest.shows(root, "Nothing tagged in this one"));
    }
}
