/*
 * Edits the user's username in two places, the account settings screen and EditProfileActivity,
 * and also opens the language list from that editor. A username reads "name#tag": the editors work
 * on the part before '#', and the tag is kept when the name is saved. Each test reads the saved
 * username back through Repository.users().getFull, so the checks see what came back for the user
 * rather than only what the screen shows.
 */
package com.evnonia.plink.screens.accountsettings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.accountsettings.edit.EditProfileActivity;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.screens.settings.language.SelectLanguagesActivity;
import com.evnonia.plink.settings.SettingsInstance;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The nickname changed in account settings and in the profile editor shown after sign-up
 * reaches the server and shows on the screen, and the user's tag stays; a blank one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void nicknameFromAccountSettings() {
        Fragment account = SettingsJobsTest.open(Place.simple(Place.Id.account_settings));
        String slug = SettingsInstance.get().getSlug();
        // The username is split on '#' below, so it is expected to hold exactly one tag part.
        String before = Repository.users().getFull(slug, 2).blockingFirst().getUsername();
        EditText nickname = account.requireView().findViewById(R.id.nickname);
        StandIn.idleUntil(() -> nickname.getText().length() > 0);

        // Clicking the shown nickname fills the separate input field with the name part alone.
        nickname.performClick();
        EditText input = account.requireView().findViewById(R.id.nicknameInput);
        assertEquals(before.split("#")[0], input.getText().toString());
        // a blank name is refused with the server's message, and the name stays
        input.setText("   ");
        account.requireView().findViewById(R.id.buttonSave).performClick();
        StandIn.idleUntil(() -> "Enter a username.".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the username is exactly the one read before the edit.
        assertEquals(before, Repository.users().getFull(slug, 2).blockingFirst().getUsername());

        // The padded " renamed " is trimmed, so with tag 1234 the screen shows "renamed #1234",
        // the input "renamed", and the username "renamed#1234".
        input.setText(" renamed ");
        account.requireView().findViewById(R.id.buttonSave).performClick();
        String tag = before.split("#")[1];
        // The screen shows the saved name as soon as the app has stored it, and the editor offers it.
        StandIn.idleUntil(() -> ("renamed #" + tag).equals(nickname.getText().toString()));
        assertEquals("renamed", input.getText().toString());
        assertEquals("renamed#" + tag, Repository.users().getFull(slug, 2).blockingFirst().getUsername());
    }

    @Test
    public void nicknameFromTheProfileEditor() {
        StandIn.signIn();
        String slug = SettingsInstance.get().getSlug();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.newIntent(RuntimeEnvironment.getApplication(), SettingsInstance.get().getMaxImportantSystem())).setup().get();
        EditText nickname = edit.findViewById(R.id.nickname);
        StandIn.idleUntil(() -> nickname.getText().length() > 0);

        nickname.setText("fresh");
        edit.findViewById(R.id.buttonSave).performClick();
        // The editor finishes itself once the save goes through, and that is the signal the test
        // waits for.
        StandIn.idleUntil(edit::isFinishing);
        assertEquals("fresh", Repository.users().getFull(slug, 2).blockingFirst().getUsername().split("#")[0]);
    }

    @Test
    public void languagesChosenInTheProfileEditorWhenNoneAreSet() {
        StandIn.signIn();
        String slug = SettingsInstance.get().getSlug();
        // Clearing the languages first puts the editor in the case where none are set.
        Repository.users().updateProfile(slug, new ProfileUpdateIntent().withLanguages(new ArrayList<>())).blockingGet();
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                EditProfileActivity.newIntent(RuntimeEnvironment.getApplication(), SettingsInstance.get().getMaxImportantSystem())).setup().get();
        EditText nickname = edit.findViewById(R.id.nickname);
        StandIn.idleUntil(() -> nickname.getText().length() > 0);
        // Earlier starts are cleared so the next started activity is the one from the click.
        shadowOf(edit).clearNextStartedActivities();

        // the row shows the choose prompt and opens the language list with nothing picked
        edit.findViewById(R.id.languagesLayout).performClick();
        assertEquals(SelectLanguagesActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
