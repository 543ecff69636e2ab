package com.evnonia.plink.screens.clips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.R;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.StringStartFrom;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.publish.ClipPublishFragment;
import com.evnonia.plink.screens.clips.record.CaptureFragment;
import com.evnonia.plink.screens.clips.trim.VideoTrimFragment;
import com.evnonia.plink.screens.clips.xbox.SelectXboxClipFragment;
import com.evnonia.plink.screens.hubs.HubsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.screens.clips.comments.ClipCommentsFragment;
import com.evnonia.plink.screens.clips.feed.ClipsFragment;
import com.evnonia.plink.screens.clips.list.ClipsListFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 60-64: the clips feed, a user's clips, publishing, Xbox clips and clip comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClipsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void clipsFeedShowsAPublishedClip() throws Exception {
        StandIn.signIn();
        publish("my first clip");
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Fragment fragment = ClipsFragment.newInstance();
        NavigatorHost.find(activity).openDirect(fragment);
        StandIn.idleUntil(() -> texts(fragment.getView()).contains("my first clip"));
    }

    @Test
    public void aUsersClipsOpenFromALinkToOne() throws Exception {
        StandIn.signIn();
        String first = publish("older clip");
        publish("newer clip");
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Fragment fragment = ClipsListFragment.newInstance(first, false, "shared");
        NavigatorHost.find(activity).openDirect(fragment);
        StandIn.idleUntil(() -> texts(fragment.getView()).contains("older clip"));
        ViewPager2 pager = fragment.requireView().findViewById(R.id.viewPager);
        StandIn.idleUntil(() -> pager.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aCommentSentOnAClipReachesTheServerAndShows() throws Exception {
        StandIn.signIn();
        String slug = publish("clip to talk about");
        PostVM clip = Repository.posts().getOneClip(slug).blockingGet();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Fragment fragment = ClipCommentsFragment.newInstance(clip, "comments");
        NavigatorHost.find(activity).openDirect(fragment);
        StandIn.idleUntil(() -> fragment.getView() != null);
        EditText input = fragment.requireView().findViewById(R.id.input);
        input.setText("nice play");
        fragment.requireView().findViewById(R.id.buttonSend).performClick();
        StandIn.idleUntil(() -> input.getText().length() == 0);
        assertEquals("nice play", Repository.posts().getClipComments(slug, StringStartFrom.fromStart(), 20)
                .blockingGet().getData().get(0).getContent());
        StandIn.idleUntil(() -> texts(fragment.getView()).contains("nice play"));
    }

    @Test
    public void aPickedVideoIsTrimmedAndItsPublishAsksForTheVideocodingFeature() throws Exception {
        StandIn.signIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Bundle[] picked = new Bundle[1];
        tabs.getSupportFragmentManager().setFragmentResultListener("pick", tabs, (key, result) -> picked[0] = result);
        Fragment capture = CaptureFragment.newInstance("pick", false);
        NavigatorHost.find(tabs).openDirect(capture);
        StandIn.idleUntil(() -> capture.getView() != null);
        capture.requireView().findViewById(R.id.buttonGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(tabs).getNextStartedActivityForResult();
        Uri video = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4"));
        shadowOf(tabs).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(video));
        StandIn.idleUntil(() -> picked[0] != null);
        ClipAttrs attrs = picked[0].getParcelable("attrs");
        assertEquals(video, attrs.getUri());

        Fragment trim = VideoTrimFragment.newInstance(attrs, "flow");
        NavigatorHost.find(tabs).openDirect(trim, "flow");
        StandIn.idleUntil(() -> trim.getView() != null);

        // The trim screen's continue opens the publish screen with the trimmed attrs.
        Fragment publish = ClipPublishFragment.newInstance(attrs, "flow");
        NavigatorHost.find(tabs).openDirect(publish);
        StandIn.idleUntil(() -> publish.getView() != null);
        View root = publish.requireView();
        ((EditText) root.findViewById(R.id.contentText)).setText("my clip");
        root.findViewById(R.id.buttonSelectGame).performClick();
        ShadowActivity.IntentForResult games = shadowOf(tabs).getNextStartedActivityForResult();
        shadowOf(tabs).receiveResult(games.intent, Activity.RESULT_OK, new Intent().putExtra("game", new SimpleGameVM("dota2")));
        StandIn.idleUntil(() -> root.findViewById(R.id.buttonPost).isEnabled());
        root.findViewById(R.id.buttonPost).performClick();
        // The converter is the "videocoding" feature module, installed from the Play Store, which
        // is not here: the install fails and the screen says so.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("Play Store"));
        assertEquals(View.GONE, root.findViewById(R.id.loadingRoot).getVisibility());
    }

    @Test
    public void aClipOfTheUsersXboxAccountIsImported() throws Exception {
        StandIn.signIn();
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'x', 'b'};
        StandIn.server().addXboxClip(SettingsInstance.get().getSlug(), "Ace round", video);
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Bundle[] picked = new Bundle[1];
        tabs.getSupportFragmentManager().setFragmentResultListener("pick", tabs, (key, result) -> picked[0] = result);
        Fragment capture = CaptureFragment.newInstance("pick", true);
        NavigatorHost.find(tabs).openDirect(capture);
        StandIn.idleUntil(() -> capture.getView() != null);
        capture.requireView().findViewById(R.id.buttonGallery).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        HubsJobsTest.row(menu, tabs.getString(R.string.clip_capture_import_xbox)).performClick();

        FragmentManager fm = tabs.getSupportFragmentManager();
        StandIn.idleUntil(() -> fm.findFragmentById(R.id.front_activity_container) instanceof SelectXboxClipFragment);
        Fragment xbox = fm.findFragmentById(R.id.front_activity_container);
        StandIn.idleUntil(() -> xbox.getView() != null);
        RecyclerView clips = xbox.requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> HubsJobsTest.row(clips, "Ace round") != null);
        HubsJobsTest.row(clips, "Ace round").performClick();

        StandIn.idleUntil(() -> picked[0] != null);
        ClipAttrs attrs = picked[0].getParcelable("attrs");
        assertEquals("xbox", attrs.getType());
        assertArrayEquals(video, Files.readAllBytes(new File(attrs.getUri().getPath()).toPath()));
    }

    @Test
    public void feedFallsBackToViewedClipsAndABrokenClipLinkLeaves() throws Exception {
        StandIn.signIn();
        publish("seen before");
        for (PostVM clip : Repository.posts().getFeedClips(100, false).blockingGet().getData()) {
            Repository.posts().markClipAsViewed(clip.getSlug()).blockingAwait();
        }
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // No unviewed clip: the feed asks again for all clips, viewed ones included.
        Fragment feed = ClipsFragment.newInstance();
        NavigatorHost.find(tabs).openDirect(feed);
        StandIn.idleUntil(() -> texts(feed.getView()).contains("seen before"));

        // A link to a clip the server does not know shows the error and closes the screen.
        FragmentManager fm = tabs.getSupportFragmentManager();
        Fragment list = ClipsListFragment.newInstance("no-such-clip", false, "shared");
        NavigatorHost.find(tabs).openDirect(list);
        fm.executePendingTransactions();
        assertTrue(list.isAdded());
        StandIn.idleUntil(() -> !list.isAdded());
    }

    /** Uploads a clip as the app's repository does after converting it. */
    static String publish(String text) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File thumb = new File(dir, "clip.png");
        Files.write(thumb.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return Repository.posts().publishClip(video, thumb, text, null, true, (type, progress) -> { })
                .blockingGet();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
