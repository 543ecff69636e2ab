/*
 * Drives the add-friend screen of TabsActivity under Robolectric against the server brought up by
 * StandIn.server(), using the front, find and showsName helpers from MatchingJobsTest. Each test
 * signs in one account to be the friend, then signs in a second account to act. It then opens the
 * add_friend place and waits until AddFriendFragment is in front. One path searches the friend's
 * username, adds the matching row and checks that the friends tab lists the name. The other goes
 * through the QR button's dialog and hands back a scan result so that a profile opens.
 */
package com.evnonia.plink.screens.addfriend;

import static com.evnonia.plink.screens.matching.MatchingJobsTest.find;
import static com.evnonia.plink.screens.matching.MatchingJobsTest.front;
import static com.evnonia.plink.screens.matching.MatchingJobsTest.showsName;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabFragmentType;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.contacts.ContactsFragment;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.profile.ProfileFragment;
import com.evnonia.plink.screens.qr.QrScanActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Adding a friend (search and QR code) and the friends tab that lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddFriendJobsTest {

    /**
     * Runs once before both tests, and each test then signs in its own accounts on the same
     * server.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void foundUserAddedShowsOnTheFriendsTab() {
        String friend = StandIn.signIn().slug;
        // The username is read while the friend is still the signed-in account; it is what gets
        // typed into search and later looked for on screen.
        String name = Repository.users().getFullSingle(friend, 1).blockingGet().getUsername();
        // Signing in again makes a different account current, so the friend is added by someone
        // other than themselves.
        StandIn.signIn();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(Place.simple(Place.Id.add_friend));
        StandIn.idleUntil(() -> front(activity) instanceof AddFriendFragment);

        ((EditText) front(activity).getView().findViewById(R.id.searchEditText)).setText(name);
        // Search results arrive asynchronously, so this polls until some view shows the name.
        StandIn.idleUntil(() -> { return find(front(activity).getView(), name) != null;});
        View row = (View) find(front(activity).getView(), name).getParent();
        // Starting from the name's text view, parents are climbed to the first one that holds an
        // add button, and that view is treated as the result row.
        while (row.findViewById(R.id.buttonAdd) == null) {
            row = (View) row.getParent();
        }
        // found by name, not by a game account: no platforms line
        assertEquals(View.GONE, row.findViewById(R.id.platformsTitle).getVisibility());
        row.findViewById(R.id.buttonAdd).performClick();

        // Switching to the friends tab and waiting for the name there shows that the add reached
        // the friends list.
        activity.selectTab(TabFragmentType.FRIENDS);
        StandIn.idleUntil(() -> front(activity) instanceof ContactsFragment
                && showsName(front(activity).getView(), name));
    }

    @Test
    public void scannedCodeOpensTheUsersProfile() {
        String friend = StandIn.signIn().slug;
        StandIn.signIn();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(Place.simple(Place.Id.add_friend));
        StandIn.idleUntil(() -> front(activity) instanceof AddFriendFragment);

        front(activity).getView().findViewById(R.id.buttonQr).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        View scanItem = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.scan_code));
        // The item's label view is not necessarily the clickable one, so parents are walked until
        // one has a click listener.
        while (!scanItem.hasOnClickListeners()) {
            scanItem = (View) scanItem.getParent();
        }
        scanItem.performClick();
        ShadowActivity.IntentForResult scan;
        // Other activities may be started for result before the scanner, so started intents are
        // drained until one targets QrScanActivity. If none is queued, the call yields null and
        // the loop throws.
        do {
            scan = shadowOf(activity).getNextStartedActivityForResult();
        } while (scan.intent.getComponent() == null
                || !scan.intent.getComponent().getClassName().equals(QrScanActivity.class.getName()));

        // The camera is a device: the scan returns the decoded text as QrScanActivity does.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(QrScanActivity.QR_SCAN_RESULT, "<plink: " + friend + "/>"));
        // The test passes once ProfileFragment comes to the front after the scan result is
        // delivered.
        StandIn.idleUntil(() -> front(activity) instanceof ProfileFragment);
    }
}
