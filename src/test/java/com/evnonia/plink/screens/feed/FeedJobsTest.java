package com.evnonia.plink.screens.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.settings.SettingsJobsTest;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A post written on the create-post screen, with a picture picked in the gallery
 * and cropped, shows in the news feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** True when a visible text view under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Writes a text post on the create-post screen, as the user does. */
    public static void writePost(String text) {
        writePost(text, null);
    }

    /**
     * Writes a post on the create-post screen, as the user does, with the picture (if any) picked
     * in the gallery, whose answer is handed back as the system gives it, and cropped.
     */
    public static void writePost(String text, File picture) {
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), new SimpleGameVM("fortnite"))).setup().get();
        if (picture != null) {
            SettingsJobsTest.clickRow(create.findViewById(R.id.attachments), create.getString(R.string.post_button_image));
            pickAndCrop(create, picture);
        }
        EditText message = create.findViewById(R.id.etMessage);
        message.setText(text);
        create.findViewById(R.id.buttonPost).performClick();
        passRules();
        StandIn.idleUntil(create::isFinishing);
    }

    /** Picks the picture in the gallery that the cropper opens, and hands back its crop. */
    public static void pickAndCrop(Activity create, File picture) {
        ShadowActivity.IntentForResult crop = shadowOf(create).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        StandIn.idleUntil(cropper::isFinishing);
        shadowOf(create).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The first post shows the posting rules; their button goes on with the post. */
    public static void passRules() {
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * Starts the tab host of the signed-in user on the news tab, as a post notification opens it,
     * and opens the place through its navigator.
     */
    public static TabsActivity open(com.evnonia.plink.screens.navigation.place.Place place) {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, TabsActivityIntents.newOpenPostIntent(
                RuntimeEnvironment.getApplication(), null, false, "post_liked")).setup().get();
        tabs.getNavigator().openPlace(place);
        return tabs;
    }

    /** The newest post of the signed-in user's feed, fresh from the server. */
    public static com.evnonia.plink.content.viewmodels.PostVM newestPost() {
        return com.evnonia.plink.repository.Repository.posts().getActualFeed(20, null, true).blockingGet().getData().get(0);
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp-xhdpi") // room below the feed's hubs, users and streams rows
    public void writtenPostShowsInTheFeed() throws IOException {
        StandIn.signIn();
        // 900x300: a red and a blue 100-pixel edge about green. Posts take ratios up to 7:3, so the
        // crop is the green middle, 700x300.
        Bitmap source = Bitmap.createBitmap(900, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(100, 0, 800, 300, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(800, 0, 900, 300, paint);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = StandIn.server().requests().size();
        writePost("My first post here", picture);
        List<String> seen = StandIn.server().requests();
        assertTrue(seen.subList(before, seen.size()).toString(), seen.subList(before, seen.size()).contains("POST /new_feed/"));
        ImageVM image = newestPost().getImages().get(0);
        assertEquals(700, image.getW());
        assertEquals(300, image.getH());
        Bitmap posted;
        try (InputStream in = new URL(image.getUri().toString()).openStream()) {
            posted = BitmapFactory.decodeStream(in);
        }
        for (int x : new int[]{2, 350, 697}) {
            int pixel = posted.getPixel(x, 150);
            assertTrue("pixel " + x + " is green", Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
        }

        TabsActivity tabs = open(com.evnonia.plink.screens.navigation.place.Place.simple(
                com.evnonia.plink.screens.navigation.place.Place.Id.feed));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> shows(root, "My first post here"));
        seen = StandIn.server().requests();
        assertTrue(seen.contains("GET /new_feed/"));
    }

    @Test
    public void mentionedUserIsNotified() {
        com.evnonia.plink.content.response.Activated friend = StandIn.signIn();
        String friendName = com.evnonia.plink.repository.Repository.users().getFullSingle(friend.slug, 1).blockingGet().getUsername();
        String me = StandIn.signIn().slug;
        String myName = com.evnonia.plink.repository.Repository.users().getFullSingle(me, 1).blockingGet().getUsername();
        writePost("gg @" + friendName + " see you tonight");

        com.evnonia.plink.screens.matching.MatchingJobsTest.signInAs(friend);
        TabsActivity tabs = open(com.evnonia.plink.screens.navigation.place.Place.simple(
                com.evnonia.plink.screens.navigation.place.Place.Id.reactions));
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> shows(root, myName.split("#")[0]));
    }
}
