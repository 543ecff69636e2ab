/*
 * Opens the settings screen through SettingsJobsTest.open and taps notifications, expecting the
 * system's notification settings intent for this app's package. It then opens the legacy
 * notifications place and flips the reactions switch. That choice must land in PreferenceUtils'
 * preferences under LegacyNotificationType.reactions.key.
 */
package com.evnonia.plink.screens.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.services.LegacyNotificationType;
import com.evnonia.plink.utils.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notifications from the settings screen. From Android 8 the system's screen for the app
 * takes them; the app's own switches (its screen before Android 8) store each choice.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void systemScreenAndLocalSwitches() {
        Fragment settings = SettingsJobsTest.open(Place.simple(Place.Id.settings));
        // Clears the activities started so far, so the next read returns the one the notifications
        // row starts.
        shadowOf(settings.requireActivity()).clearNextStartedActivities();
        settings.requireView().findViewById(R.id.notifications).performClick();
        Intent system = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        // The package extra must be this app's own package name, so the system opens the settings
        // for this app.
        assertEquals(settings.requireContext().getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        Fragment local = SettingsJobsTest.open(Place.simple(Place.Id.legacy_notifications));
        SwitchCompat reactions = local.requireView().findViewById(R.id.reactions);
        // The reactions switch starts checked when nothing is stored yet.
        assertTrue(reactions.isChecked());
        reactions.performClick();
        // The default here is true, so the check only passes if the click stored false under the
        // reactions key.
        assertFalse(PreferenceUtils.getPreferences().getBoolean(LegacyNotificationType.reactions.key, true));
    }
}
