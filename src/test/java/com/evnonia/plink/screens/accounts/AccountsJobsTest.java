/*
 * Stores a linked Steam account, opens the linked accounts list from settings, picks the Steam row
 * and unlinks it on the details screen. The test waits first for the repository and the list's
 * adapter to hold the account. It then checks that the account is gone both from the local
 * repository and from the platforms of the user's full profile.
 */
package com.evnonia.plink.screens.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.accounts.details.AccountDetailsFragment;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The linked accounts list opens an account's details, where it is unlinked. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void linkedAccountDetailsAndUnlink() {
        Fragment accounts = SettingsJobsTest.open(Place.simple(Place.Id.accounts));
        PlatformAccount steam = new PlatformAccount("steam");
        steam.setUsername("gamer");
        // blockingGet stores the account before any wait, so the list has something to show.
        Repository.main().account(steam).blockingGet();
        FragmentManager fragments = accounts.requireActivity().getSupportFragmentManager();
        RecyclerView list = accounts.requireView().findViewById(R.id.recyclerView);
        // The wait needs both the repository entry and a filled adapter, since the row can only be
        // clicked once the list shows it.
        StandIn.idleUntil(() -> !Repository.main().getAccounts(false).isEmpty()
                && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        SettingsJobsTest.clickRow(list, "Steam");
        StandIn.idleUntil(() -> fragments.findFragmentById(R.id.front_activity_container) instanceof AccountDetailsFragment);
        Fragment details = fragments.findFragmentById(R.id.front_activity_container);
        // Idling the main looper finishes the details screen's pending work before its delete
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The delete button opens a confirmation dialog, and its positive button is pressed next
        // to go through with the unlink.
        details.requireView().findViewById(R.id.buttonDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.idleUntil(() -> Repository.main().getAccounts(false).isEmpty());
        assertTrue(Repository.main().getAccounts(false).isEmpty());
        // The full profile is fetched again, so the check covers what came back for the user, not
        // only the local list.
        assertEquals(0, Repository.users().getFull(SettingsInstance.get().getSlug(), 2)
                .blockingFirst().getPlatforms().size());
    }
}
