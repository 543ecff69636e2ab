package com.evnonia.plink.screens.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.settings.SettingsInstance;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51: a signed-in user without a social account is asked to link one; the token Facebook
 * returns links it on the server and the screen closes with OK.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkSocialJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void facebookTokenLinksTheAccount() {
        StandIn.signIn();
        String slug = SettingsInstance.get().getSlug();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Intent[] next = new Intent[1];
        StandIn.idleUntil(() -> {
            Intent started = shadowOf(tabs).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && LinkSocialActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });

        LinkSocialActivity link = Robolectric.buildActivity(LinkSocialActivity.class, next[0]).setup().get();
        AccessToken token = new AccessToken("fb-token-" + slug, "app", "fb-user", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, new Date(Long.MAX_VALUE), null, null);
        link.onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        StandIn.idleUntil(link::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        assertFalse(Repository.users().getFull(slug, 2).blockingFirst().missingSocial());
        assertTrue(link.isFinishing());
    }
}
