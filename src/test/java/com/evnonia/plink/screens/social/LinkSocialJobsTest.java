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
 * A signed-in user without a social account is asked to link one; the token Facebook
 * returns links it on the server and the screen closes with OK; linked by a second user, the
 * account moves to them.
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

        LinkSocialActivity link = linkFacebook(next[0], "fb-token-" + slug);
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());
        assertFalse(Repository.users().getFull(slug, 2).blockingFirst().missingSocial());
        assertTrue(link.isFinishing());

        // a second user links the same Facebook account: it moves to them
        StandIn.signIn();
        String second = SettingsInstance.get().getSlug();
        linkFacebook(LinkSocialActivity.newIntent(tabs), "fb-token-" + slug);
        assertFalse(Repository.users().getFull(second, 2).blockingFirst().missingSocial());
        assertTrue(Repository.users().getFull(slug, 2).blockingFirst().missingSocial());
    }

    /** The link screen gets the token Facebook returns; answers it once it closes. */
    private static LinkSocialActivity linkFacebook(Intent intent, String facebookToken) {
        LinkSocialActivity link = Robolectric.buildActivity(LinkSocialActivity.class, intent).setup().get();
        AccessToken token = new AccessToken(facebookToken, "app", "fb-user", Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList(), null, new Date(Long.MAX_VALUE), null, null);
        link.onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));
        StandIn.idleUntil(link::isFinishing);
        return link;
    }
}
