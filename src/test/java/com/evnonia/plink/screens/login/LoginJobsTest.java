/*
 * Exercises signup from the login screen under Robolectric against the StandIn server. Each test
 * starts logged out. It then either presses a platform group button or registers a temporary user
 * directly, and checks the screen that follows and the settings the registration saved. openLogin,
 * started and front are public static so other screen tests reuse them, as the analysis and social
 * login tests do. button and textOf search a view tree depth-first, for a login button of a given
 * group and for shown text.
 */
package com.evnonia.plink.screens.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.login.platforms.PlatformsFragment;
import com.evnonia.plink.screens.platforms.gog.GOGSyncFragment;
import com.evnonia.plink.screens.platforms.steam.SteamSyncFragment;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.wigets.LoginV2Button;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Signup from the login screen: a platform button registers a temporary user and opens linking. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Opens the login screen of a fresh install as the app does after the onboarding pages. */
    public static LoginActivity openLogin() {
        // Logging out and dropping saved accounts makes every caller start as a fresh install,
        // whatever an earlier test left behind.
        Repository.main().logout();
        PreferenceUtils.removeAccounts();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The activity may first start onboarding for a result; answering it with RESULT_OK lets
        // the login fragment show, and when nothing was started this step is skipped.
        ShadowActivity.IntentForResult onboarding = shadowOf(login).getNextStartedActivityForResult();
        if (onboarding != null) {
            shadowOf(login).receiveResult(onboarding.intent, Activity.RESULT_OK, null);
        }
        StandIn.idleUntil(() -> front(login) instanceof LoginFragment);
        return login;
    }

    /** True once the activity has started TabsActivity (other started activities are skipped). */
    public static boolean startedTabs(android.app.Activity activity) {
        return started(activity, TabsActivity.class);
    }

    /** True once the activity has started the given screen (other started activities are skipped). */
    public static boolean started(android.app.Activity activity, Class<?> screen) {
        // Each getNextStartedActivity call consumes one recorded intent, so the intents read here
        // are gone for later calls, and a false result has emptied the queue.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            // Intents with no explicit component never match.
            if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null while the container is empty, which the instanceof waits read as not there yet.
     */
    public static Fragment front(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    static LoginV2Button button(View root, SystemGroup group) {
        // Depth-first: the first button of the group found is returned, and null when the tree
        // holds none.
        if (root instanceof LoginV2Button && ((LoginV2Button) root).getSystemGroup() == group) {
            return (LoginV2Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                LoginV2Button b = button(((ViewGroup) root).getChildAt(i), group);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void steamButtonRegistersAnonymousUserAndOpensSteamLinking() {
        LoginActivity login = openLogin();
        button(front(login).requireView(), SystemGroup.STEAM).performClick();
        StandIn.idleUntil(() -> front(login) instanceof SteamSyncFragment);

        // A slug in settings shows the temporary user was registered before linking opened.
        assertNotNull(SettingsInstance.get().getSlug());
        // the server knows the temporary user by the token the app now holds: no accounts yet
        assertTrue(Repository.main().syncAccounts().blockingGet().isEmpty());
    }

    @Test
    public void installPromocodeAppliesWhenKnownAndAnUnknownOneDoesNotStopTheAnonymousStart() {
        Repository.main().logout();
        // Saved in lower case yet read back as "WELCOME", so the match does not depend on the case
        // of the saved value.
        SettingsInstance.get().saveAfSub3("welcome");
        Repository.main().registerTemporary().blockingGet();
        assertEquals("WELCOME", SettingsInstance.get().getAppliedPromocode().getCode());
        // the server keeps it as the user's code, which the commercial attributes carry
        assertEquals(SettingsInstance.get().getAppliedPromocode().getSlug(),
                Repository.main().getCommercialAttributes().blockingGet().getPromocode());

        Repository.main().logout();
        // An unknown code must not make registration fail: a token is still saved and no promocode
        // is applied.
        SettingsInstance.get().saveAfSub3("NOSUCHCODE");
        Repository.main().registerTemporary().blockingGet();
        assertNotNull(SettingsInstance.get().getToken());
        assertEquals(null, SettingsInstance.get().getAppliedPromocode());
        // blockingAwait rethrows any error, so the token sync must succeed for a user registered
        // without a code.
        Repository.main().syncFcmToken("fcm-device-token").blockingAwait();
    }

    @Test
    public void pcGroupOpensPlatformSheetAndPickedPlatformOpensItsLinking() {
        // a fresh server lists every platform, those nobody linked yet too
        LoginActivity login = openLogin();
        button(front(login).requireView(), SystemGroup.PC).performClick();
        // The sheet is shown under a tag rather than in the front container, so it is looked up by
        // that tag.
        StandIn.idleUntil(() -> login.getSupportFragmentManager().findFragmentByTag("platforms-sheet") != null);
        PlatformsFragment sheet = (PlatformsFragment) login.getSupportFragmentManager().findFragmentByTag("platforms-sheet");
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Polls until the adapter holds more than one item before any row is bound.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter adapter = list.getAdapter();
        boolean clicked = false;
        StringBuilder seen = new StringBuilder();
        // Rows are created and bound straight from the adapter, not laid out, so every item can be
        // checked whatever the sheet's height; the loop stops at the first row whose text contains
        // "gog" in any case.
        for (int i = 0; i < adapter.getItemCount() && !clicked; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Each row's text is kept so a failed assertion lists what was shown.
            seen.append(textOf(holder.itemView)).append('|');
            if (textOf(holder.itemView).toLowerCase().contains("gog")) {
                holder.itemView.performClick();
                clicked = true;
            }
        }
        assertTrue("GOG listed: " + seen, clicked);
        StandIn.idleUntil(() -> front(login) instanceof GOGSyncFragment);
    }

    /**
     * A TextView gives its own text; a group joins its children's texts, each followed by a space,
     * so nested labels read as one string.
     */
    static String textOf(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(textOf(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return b.toString();
    }
}
