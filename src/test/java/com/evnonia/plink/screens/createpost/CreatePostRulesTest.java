/*
 * Robolectric tests of the create-post screen, each building CreatePostActivity, filling it in and
 * pressing its post button. Pictures and videos reach the screen through helpers: pickAndCrop
 * writes a blank PNG of a given size and hands it to the cropper flow of FeedJobsTest, and
 * pickVideoAndFillIn picks a video through VideoHost, waits for it to be attached and types the
 * text. After posting, a test either reads the new post back from the user's own feed and from the
 * server, or checks the toast the screen shows. In the toast cases it also checks that no POST
 * /new_feed/ reached the server since a saved request count.
 */
package com.evnonia.plink.screens.createpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.VideoHost;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.chat.ChatJobsTest;
import com.evnonia.plink.screens.clips.ClipsJobsTest;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.hubs.HubsJobsTest;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The create-post screen: a post needs a game (without one the post button explains the rule and
 * sends nothing); a video picked from the gallery is converted and posted with its thumbnail,
 * and one whose frames don't decode ends in the error the screen shows; a second image, added
 * from the button beside the first, is cropped to the first one's ratio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatePostRulesTest {

    /**
     * Runs once before the tests so the server that logs their requests is in place.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void postWithoutAGameIsNotSent() {
        StandIn.signIn();
        int before = StandIn.server().requests().size();
        // The intent carries null for the game, the case the posting rule refuses.
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) create.findViewById(R.id.etMessage)).setText("Long enough text but no game");
        create.findViewById(R.id.buttonPost).performClick();
        // Runs the main looper's pending work so the toast raised by the click exists before it is
        // read.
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
        // The first post may bring up the posting rules dialog; passRules confirms it only when
        // one is showing.
        FeedJobsTest.passRules();
        VideoHost.playUntil(create::isFinishing);

        // The signed-in user's own feed, 20 posts from offset 0; its first post is taken as the
        // one just made.
        PostVM post = Repository.posts().getActualFeed(SettingsInstance.get().getSlug(), 0, 20).blockingGet().getData().get(0);
        assertEquals("trip video", post.getContent());
        // The uploaded file is probed for width, height and length: 160 by 96, with a length of
        // 4000 give or take 150, in step with the server's duration of 4 give or take 0.15 checked
        // below.
        long[] video = ClipsJobsTest.probe(post.getVideo().getUrl());
        assertEquals(160, video[0]);
        assertEquals(96, video[1]);
        assertEquals(4000, video[2], 150);
        // the stand-in read the video's size and length from the upload
        assertEquals(160, post.getVideo().getWidth());
        assertEquals(96, post.getVideo().getHeight());
        // The duration is read from the raw JSON of GET post/<slug>/, sent with the user's token.
        assertEquals(4, ChatJobsTest.call("GET", "post/" + post.getSlug() + "/", SettingsInstance.get().getToken(), null)
                .getAsJsonObject("video").get("duration").getAsDouble(), 0.15);
        // The thumbnail decodes to the video's own width, 160.
        assertEquals(160, BitmapFactory.decodeStream(new URL(post.getVideo().getThumbnail()).openStream()).getWidth());
    }

    @Test
    public void aVideoOfDamagedFramesEndsInTheConversionError() throws Exception {
        StandIn.signIn();
        Activity create = pickVideoAndFillIn(ClipsJobsTest.withDamagedFrames(ClipsJobsTest.video()));
        // The count is taken after the screen is filled in, so only requests made after the post
        // click are searched below.
        int before = StandIn.server().requests().size();
        create.findViewById(R.id.buttonPost).performClick();
        FeedJobsTest.passRules();
        // Waiting for any toast works because pickVideoAndFillIn cleared earlier ones; the one
        // that comes must be the conversion error.
        VideoHost.playUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(create.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertFalse(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
    }

    @Test
    public void aSecondImageFromTheButtonBesideTheFirstIsCroppedToItsRatio() throws Exception {
        StandIn.signIn();
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), new SimpleGameVM("fortnite"))).setup().get();
        RecyclerView attachments = create.findViewById(R.id.attachments);
        // The first image comes from the image row of the attachments list, the second from the
        // button that then appears beside it.
        SettingsJobsTest.clickRow(attachments, create.getString(R.string.post_button_image));
        pickAndCrop(create, 900, 300);
        // the wide first image shows wide, and the button for more sits beside it on the screen
        View first = attachments.getChildAt(0);
        View more = attachments.getChildAt(1);
        assertTrue(first.getWidth() > first.getHeight());
        assertTrue(more.isShown() && more.getRight() <= attachments.getWidth());
        more.performClick();
        // A square picture: cropped to the first image's ratio, it no longer comes back at 1:1.
        pickAndCrop(create, 400, 400);
        ((EditText) create.findViewById(R.id.etMessage)).setText("two shots");
        create.findViewById(R.id.buttonPost).performClick();
        FeedJobsTest.passRules();
        StandIn.idleUntil(create::isFinishing);

        PostVM post = Repository.posts().getActualFeed(SettingsInstance.get().getSlug(), 0, 20).blockingGet().getData().get(0);
        assertEquals(2, post.getImages().size());
        for (ImageVM image : post.getImages()) {
            // Both images must end near 7:3, about 2.33 within 0.02: the 900x300 first one (3:1)
            // is cut down to that, and the 400x400 second one is cropped to match it.
            assertEquals(7 / 3f, (float) image.getW() / image.getH(), 0.02);
        }
    }

    /** Picks a picture of this size in the gallery that the cropper opens, and hands back its crop. */
    private static void pickAndCrop(Activity create, int width, int height) throws Exception {
        // The size is part of the file name, so the two pictures of one test go to different
        // files.
        File picture = new File(create.getCacheDir(), "picked-" + width + "x" + height + ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FeedJobsTest.pickAndCrop(create, picture);
        // Lets the screen handle the crop result before the caller looks at the attachments.
        ShadowLooper.idleMainLooper();
    }

    /** The create-post screen with a video from the gallery, a text and a game. */
    private static Activity pickVideoAndFillIn(byte[] video) throws Exception {
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), new SimpleGameVM("fortnite"))).setup().get();
        RecyclerView attachments = create.findViewById(R.id.attachments);
        // The video button comes after the image button: the user scrolls to it.
        attachments.scrollToPosition(1);
        // The video row may not be laid out at once after the scroll, so the test waits until it
        // can be found by its text.
        StandIn.idleUntil(() -> HubsJobsTest.row(attachments, create.getString(R.string.post_button_video)) != null);
        HubsJobsTest.row(attachments, create.getString(R.string.post_button_video)).performClick();
        VideoHost.pickVideo(create, "trip.mp4", video);
        // The add-thumbnail button showing is the sign that the picked video is attached.
        StandIn.idleUntil(() -> create.findViewById(R.id.buttonAddThumbnail).getVisibility() == View.VISIBLE);
        ((EditText) create.findViewById(R.id.etMessage)).setText("trip video");
        // Clears earlier toasts, so a test that waits for any toast sees only one raised after
        // posting.
        ShadowToast.reset();
        return create;
    }
}
