package com.evnonia.plink.screens.createpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.VideoHost;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.clips.ClipsJobsTest;
import com.evnonia.plink.screens.hubs.HubsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The create-post screen: a post needs a game (without one the post button explains the rule and
 * sends nothing); a video picked from the gallery is converted and posted with its thumbnail (job
 * 16), and one whose frames don't decode ends in the error the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatePostRulesTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void postWithoutAGameIsNotSent() {
        StandIn.signIn();
        int before = StandIn.server().requests().size();
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) create.findViewById(R.id.etMessage)).setText("Long enough text but no game");
        create.findViewById(R.id.buttonPost).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(create.getString(R.string.post_restriction_message), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertFalse(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
    }

    @Test
    public void aPickedVideoIsConvertedAndPostedWithItsThumbnail() throws Exception {
        StandIn.signIn();
        Activity create = pickVideoAndFillIn(ClipsJobsTest.video());
        create.findViewById(R.id.buttonPost).performClick();
        passRules();
        VideoHost.playUntil(create::isFinishing);

        PostVM post = Repository.posts().getActualFeed(SettingsInstance.get().getSlug(), 0, 20).blockingGet().getData().get(0);
        assertEquals("trip video", post.getContent());
        long[] video = ClipsJobsTest.probe(post.getVideo().getUrl());
        assertEquals(160, video[0]);
        assertEquals(96, video[1]);
        assertEquals(4000, video[2], 150);
        assertEquals(160, BitmapFactory.decodeStream(new URL(post.getVideo().getThumbnail()).openStream()).getWidth());
    }

    @Test
    public void aVideoOfDamagedFramesEndsInTheConversionError() throws Exception {
        StandIn.signIn();
        Activity create = pickVideoAndFillIn(ClipsJobsTest.withDamagedFrames(ClipsJobsTest.video()));
        int before = StandIn.server().requests().size();
        create.findViewById(R.id.buttonPost).performClick();
        passRules();
        VideoHost.playUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(create.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertFalse(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
    }

    /** The first post shows the posting rules; their button goes on with the post. */
    private static void passRules() {
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** The create-post screen with a video from the gallery, a text and a game. */
    private static Activity pickVideoAndFillIn(byte[] video) throws Exception {
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), new SimpleGameVM("fortnite"))).setup().get();
        RecyclerView attachments = create.findViewById(R.id.attachments);
        // The video button comes after the image button: the user scrolls to it.
        attachments.scrollToPosition(1);
        StandIn.idleUntil(() -> HubsJobsTest.row(attachments, create.getString(R.string.post_button_video)) != null);
        HubsJobsTest.row(attachments, create.getString(R.string.post_button_video)).performClick();
        VideoHost.pickVideo(create, "trip.mp4", video);
        StandIn.idleUntil(() -> create.findViewById(R.id.buttonAddThumbnail).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.etMessage)).setText("trip video");
        ShadowToast.reset();
        return create;
    }
}
