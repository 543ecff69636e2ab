/*
 * Opens settings, taps the region item, waits for the region list and picks Europe, which must
 * bring settings back and save EU on the user. It then opens the country place directly, picks
 * Andorra from a list of over 100 and checks that AD is saved.
 */
package com.evnonia.plink.screens.regional_content;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Region from the settings screen, and country, both saved on the user. */
@RunWith(RobolectricTestRunner.class)
public class RegionJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void regionAndCountry() {
        Fragment settings = SettingsJobsTest.open(Place.simple(Place.Id.settings));
        FragmentManager fragments = settings.requireActivity().getSupportFragmentManager();
        String slug = SettingsInstance.get().getSlug();

        settings.requireView().findViewById(R.id.regionLayout).performClick();
        StandIn.idleUntil(() -> fragments.findFragmentById(R.id.front_activity_container) instanceof RegionalContentFragment);
        RecyclerView regions = fragments.findFragmentById(R.id.front_activity_container).requireView().findViewById(R.id.recyclerView);
        // More than one row is taken to mean the regions have loaded.
        StandIn.idleUntil(() -> regions.getAdapter() != null && regions.getAdapter().getItemCount() > 1);
        SettingsJobsTest.clickRow(regions, "Europe");
        // Picking a region pops back to the same settings fragment.
        StandIn.idleUntil(() -> fragments.findFragmentById(R.id.front_activity_container) == settings);
        assertEquals("EU", Repository.users().getFull(slug, 2).blockingFirst().getRegion());

        Fragment country = SettingsJobsTest.open(Place.simple(Place.Id.select_country));
        // Read again after the second open, as the user whose country is checked.
        String user = SettingsInstance.get().getSlug();
        RecyclerView countries = country.requireView().findViewById(R.id.recyclerView);
        // Over 100 rows is taken to mean the full country list has arrived.
        StandIn.idleUntil(() -> countries.getAdapter() != null && countries.getAdapter().getItemCount() > 100);
        SettingsJobsTest.clickRow(countries, "Andorra");
        // The country screen removes itself once a row is picked.
        StandIn.idleUntil(() -> !country.isAdded());
        assertEquals("AD", Repository.users().getFull(user, 2).blockingFirst().getCountryCode());
    }
}
