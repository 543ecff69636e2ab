/*
 * Robolectric tests that drive a posts list's actions: a signed-in user writes posts through
 * FeedJobsTest, opens a hashtag search of the feed, and acts on posts either through the list's
 * presenter or through a post's more menu. Each step waits with StandIn.idleUntil for the screen
 * or the server's request log to change before going on. The checks then read that log and a fresh
 * feed from Repository. The log is kept across tests, so the second test only looks at requests
 * logged after an index it saved before its click.
 */
package com.evnonia.plink.screens.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.settings.SettingsJobsTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The post actions of a posts list (AbstractPostsPresenter), as the list's menu calls
 * them: delete my post, hide one I don't want, report one; and another user's post hidden with
 * its menu's not-interested item.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostActionsJobsTest {

    /**
     * Called once before any test, so the server whose requests() the tests read is in place
     * before the first sign-in.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void deleteHideAndReportPosts() {
        StandIn.signIn();
        // Each post is read back with newestPost right after it is written, since newestPost takes
        // the feed's first post.
        FeedJobsTest.writePost("#actions first one to delete");
        PostVM deleted = FeedJobsTest.newestPost();
        FeedJobsTest.writePost("#actions second one to hide");
        PostVM hidden = FeedJobsTest.newestPost();
        FeedJobsTest.writePost("#actions third one to report");
        PostVM reported = FeedJobsTest.newestPost();

        TabsActivity tabs = FeedJobsTest.open(new FeedSearchPlace(FeedFilter.byHashtag("actions")));
        View root = tabs.getWindow().getDecorView();
        // Waiting for the first post to show makes sure the search screen's fragment, and so its
        // presenter, exist before they are looked up.
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "#actions first one to delete"));
        AbstractPostsPresenter<?> presenter = ((AbstractPostsFragment<?>) tabs.getSupportFragmentManager()
                .findFragmentById(R.id.front_activity_container)).getPresenter();

        presenter.fireDeleteClick(deleted);
        StandIn.idleUntil(() -> !FeedJobsTest.shows(root, "#actions first one to delete"));
        presenter.fireDislikeClick(hidden);
        StandIn.idleUntil(() -> !FeedJobsTest.shows(root, "#actions second one to hide"));
        // The reported post stays in the list, so this step waits for the report request to reach
        // the server's log rather than for the text to go.
        presenter.fireReportClick(reported, "spam");
        StandIn.idleUntil(() -> StandIn.server().requests().contains("POST /abuse_reports/post/" + reported.getSlug() + "/"));

        List<String> seen = StandIn.server().requests();
        assertTrue(seen.contains("DELETE /post/" + deleted.getSlug() + "/"));
        // The dislike path carries no slug, so this only shows that some dislike was sent.
        assertTrue(seen.contains("POST /dislikes/"));
        List<String> left = new ArrayList<>();
        // The first 20 posts of a fresh feed: the deleted and hidden posts must be gone from it,
        // while reporting leaves a post in place.
        for (PostVM post : Repository.posts().getActualFeed(20, null, true).blockingGet().getData()) {
            left.add(post.getSlug());
        }
        assertFalse(left.contains(deleted.getSlug()));
        assertFalse(left.contains(hidden.getSlug()));
        assertTrue(left.contains(reported.getSlug()));
        assertFalse(FeedJobsTest.shows(root, "#actions second one to hide"));
    }

    @Test
    public void anotherUsersPostIsHiddenFromItsMenu() {
        StandIn.signIn();
        FeedJobsTest.writePost("#notrelevant a post of someone else");
        // Signing in a second time switches to another user, so the post just written belongs to
        // someone else when its menu is opened.
        StandIn.signIn();

        TabsActivity tabs = FeedJobsTest.open(new FeedSearchPlace(FeedFilter.byHashtag("notrelevant")));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "#notrelevant a post of someone else"));
        // The log is searched only from this index on, so a dislike must be sent after the menu
        // click to count.
        int before = StandIn.server().requests().size();
        visible(root, R.id.buttonMore).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        SettingsJobsTest.pick(tabs.getString(R.string.not_interested));

        StandIn.idleUntil(() -> !FeedJobsTest.shows(root, "#notrelevant a post of someone else"));
        List<String> seen = StandIn.server().requests();
        assertTrue(seen.subList(before, seen.size()).contains("POST /dislikes/"));
    }

    /** The first visible view with the id under the view. */
    private static View visible(View view, int id) {
        // A view that is not visible hides its whole subtree, so the search returns null there;
        // with no match anywhere the result is null as well.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, depth first, so the first match found wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
