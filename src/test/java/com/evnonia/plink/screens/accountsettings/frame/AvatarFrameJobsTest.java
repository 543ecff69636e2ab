/*
 * Signs in one user and has a second user apply that user's slug as a referral code, then signs
 * the first user back in. With Pro left off, the frame editor shows the paywall for the Gold frame
 * and saves the Bronze frame. The paywall is checked through TabsActivity's private
 * paywallOnScreen field. A direct profile update with the Gold frame is then expected to fail with
 * HTTP 403.
 */
package com.evnonia.plink.screens.accountsettings.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.chat.ChatJobsTest;
import com.evnonia.plink.screens.matching.MatchingJobsTest;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A Pro frame asks a free user for Pro; a frame opened by a referral is picked and saved
 * as the user's frame; the server refuses a frame that is not open to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarFrameJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void proFrameAsksForProAndAReferralFrameIsSaved() throws Exception {
        Activated me = StandIn.signIn();
        // The second sign-in switches to a new user, who applies the first user's slug as a
        // referral code on the next line.
        StandIn.signIn();
        Repository.main().applyReferralCode(me.slug).blockingAwait();
        // Switching back to the first user makes every later step act for the referrer.
        MatchingJobsTest.signInAs(me);
        // Pro is not the user's to set: the server keeps it
        ChatJobsTest.call("PATCH", "user/" + me.slug + "/", me.token, "{\"is_premium\": true}");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.getNavigator().openPlace(Place.simple(Place.Id.avatar_frame_editor));
        StandIn.idleUntil(() -> MatchingJobsTest.front(tabs) != null && MatchingJobsTest.front(tabs).getView() != null);
        Fragment frames = MatchingJobsTest.front(tabs);
        RecyclerView list = frames.requireView().findViewById(R.id.recyclerView);
        // More than one row must be shown before clicking, since both Gold and Bronze rows are
        // needed.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        SettingsJobsTest.clickRow(list, "Gold");
        // paywallOnScreen is private, so it is read through reflection; renaming the field breaks
        // this test at run time.
        java.lang.reflect.Field paywall = TabsActivity.class.getDeclaredField("paywallOnScreen");
        paywall.setAccessible(true);
        assertTrue(paywall.getBoolean(tabs));

        SettingsJobsTest.clickRow(list, "Bronze");
        frames.requireView().findViewById(R.id.buttonSave).performClick();
        StandIn.idleUntil(() -> !frames.isAdded());
        // The saved frame comes back as an image path, checked only by its ending.
        assertTrue(Repository.users().getFull(me.slug, 2).blockingFirst().getFrame().endsWith("/bronze.png"));

        // saved past the screen's check, a Pro frame is refused
        try {
            Repository.users().updateProfile(me.slug, new ProfileUpdateIntent().withFrame(new AvatarFrame("gold"))).blockingGet();
            // AssertionError is an Error, not a RuntimeException, so the catch below lets it
            // through and the test fails.
            throw new AssertionError("a Pro frame was saved for a free user");
        } catch (RuntimeException e) {
            // The failure is expected as a RuntimeException whose cause is an ApiDetailedException
            // carrying 403; any other cause type would throw ClassCastException here.
            assertEquals(403, ((ApiDetailedException) e.getCause()).getHttpCode());
        }
    }
}
