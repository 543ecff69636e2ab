/*
 * Checks both sides of a follow. Each user's name is read from the repository, then the fan
 * follows the star through the repository. The star's SubscribersPlace must list the fan's name,
 * and the fan's FollowingPlace must list the star's name. Each check waits until the front
 * fragment has the expected type and shows the name.
 */
package com.evnonia.plink.screens.users;

import static com.evnonia.plink.screens.matching.MatchingJobsTest.front;
import static com.evnonia.plink.screens.matching.MatchingJobsTest.showsName;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.FollowingPlace;
import com.evnonia.plink.screens.navigation.place.SubscribersPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A user's followers and the users they follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FollowJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void followedUserListsTheFollowerAndTheFollowerListsThem() {
        String star = StandIn.signIn().slug;
        // The username is fetched so the lists can be matched by the name they show.
        String starName = Repository.users().getFullSingle(star, 1).blockingGet().getUsername();
        String fan = StandIn.signIn().slug;
        String fanName = Repository.users().getFullSingle(fan, 1).blockingGet().getUsername();
        // Runs after the fan's sign-in and before any screen opens; blockingGet waits until the
        // follow call completes.
        Repository.users().addFriend(star).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new SubscribersPlace(star));
        StandIn.idleUntil(() -> front(activity) instanceof SubscribersFragment
                && showsName(front(activity).getView(), fanName));
        activity.getNavigator().openPlace(new FollowingPlace(fan));
        StandIn.idleUntil(() -> front(activity) instanceof FollowingFragment
                && showsName(front(activity).getView(), starName));
    }
}
