/*
 * Signs in as me and writes a post, then signs in as a second user who likes it through the
 * repository. It then puts my slug and token back in the settings, opens reactions and waits for
 * the liker's name.
 */
package com.evnonia.plink.screens.reactions;

import android.view.View;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another user's like of my post shows in my notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReactionsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void likeFromAnotherUserIsListed() {
        ISettings settings = SettingsInstance.get();
        StandIn.signIn();
        // Saved now, because the next sign-in replaces the settings' slug and token.
        String mySlug = settings.getSlug();
        String myToken = settings.getToken();
        FeedJobsTest.writePost("Who will like this");
        PostVM post = FeedJobsTest.newestPost();

        StandIn.signIn();
        // The name before the first '#', which is the text the notifications are searched for.
        String liker = PreferenceUtils.getUserName().split("#")[0];
        Repository.posts().likeOrDislike(post.getSlug(), post, true).blockingAwait();
        // Restored so that the reactions screen loads my notifications, not the liker's.
        settings.setSlug(mySlug);
        settings.setToken(myToken);

        TabsActivity tabs = FeedJobsTest.open(Place.simple(Place.Id.reactions));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, liker));
    }
}
