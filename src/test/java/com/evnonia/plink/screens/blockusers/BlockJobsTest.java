/*
 * Checks blocking and reporting against StandIn.server() under Robolectric, using the front and
 * showsName helpers from MatchingJobsTest. The blocking test signs in one account to be blocked
 * and signs in a second. It blocks the first through Repository, checks the matching cards, then
 * opens the blocked_users place in TabsActivity. The report test starts ReportCreateActivity for
 * the other user, fills in a message and sends it, and expects the activity to finish with
 * RESULT_OK.
 */
package com.evnonia.plink.screens.blockusers;

import static com.evnonia.plink.screens.matching.MatchingJobsTest.front;
import static com.evnonia.plink.screens.matching.MatchingJobsTest.showsName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.MatchingVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.report.ReportCreateActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Blocking a user (the blocked list, no more cards of them) and reporting one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlockJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void blockedUserIsListedAndLeavesTheDeck() {
        String other = StandIn.signIn().slug;
        String name = Repository.users().getFullSingle(other, 1).blockingGet().getUsername();
        StandIn.signIn();
        // blockingAwait lets the block complete before the deck is fetched, so the card check
        // already sees it.
        Repository.users().block(other).blockingAwait();
        // Each card's user must differ from the blocked slug; an empty deck passes this loop
        // without checking anything.
        for (MatchingVM card : Repository.main().getMatchingCards("dota-2", 0, null, 0, true).blockingGet().getCards()) {
            assertTrue(!card.getUser().getSlug().equals(other));
        }

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(Place.simple(Place.Id.blocked_users));
        StandIn.idleUntil(() -> front(activity) instanceof BlockUsersFragment
                && showsName(front(activity).getView(), name));
    }

    @Test
    public void reportIsSentAndTheScreenCloses() {
        String other = StandIn.signIn().slug;
        StandIn.signIn();
        // newIntent needs a context, which a plain Activity set up by Robolectric provides; the
        // intent is built with the other user's slug.
        Activity report = Robolectric.buildActivity(ReportCreateActivity.class,
                ReportCreateActivity.newIntent(Robolectric.setupActivity(Activity.class), other)).setup().get();
        ((EditText) report.findViewById(R.id.message)).setText("Cheats in every match and insults in chat");
        report.findViewById(R.id.buttonSend).performClick();
        // isFinishing turns true once the activity calls finish, and the result code is read only
        // after that.
        StandIn.idleUntil(report::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
    }
}
