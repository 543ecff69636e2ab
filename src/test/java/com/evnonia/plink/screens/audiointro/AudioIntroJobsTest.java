package com.evnonia.plink.screens.audiointro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.pro.AudiointroPaywallActivity;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 46: the audio intro. Without pro, account settings offer the paywall with the store's price,
 * and declining it goes back to them; the recorder (opened after a purchase) records an intro and
 * uploads it to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioIntroJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void paywallWithoutProThenRecordAndSave() throws IOException {
        Fragment account = SettingsJobsTest.open(Place.simple(Place.Id.account_settings));
        StandIn.idleUntil(() -> ((android.widget.TextView) account.requireView().findViewById(R.id.nickname)).length() > 0);
        shadowOf(account.requireActivity()).clearNextStartedActivities();
        account.requireView().findViewById(R.id.audioIntro).performClick();
        StandIn.idleUntil(() -> shadowOf(account.requireActivity()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult paywall = shadowOf(account.requireActivity()).getNextStartedActivityForResult();
        assertEquals(AudiointroPaywallActivity.class.getName(), paywall.intent.getComponent().getClassName());
        // The paywall shows the store's offer; declining it leaves the user on account settings.
        AudiointroPaywallActivity offer = Robolectric.buildActivity(AudiointroPaywallActivity.class, paywall.intent).setup().get();
        TextView cost = offer.findViewById(R.id.costText);
        StandIn.idleUntil(() -> cost.length() > 0);
        assertTrue(cost.getText().toString(), cost.getText().toString().contains("$9.99"));
        offer.findViewById(R.id.buttonCancel).performClick();
        shadowOf(account.requireActivity()).receiveResult(paywall.intent, shadowOf(offer).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        TabsActivity tabs = (TabsActivity) account.requireActivity();
        assertSame(account, tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tabs.getNavigator().openPlace(Place.simple(Place.Id.record_audio_intro));
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container) instanceof AudioIntroFragment);
        Fragment intro = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
        String slug = SettingsInstance.get().getSlug();
        intro.requireView().findViewById(R.id.buttonRecord).performClick();
        // The microphone's output, which the shadow recorder does not write.
        try (FileOutputStream out = new FileOutputStream(new File(intro.requireContext().getFilesDir(), "intro.m4a"))) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        intro.requireView().findViewById(R.id.buttonStop).performClick();
        intro.requireView().findViewById(R.id.buttonSave).performClick();
        StandIn.idleUntil(() -> !intro.isAdded());
        assertNotNull(Repository.users().getFull(slug, 2).blockingFirst().getAudioIntro());
    }
}
