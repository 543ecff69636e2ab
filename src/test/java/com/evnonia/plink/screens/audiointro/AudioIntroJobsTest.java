package com.evnonia.plink.screens.audiointro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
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
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The audio intro. Without pro, account settings offer the paywall with the store's price,
 * and declining it goes back to them; the recorder (opened after a purchase) records an intro of a
 * few seconds, plays it back and uploads it to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioIntroJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void paywallWithoutProThenRecordPlayAndSave() throws IOException {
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
        // Frames leave the clock alone, as on a device; otherwise each frame of the waveform's
        // animation moves it on and the 20-second countdown runs out (and stops the recording) at once.
        ShadowChoreographer.setPaused(true);
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        TextView remains = intro.requireView().findViewById(R.id.remains);
        assertEquals("00:17", remains.getText().toString());
        // The microphone's output, which the shadow recorder does not write.
        File file = new File(intro.requireContext().getFilesDir(), "intro.m4a");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        intro.requireView().findViewById(R.id.buttonStop).performClick();
        // Frames move the clock again, from the one that is due next.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, intro.requireView().findViewById(R.id.buttonPlay).getVisibility());

        // Played back as the device's decoder would, three seconds long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new MediaInfo(3000, 0));
        intro.requireView().findViewById(R.id.buttonPlay).performClick();
        assertEquals(View.GONE, intro.requireView().findViewById(R.id.buttonPlay).getVisibility());
        assertEquals("00:03", remains.getText().toString());
        intro.requireView().findViewById(R.id.buttonSave).performClick();
        StandIn.idleUntil(() -> !intro.isAdded());
        assertNotNull(Repository.users().getFull(slug, 2).blockingFirst().getAudioIntro());
    }
}
