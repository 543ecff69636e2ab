package com.evnonia.plink.screens.accountsettings.frame;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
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

/** Job 45: picking an open avatar frame and saving it sets the user's frame. */
@RunWith(RobolectricTestRunner.class)
public class AvatarFrameJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void pickAndSaveAFrame() {
        Fragment frames = SettingsJobsTest.open(Place.simple(Place.Id.avatar_frame_editor));
        String slug = SettingsInstance.get().getSlug();
        RecyclerView list = frames.requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        SettingsJobsTest.clickRow(list, "plain");
        frames.requireView().findViewById(R.id.buttonSave).performClick();
        StandIn.idleUntil(() -> !frames.isAdded());
        assertEquals("plain", Repository.users().getFull(slug, 2).blockingFirst().getFrame());
    }
}
