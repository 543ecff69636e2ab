/*
 * Tests the settings screen and also gives other test classes shared helpers. open signs a user
 * in, builds TabsActivity, navigates to a place and returns the fragment in
 * front_activity_container. pick and clickRow tap a list row by its visible text. The tests change
 * privacy through a bottom sheet and check the server's user record, inspect the support mail
 * intent and its mailto link, log out through a confirm dialog into LoginActivity, switch the
 * display language and open usage access settings. Row lookup walks view trees recursively: find
 * tests for the text, clickableWith narrows to the deepest clickable view holding it, and
 * firstClickable is the fallback.
 */
package com.evnonia.plink.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.MailTo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen (privacy, support mail, logout), opened from the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs a user in, starts the tabs and opens the place as the app's navigator does. */
    public static Fragment open(Place place) {
        StandIn.signIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.getNavigator().openPlace(place);
        // The front container may still be empty right after openPlace, so the lookup is polled.
        // It is then repeated for the return value, so callers get whatever fragment sits in front
        // at that moment.
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container) != null);
        return tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    /** Clicks the row of the latest bottom sheet that shows the text. */
    public static void pick(String text) {
        // Relies on the latest shown dialog holding a list with the id recyclerView.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), text);
    }

    /**
     * Lays the list out tall and clicks the row view (or the clickable view inside it) that shows
     * the text.
     */
    public static void clickRow(RecyclerView list, String text) {
        // 20000 px of height lets the RecyclerView lay out every row of a long list; only laid-out
        // rows exist as children to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The first row, in child order, whose subtree has a TextView with exactly this text
            // is the one clicked; later matches are ignored.
            if (find(row, text)) {
                // Prefers the deepest clickable view whose subtree holds the text. When none
                // exists, the row's first clickable view in depth-first order is clicked instead,
                // for rows where the text sits beside the clickable part.
                View clickable = clickableWith(row, text);
                (clickable != null ? clickable : firstClickable(row)).performClick();
                return;
            }
        }
        // With no match, the texts of every laid-out row are gathered so the failure reads like
        // "no row French in [English, ...]".
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), shown);
        }
        throw new AssertionError("no row " + text + " in " + shown);
    }

    /**
     * Depth-first in child order; views that are neither TextView nor ViewGroup add nothing.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The row's first view with a click listener, for rows whose text lies beside it. */
    private static View firstClickable(View view) {
        // The view is checked before its children, so a clickable row wins over any clickable
        // child.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = firstClickable(((ViewGroup) view).getChildAt(i));
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /**
     * Children are tried first, so the deepest clickable view on a path containing the text wins.
     * Only if no child qualifies is the view itself returned, and then only when it has a
     * listener. Text inside no clickable view gives null.
     */
    private static View clickableWith(View view, String text) {
        if (!find(view, text)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = clickableWith(((ViewGroup) view).getChildAt(i), text);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return view.hasOnClickListeners() ? view : null;
    }

    private static boolean find(View view, String text) {
        // contentEquals compares the characters of the CharSequence, so styled text still matches;
        // a substring or a different case does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void privacySupportAndLogout() {
        Fragment settings = open(Place.simple(Place.Id.settings));
        View root = settings.requireView();
        TextView username = root.findViewById(R.id.username);
        // The username fills in once the user has loaded; waiting on it lets the privacy label
        // below be read with loaded data.
        StandIn.idleUntil(() -> username.getText().length() > 0);
        String slug = SettingsInstance.get().getSlug();

        // a new user's privacy reads as one of the screen's choices
        assertEquals(settings.getString(R.string.privacy_everybody),
                ((TextView) root.findViewById(R.id.allowMessage)).getText().toString());
        root.findViewById(R.id.allowMessageLayout).performClick();
        pick(settings.getString(R.string.privacy_my_friends));
        // Choosing privacy_my_friends must save "of" as whoCanMessage on the server; the poll
        // waits for the save to land.
        StandIn.idleUntil(() -> "of".equals(Repository.users().getFull(slug, 2).blockingFirst().getWhoCanMessage()));

        Application app = RuntimeEnvironment.getApplication();
        // Clears activities started earlier, such as during the tabs' startup, so
        // getNextStartedActivity returns the support click's intent.
        shadowOf(app).clearNextStartedActivities();
        root.findViewById(R.id.support).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(settings.getString(R.string.email_contact_support_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        root.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out must also clear the authorized flag in the settings store.
        assertTrue(!SettingsInstance.get().isUserAuthorized());
    }

    /** The mail app reads subject and body from the mailto link: all of the footer, '#' of the user name too. */
    @Test
    public void supportMailLinkCarriesTheWholeBody() {
        Fragment settings = open(Place.simple(Place.Id.settings));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        settings.requireView().findViewById(R.id.support).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        // MailTo.parse decodes subject and body from the data URI; the body must equal EXTRA_TEXT
        // in full, so the whole footer has to survive encoding into the link.
        MailTo link = MailTo.parse(mail.getData().toString());
        assertEquals(settings.getString(R.string.email_contact_support_subject), link.getSubject());
        assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT), link.getBody());
    }

    @Test
    public void languageAndPlaytimeTracking() {
        Fragment settings = open(Place.simple(Place.Id.settings));
        settings.requireView().findViewById(R.id.languageLayout).performClick();
        pick(settings.getString(R.string.french));
        shadowOf(Looper.getMainLooper()).idle();
        // After the pick, "fr" is the saved display language; the next line sets the user language
        // back to "en" for the rest of the test.
        assertEquals("fr", PreferenceUtils.getDisplayLanguage(settings.requireContext()));
        PreferenceUtils.saveUserLanguage("en");

        // With usage access granted (as here) the item opens the system's usage access screen.
        shadowOf(settings.requireActivity()).clearNextStartedActivities();
        settings.requireView().findViewById(R.id.androidTrackingLayout).performClick();
        Intent system = shadowOf(settings.requireActivity()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, system.getAction());
        assertEquals(settings.getString(R.string.playtime_tracking_allowed),
                ((TextView) settings.requireView().findViewById(R.id.androidTracking)).getText().toString());
    }
}
