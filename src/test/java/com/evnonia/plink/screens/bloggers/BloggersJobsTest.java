/*
 * Opens TopPlinkersFragment on its bloggers and trending tabs through TopPlinkersPlace in
 * TabsActivity, against StandIn.server(). Each test signs in an account whose content should
 * appear, then signs in a second account to act on it. It then waits until the tab shows the
 * expected name. In the bloggers test the second account adds the first as a friend. In the
 * trending test the first account writes a post through the FeedJobsTest helpers and the second
 * likes it.
 */
package com.evnonia.plink.screens.bloggers;

import static com.evnonia.plink.screens.matching.MatchingJobsTest.front;
import static com.evnonia.plink.screens.matching.MatchingJobsTest.showsName;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.TopPlinkersPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The top users screen: bloggers by followers, trending users by the likes of their posts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BloggersJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void followedUserIsAmongTheBloggers() {
        String star = StandIn.signIn().slug;
        // The name is read before switching accounts and is what the bloggers list must show.
        String starName = Repository.users().getFullSingle(star, 1).blockingGet().getUsername();
        StandIn.signIn();
        // blockingGet lets the add finish before the screen loads its list.
        Repository.users().addFriend(star).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new TopPlinkersPlace(TopPlinkersFragment.TAB_BLOGGERS));
        StandIn.idleUntil(() -> front(activity) instanceof TopPlinkersFragment
                && showsName(front(activity).getView(), starName));
    }

    @Test
    public void likedAuthorIsTrendingWithTheirGame() {
        StandIn.signIn();
        com.evnonia.plink.screens.feed.FeedJobsTest.writePost("Ace round on dust");
        // newestPost is read while the author is still signed in; its owner's name is what the
        // trending list must show later.
        com.evnonia.plink.content.viewmodels.PostVM post = com.evnonia.plink.screens.feed.FeedJobsTest.newestPost();
        StandIn.signIn();
        // The like comes from the second account and completes before the screen opens.
        Repository.posts().likeOrDislike(post.getSlug(), post, true).blockingAwait();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new TopPlinkersPlace(TopPlinkersFragment.TAB_TRENDING));
        // Besides the owner's name, the screen's texts must also contain "fortnite".
        StandIn.idleUntil(() -> front(activity) instanceof TopPlinkersFragment
                && showsName(front(activity).getView(), post.getOwner().getName())
                && com.evnonia.plink.screens.matching.MatchingJobsTest.texts(front(activity).getView()).contains("fortnite"));
    }
}
