/*
 * Checks the hashtag search in two ways. The first test opens the search place with a hashtag
 * filter and expects only the tagged post. The second test taps a tag inside a post on the main
 * feed and expects the search screen to open with another post that carries the same tag. postText
 * finds the tappable text view of a post by its exact text.
 */
package com.evnonia.plink.screens.feedsearch;

import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.wigets.HashTagsTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feed searched by a hashtag shows only the posts that carry it; a tapped tag opens it. */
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
        // Two posts by one user, only one of which carries the tag, so the result must leave the
        // other out.
        FeedJobsTest.writePost("Best #speedrun route so far");
        FeedJobsTest.writePost("Nothing tagged in this one");

        TabsActivity tabs = FeedJobsTest.open(new FeedSearchPlace(FeedFilter.byHashtag("speedrun")));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Best #speedrun route so far"));
        // This absence is checked only after the tagged post has shown up, so the results have
        // loaded before it is trusted.
        assertFalse(FeedJobsTest.shows(root, "Nothing tagged in this one"));
    }

    @Test
    public void hashtagTappedInAPostOpensItsSearch() {
        StandIn.signIn();
        FeedJobsTest.writePost("Late night #duo games");
        FeedJobsTest.writePost("Anyone up for #duo tomorrow");

        TabsActivity tabs = FeedJobsTest.open(Place.simple(Place.Id.feed));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Late night #duo games"));
        // The post's text holds a single hashtag, so the first ClickableSpan found in its text is
        // expected to be that tag; calling onClick on it acts as the tap.
        TextView post = postText(root, "Late night #duo games");
        ((Spanned) post.getText()).getSpans(0, post.length(), ClickableSpan.class)[0].onClick(post);

        // Both conditions are needed: the search fragment must be in front, and it must list the
        // second #duo post, which the tapped post alone would not prove.
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(com.evnonia.plink.R.id.front_activity_container)
                instanceof FeedSearchFragment && FeedJobsTest.shows(root, "Anyone up for #duo tomorrow"));
    }

    private static TextView postText(View view, String text) {
        // Only HashTagsTextView instances can match, so the same words in any other TextView are
        // passed over.
        if (view instanceof HashTagsTextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // Searches depth first and returns the first match in child order, or null when no view
        // matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = postText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
