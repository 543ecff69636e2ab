/*
 * Checks that values written through one Settings instance are read back by a second instance over
 * the same context, which confirms they go to the shared preferences file. It also covers a
 * default value, the account scan for an Android-tracked platform, the SettingsInstance singleton
 * and request codes drawn from several threads. setUp must call PreferenceUtils.init before
 * anything reads preferences, then it clears the file, so each test sees only what it writes
 * itself.
 */
package com.evnonia.plink.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.utils.PreferenceUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // init has to come first, because the next line reads getPreferences().
        PreferenceUtils.init(context);
        // PreferenceUtils keeps its file across tests; each test starts from an empty one.
        PreferenceUtils.getPreferences().edit().clear().commit();
    }

    /** A second instance reads the stored file, so a value written under one key is read back under it. */
    private ISettings reopened() {
        return new Settings(context);
    }

    @Test
    public void tokenReadsBack() {
        new Settings(context).setToken("abc");
        assertEquals("abc", reopened().getToken());
    }

    @Test
    public void hardPaywallStateReadsBack() {
        new Settings(context).setHardPaywallState(ISettings.HardPaywallState.off);
        assertEquals(ISettings.HardPaywallState.off, reopened().getHardPaywallState());
    }

    @Test
    public void soft2022AbReadsBackWithItsTime() {
        // saveSoft2022Ab also stores an update time; the read-back checks only that a time exists,
        // not its value.
        new Settings(context).saveSoft2022Ab(ISettings.Soft2022Ab.soft_free_premium_pending);
        ISettings settings = reopened();
        assertEquals(ISettings.Soft2022Ab.soft_free_premium_pending, settings.getSoft2022Ab());
        assertNotNull(settings.getLastSoft2022AbUpdate());
    }

    @Test
    public void feedbackStateReadsBack() {
        new Settings(context).setFeedbackState(ISettings.FeedbackState.required);
        assertEquals(ISettings.FeedbackState.required, reopened().getFeedbackState());
    }

    @Test
    public void hubPostsSortDefaultsToTimeAndReadsBack() {
        // Read before any write on the cleared file, so time is the default.
        assertEquals(ISettings.Sort.time, reopened().getHubPostsSort());
        new Settings(context).setHubPostsSort(ISettings.Sort.likes);
        assertEquals(ISettings.Sort.likes, reopened().getHubPostsSort());
    }

    @Test
    public void firstAndroidTrackedSystemSkipsDesktopPlatforms() {
        Gson gson = new Gson();
        // Accounts are written straight through PreferenceUtils rather than Settings. With steam
        // listed first and cr second, the lookup must pass over steam and return cr.
        PreferenceUtils.setAccounts(Arrays.asList(
                gson.fromJson("{\"slug\":\"a1\",\"platform\":\"steam\"}", Account.class),
                gson.fromJson("{\"slug\":\"a2\",\"platform\":\"cr\"}", Account.class)));
        assertEquals("cr", reopened().findFirstAndroidTrackedSystem());
    }

    @Test
    public void noAndroidTrackedSystemWithoutAccounts() {
        // With the file cleared there are no accounts, and the lookup gives null.
        assertNull(reopened().findFirstAndroidTrackedSystem());
    }

    @Test
    public void settingsInstanceServesWhatInitBuilt() {
        // The object that init returns is the one get() serves afterwards.
        ISettings settings = SettingsInstance.init(context);
        assertSame(settings, SettingsInstance.get());
    }

    /**
     * Notifications are built on several threads at once (pushes on io threads, reminders on the
     * main one): each request code is handed out once, whichever of the two callers asks.
     */
    @Test
    public void requestCodesAreHandedOutOnceAcrossThreads() throws Exception {
        // Even t draws from Settings.getNextRequestCode and odd t from
        // PreferenceUtils.nextTabsRequestCode, 500 codes per thread.
        ISettings settings = new Settings(context);
        Set<Integer> codes = ConcurrentHashMap.newKeySet();
        List<Thread> threads = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            boolean viaSettings = t % 2 == 0;
            threads.add(new Thread(() -> {
                for (int i = 0; i < 500; i++) {
                    codes.add(viaSettings ? settings.getNextRequestCode() : PreferenceUtils.nextTabsRequestCode());
                }
            }));
        }
        threads.forEach(Thread::start);
        for (Thread thread : threads) {
            thread.join();
        }
        // 4 threads × 500 draws = 2000, so a set of 2000 means no code came back twice from either
        // entry point.
        assertEquals(2000, codes.size());
    }
}
