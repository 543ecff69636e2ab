/*
 * Signs in, builds TabsActivity and opens a SyncPlatformPlace for each of twelve platforms, one
 * after another. Before each step it records the front fragment, then waits until a different
 * fragment with a view is in front. This shows that every listed platform has its own linking
 * screen reachable through the navigator.
 */
package com.evnonia.plink.screens.navigation;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sync_platform place opens each platform's linking screen over the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SyncPlatformPlaceJobTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void syncPlatformPlaceOpensTheLinkingScreenOfEachPlatform() {
        StandIn.signIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        GameSystem[] systems = {GameSystem.XBOX, GameSystem.TWITCH, GameSystem.UPLAY, GameSystem.EPIC_GAMES,
                GameSystem.FREEFIRE, GameSystem.GAIJIN, GameSystem.GAMENET, GameSystem.HIREZ,
                GameSystem.WILDRIFT, GameSystem.NINTENDO, GameSystem.LOL, GameSystem.M_PUBG};
        for (GameSystem system : systems) {
            // The fragment in front before opening is kept, so the wait needs a new fragment for
            // each platform rather than the one left from the last step.
            Fragment before = front(tabs);
            tabs.getNavigator().openPlace(new SyncPlatformPlace(system));
            StandIn.idleUntil(() -> front(tabs) != before && front(tabs).getView() != null);
            // The platform id is the failure message, so a failure names the platform whose screen
            // did not open.
            assertNotNull(system.getId(), front(tabs).getView());
        }
    }

    private static Fragment front(TabsActivity tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }
}
