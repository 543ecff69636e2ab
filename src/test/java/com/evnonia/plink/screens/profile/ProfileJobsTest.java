package com.evnonia.plink.screens.profile;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 43: another user's profile shows their name, and its primary button follows them. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void otherUsersProfileAndFollow() {
        StandIn.signIn();
        String other = SettingsInstance.get().getSlug();
        String name = Repository.users().getFull(other, 2).blockingFirst().getUsername();

        Fragment profile = SettingsJobsTest.open(new ProfilePlace(other));
        RecyclerView list = profile.requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> {
            layout(list);
            return list.findViewById(R.id.userName) != null
                    && ((TextView) list.findViewById(R.id.userName)).getText().length() > 0;
        });
        String shown = ((TextView) list.findViewById(R.id.userName)).getText().toString();
        assertTrue(shown, shown.startsWith(name.split("#")[0]));

        list.findViewById(R.id.buttonPrimaryLayout).performClick();
        StandIn.idleUntil(() -> Repository.users().getFull(other, 2).blockingFirst().isContact());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }
}
