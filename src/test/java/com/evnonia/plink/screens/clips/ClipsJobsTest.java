/*
 * Tests the clip features through real fragments and the server started by StandIn.server(): the
 * feed and list screens, comments, the gallery-to-publish path with trimming and conversion, Xbox
 * import and feed paging. Most tests seed clips with publish(), which uploads directly through
 * Repository.posts(). They open a fragment with NavigatorHost.find(...).openDirect and then poll
 * the screen with texts(), which joins the text of every visible TextView with a newline after
 * each. The gallery path runs openClipsPage() and then trimAndFillIn(), and probe() reads the
 * uploaded result back with FFmpeg. Two tests delete what they published, because later tests
 * expect their own clips to come first.
 */
package com.evnonia.plink.screens.clips;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.R;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.VideoHost;
import com.evnonia.plink.content.StringStartFrom;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.chat.ChatJobsTest;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.publish.ClipPublishFragment;
import com.evnonia.plink.screens.clips.record.CaptureFragment;
import com.evnonia.plink.screens.clips.trim.VideoTrimFragment;
import com.evnonia.plink.screens.clips.xbox.SelectXboxClipFragment;
import com.evnonia.plink.screens.feed.tabs.FeedTabsFragment;
import com.evnonia.plink.screens.hubs.HubsJobsTest;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.screens.clips.comments.ClipCommentsFragment;
import com.evnonia.plink.screens.clips.feed.ClipsFragment;
import com.evnonia.plink.screens.clips.list.ClipsListFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.bytedeco.javacv.FFmpegFrameGrabber;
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

/** The clips feed, a user's clips, publishing, Xbox clips and clip comments. */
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
        // The content and the game name come from neighbouring TextViews, and texts() ends each
        // with a newline, so this string matches only when they appear one right after the other.
        StandIn.idleUntil(() -> texts(fragment.getView()).contains("my first clip\nDota 2\n"));
    }

    @Test
    public void aUsersClipsOpenFromALinkToOne() throws Exception {
        StandIn.signIn();
        String first = publish("older clip");
        publish("newer clip");
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The list is opened at the older clip's slug, and the pager count of two below shows the
        // newer clip was loaded as well.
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
        // The view is awaited before the input and send button are read, since requireView()
        // throws until the view exists.
        StandIn.idleUntil(() -> fragment.getView() != null);
        EditText input = fragment.requireView().findViewById(R.id.input);
        input.setText("nice play");
        fragment.requireView().findViewById(R.id.buttonSend).performClick();
        // An emptied input signals that the send finished. The server is then read directly to
        // check that the first comment returned among the first 20 is this one.
        StandIn.idleUntil(() -> input.getText().length() == 0);
        assertEquals("nice play", Repository.posts().getClipComments(slug, StringStartFrom.fromStart(), 20)
                .blockingGet().getData().get(0).getContent());
        StandIn.idleUntil(() -> texts(fragment.getView()).contains("nice play"));
    }

    @Test
    public void aClipPickedFromTheGalleryIsTrimmedPublishedAndShowsInTheFeed() throws Exception {
        StandIn.signIn();
        TabsActivity tabs = openClipsPage();
        Fragment publish = trimAndFillIn(tabs, video(), "beach clip");
        publish.requireView().findViewById(R.id.buttonPost).performClick();
        // The wait ends when the publish fragment is no longer added, after conversion and upload.
        // The checks below then read the user's first owned clip from the server.
        VideoHost.playUntil(() -> !publish.isAdded());

        // The stand-in holds the converted part (1.2 s to 3.2 s of the 4 s video, at its size)
        // and the thumbnail made at the part's start.
        PostVM clip = Repository.posts().getOwnedClips(SettingsInstance.get().getSlug(), 0).blockingGet().getData().get(0);
        assertEquals("beach clip", clip.getContent());
        assertEquals("dota2", clip.getGames().get(0).getSlug());
        // probe() returns width, height and length in ms, so the 2 s part must measure 2000 ms
        // within 150 ms.
        long[] video = probe(clip.getVideo().getUrl());
        assertEquals(160, video[0]);
        assertEquals(96, video[1]);
        assertEquals(2000, video[2], 150);
        // the stand-in read the clip's size and length from the upload
        assertEquals(160, clip.getVideo().getWidth());
        assertEquals(96, clip.getVideo().getHeight());
        // The post's raw JSON is read so the duration, in seconds, can be checked against 2 with a
        // 0.15 s tolerance.
        assertEquals(2, ChatJobsTest.call("GET", "post/" + clip.getSlug() + "/", SettingsInstance.get().getToken(), null)
                .getAsJsonObject("video").get("duration").getAsDouble(), 0.15);
        Bitmap thumbnail = BitmapFactory.decodeStream(new URL(clip.getVideo().getThumbnail()).openStream());
        assertEquals(160, thumbnail.getWidth());

        // The clips page took the new clip in; swiping through it comes to the clip.
        ClipsFragment feed = find(tabs.getSupportFragmentManager(), ClipsFragment.class);
        ViewPager2 pager = feed.requireView().findViewById(R.id.viewPager);
        // Each poll steps through every page and idles the main looper after each jump, so the
        // page binds before its text is read. The poll stops at the first page that shows the
        // clip.
        StandIn.idleUntil(() -> {
            for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
                pager.setCurrentItem(i, false);
                shadowOf(Looper.getMainLooper()).idle();
                if (texts(pager).contains("beach clip")) {
                    return true;
                }
            }
            return false;
        });
        // Later tests of this class count on the clips they publish coming first.
        Repository.posts().deleteClip(clip.getSlug(), clip).blockingAwait();
    }

    @Test
    public void aClipOfDamagedFramesEndsInTheConversionError() throws Exception {
        StandIn.signIn();
        TabsActivity tabs = openClipsPage();
        Fragment publish = trimAndFillIn(tabs, withDamagedFrames(video()), "broken clip");
        // The request count is taken before the click, so the sublist below holds only the
        // requests made by this publish attempt.
        int before = StandIn.server().requests().size();
        ShadowToast.reset();
        publish.requireView().findViewById(R.id.buttonPost).performClick();
        // Any toast ends the wait. The assertions then check that it was the internal-error toast,
        // that the form stayed open with its loading overlay hidden, and that nothing was posted
        // to the clips feed.
        VideoHost.playUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(tabs.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isAdded());
        assertEquals(View.GONE, publish.requireView().findViewById(R.id.loadingRoot).getVisibility());
        assertFalse(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /api/v1/clips_feed/"));
    }

    /** The launcher's tab host on the clips page of the news tab, the camera allowed. */
    private static TabsActivity openClipsPage() {
        // Permissions are granted on the application before the activity is built, so they are
        // already in place when the capture screen checks them.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, TabsActivity.class)).setup().get();
        tabs.findViewById(R.id.tabFeed).performClick();
        // FeedTabsFragment may sit in a child manager, so find() searches nested managers too. The
        // view must exist before its pager is read.
        StandIn.idleUntil(() -> find(tabs.getSupportFragmentManager(), FeedTabsFragment.class) != null
                && find(tabs.getSupportFragmentManager(), FeedTabsFragment.class).getView() != null);
        View feed = find(tabs.getSupportFragmentManager(), FeedTabsFragment.class).requireView();
        ((ViewPager) feed.findViewById(R.id.viewPager)).setCurrentItem(1);
        return tabs;
    }

    /**
     * From the clips page's create button: the video picked from the gallery (the camera stops at
     * CameraX), trimmed to 0.3-0.8 of its length, then the publish screen with the text and a game.
     */
    private static Fragment trimAndFillIn(TabsActivity tabs, byte[] video, String text) throws Exception {
        FragmentManager fm = tabs.getSupportFragmentManager();
        find(fm, FeedTabsFragment.class).requireView().findViewById(R.id.buttonCreate).performClick();
        StandIn.idleUntil(() -> find(fm, CaptureFragment.class) != null && find(fm, CaptureFragment.class).getView() != null);
        find(fm, CaptureFragment.class).requireView().findViewById(R.id.buttonGallery).performClick();
        VideoHost.pickVideo(tabs, "holiday.mp4", video);

        StandIn.idleUntil(() -> find(fm, VideoTrimFragment.class) != null && find(fm, VideoTrimFragment.class).getView() != null);
        View trim = find(fm, VideoTrimFragment.class).requireView();
        TextView end = trim.findViewById(R.id.timeEnd);
        // The labels show once the player is ready with the video.
        VideoHost.playUntil(() -> end.getText().length() > 0);
        // The left handle moves from 0 to 0.3 and the right handle from 1 to 0.8 of the strip. For
        // the 4 s video this keeps 1.2 s to 3.2 s, which the end label shows in whole seconds as
        // 00:00:03.
        drag(trim.findViewById(R.id.timelineview), 0f, 0.3f);
        drag(trim.findViewById(R.id.timelineview), 1f, 0.8f);
        assertEquals("00:00:03", end.getText().toString());
        trim.findViewById(R.id.buttonSave).performClick();

        StandIn.idleUntil(() -> find(fm, ClipPublishFragment.class) != null && find(fm, ClipPublishFragment.class).getView() != null);
        Fragment publish = find(fm, ClipPublishFragment.class);
        View root = publish.requireView();
        ((EditText) root.findViewById(R.id.contentText)).setText(text);
        root.findViewById(R.id.buttonSelectGame).performClick();
        // The game picker activity is not run. Its start-for-result intent is taken from the
        // shadow and answered with RESULT_OK and a dota2 game, which is the slug the gallery test
        // later finds on the clip.
        ShadowActivity.IntentForResult games = shadowOf(tabs).getNextStartedActivityForResult();
        shadowOf(tabs).receiveResult(games.intent, Activity.RESULT_OK, new Intent().putExtra("game", new SimpleGameVM("dota2")));
        // Waiting for Post to become enabled lets the game result reach the form before the caller
        // clicks it.
        StandIn.idleUntil(() -> root.findViewById(R.id.buttonPost).isEnabled());
        return publish;
    }

    /** Drags a handle of the trim timeline from one fraction of its strip to another. */
    private static void drag(View timeline, float from, float to) {
        // The code takes a 12 dp handle at each end. At the class's xhdpi density of 2.0 that is
        // 24 px, so on a 360 px wide view the strip is 312 px and a fraction of 0.3 lands at 24 +
        // 93.6 = 117.6 px.
        float handle = 12 * timeline.getResources().getDisplayMetrics().density;
        float strip = timeline.getWidth() - 2 * handle;
        float y = timeline.getHeight() / 2f;
        // Down, move and up share one timestamp and the vertical centre, so the view sees a single
        // instant drag from the start point to the end point.
        long now = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, handle + from * strip, y, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, handle + to * strip, y, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, handle + to * strip, y, 0));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Searches depth first: a matching fragment in this manager is returned before its
        // children are searched. The first match in list order wins, and null is returned if
        // nothing matches.
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            // Child managers are read only for added fragments, because androidx throws when asked
            // for the child manager of a fragment that is not attached.
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The test video: 4 s of a square moving over orange, 160x96 at 10 fps, with a tone. */
    public static byte[] video() throws IOException {
        try (InputStream in = ClipsJobsTest.class.getResourceAsStream("/media/clip.mp4")) {
            return in.readAllBytes();
        }
    }

    /** The video with its media data zeroed: the container reads, no frame decodes. */
    public static byte[] withDamagedFrames(byte[] video) {
        // Works on a copy, leaving the caller's array untouched.
        byte[] damaged = video.clone();
        // The loop starts at 4 so the four size bytes before the tag lie inside the array, and
        // only the first "mdat" box found is changed.
        for (int i = 4; i + 4 < damaged.length; i++) {
            if (damaged[i] == 'm' && damaged[i + 1] == 'd' && damaged[i + 2] == 'a' && damaged[i + 3] == 't') {
                // The size is big-endian and counts from the size field, so the box ends at i - 4
                // + size. For example, a tag at 40 with size 1000 zeroes bytes 44 through 995 and
                // leaves the size and tag in place, so the container still parses.
                int size = ByteBuffer.wrap(damaged, i - 4, 4).getInt();
                Arrays.fill(damaged, i + 4, i - 4 + size, (byte) 0);
                return damaged;
            }
        }
        throw new AssertionError("no media data");
    }

    /** Width, height and length in ms of a video the stand-in serves, read with FFmpeg. */
    public static long[] probe(String url) throws IOException {
        // The served video is downloaded to a temp file first, and FFmpegFrameGrabber then opens
        // that local file.
        File file = File.createTempFile("uploaded", ".mp4");
        try (InputStream in = new URL(url).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
            grabber.start();
            // getLengthInTime() is in microseconds, so dividing by 1000 gives ms; for example,
            // 2000000 becomes 2000.
            return new long[]{grabber.getImageWidth(), grabber.getImageHeight(), grabber.getLengthInTime() / 1000};
        }
    }

    @Test
    public void aClipOfTheUsersXboxAccountIsImported() throws Exception {
        StandIn.signIn();
        byte[] video = video();
        // The clip is registered on the test server under the signed-in user's slug, so the import
        // list for this account shows it.
        StandIn.server().addXboxClip(SettingsInstance.get().getSlug(), "Ace round", video);
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Bundle[] picked = new Bundle[1];
        // CaptureFragment is created with the same "pick" key, so its result Bundle arrives here,
        // and the array lets the listener hand it back to the test.
        tabs.getSupportFragmentManager().setFragmentResultListener("pick", tabs, (key, result) -> picked[0] = result);
        Fragment capture = CaptureFragment.newInstance("pick", true);
        NavigatorHost.find(tabs).openDirect(capture);
        StandIn.idleUntil(() -> capture.getView() != null);
        capture.requireView().findViewById(R.id.buttonGallery).performClick();
        // The gallery button opens a dialog menu, and its Xbox import row is found by the text of
        // the string resource.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        HubsJobsTest.row(menu, tabs.getString(R.string.clip_capture_import_xbox)).performClick();

        FragmentManager fm = tabs.getSupportFragmentManager();
        // The Xbox list takes the front container's slot, so the test waits on that slot instead
        // of searching every manager.
        StandIn.idleUntil(() -> fm.findFragmentById(R.id.front_activity_container) instanceof SelectXboxClipFragment);
        Fragment xbox = fm.findFragmentById(R.id.front_activity_container);
        StandIn.idleUntil(() -> xbox.getView() != null);
        RecyclerView clips = xbox.requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> HubsJobsTest.row(clips, "Ace round") != null);
        // the row tells the clip's length, read from its video
        assertNotNull(HubsJobsTest.row(clips, tabs.getString(R.string.seconds_short_count, 4)));
        HubsJobsTest.row(clips, "Ace round").performClick();

        StandIn.idleUntil(() -> picked[0] != null);
        ClipAttrs attrs = picked[0].getParcelable("attrs");
        assertEquals("xbox", attrs.getType());
        // The file behind the returned uri must hold exactly the bytes registered for the clip, so
        // the whole video was imported unchanged.
        assertArrayEquals(video, Files.readAllBytes(new File(attrs.getUri().getPath()).toPath()));
    }

    @Test
    public void anXboxClipWhoseVideoIsGoneIsNotImported() throws Exception {
        StandIn.signIn();
        // The link returned for the clip is expired right away, so the list still shows the clip
        // but its video is gone.
        String link = StandIn.server().addXboxClip(SettingsInstance.get().getSlug(), "Lost round", video());
        StandIn.server().expireXboxClip(link);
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
        StandIn.idleUntil(() -> HubsJobsTest.row(clips, "Lost round") != null);
        // The toast count taken before the click lets the wait end on either a new toast or a
        // pick, so a wrong outcome stops the wait instead of running it out.
        int toasts = ShadowToast.shownToastCount();
        HubsJobsTest.row(clips, "Lost round").performClick();

        // The server answers 404 for the video: an error is told and nothing is picked.
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > toasts || picked[0] != null);
        assertNull(picked[0]);
        // The Xbox list is still the front fragment, so the failed import did not navigate away.
        assertSame(xbox, fm.findFragmentById(R.id.front_activity_container));
    }

    @Test
    public void feedFallsBackToViewedClipsAndABrokenClipLinkLeaves() throws Exception {
        StandIn.signIn();
        publish("seen before");
        // Every clip on the first feed page of up to 100 is marked viewed, including the one just
        // published.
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
        // Running the transaction now adds the fragment at once, so its later removal proves the
        // screen closed rather than never opened.
        fm.executePendingTransactions();
        assertTrue(list.isAdded());
        StandIn.idleUntil(() -> !list.isAdded());
    }

    /** A clip published while the feed shows its end item leaves the feed taking later clips in. */
    @Test
    public void theFeedTakesClipsInAfterOnePublishedAtItsEnd() throws Exception {
        StandIn.signIn();
        // The last two slots are filled as clips are published below, and all five are deleted at
        // the end.
        String[] slugs = {publish("first of three"), publish("second of three"), publish("third of three"), null, null};
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Fragment feed = ClipsFragment.newInstance();
        NavigatorHost.find(tabs).openDirect(feed);
        StandIn.idleUntil(() -> feed.getView() != null);
        ViewPager2 pager = feed.requireView().findViewById(R.id.viewPager);
        // on the end item, with no page request of the feed still running
        java.lang.reflect.Field field = ClipsFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        Object presenter = field.get(feed);
        java.lang.reflect.Field loading = presenter.getClass().getDeclaredField("pageLoadingNow");
        loading.setAccessible(true);
        BooleanSupplier atRest = () -> {
            try {
                return !loading.getBoolean(presenter);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
        StandIn.idleUntil(() -> {
            // Each poll jumps to the current last item, because pages that load can grow the count
            // between polls.
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            return texts(pager).contains("You have watched all the new clips") && atRest.getAsBoolean();
        });
        int count = pager.getAdapter().getItemCount();
        slugs[3] = publish("published at the end");
        // After this publish, exactly one more item must arrive while the pager sits on the end
        // item and no load is running.
        StandIn.idleUntil(() -> pager.getAdapter().getItemCount() == count + 1 && atRest.getAsBoolean());

        // Back at the first clip, a new clip comes in after it and plays.
        pager.setCurrentItem(0, false);
        StandIn.idleUntil(atRest);
        slugs[4] = publish("published later");
        StandIn.idleUntil(() -> texts(pager).contains("published later"));
        // The clip published later must sit right after the first item, and the pager must have
        // moved to it at index 1.
        assertEquals(1, pager.getCurrentItem());
        // Later tests of this class count on the clips they publish coming first.
        for (String slug : slugs) {
            Repository.posts().deleteClip(slug, Repository.posts().getOneClip(slug).blockingGet()).blockingAwait();
        }
    }

    /** Uploads a clip of Dota 2 (a catalogue game) as the app's repository does after converting it. */
    static String publish(String text) throws IOException {
        // Writes two small fixed files to the cache dir, overwriting them on each call, and
        // returns the slug that publishClip yields. The progress callback is ignored.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File thumb = new File(dir, "clip.png");
        Files.write(thumb.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return Repository.posts().publishClip(video, thumb, text, "5c0eaf5b-4d34-4611-ab66-33d3bb73887a", true, (type, progress) -> { })
                .blockingGet();
    }

    /**
     * Joins the text of every visible TextView, depth first, with a newline after each, so tests
     * can match neighbouring texts as one string. A null view gives an empty string, which lets
     * polls run before a fragment's view exists.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden views, INVISIBLE as well as GONE, are skipped together with their subtrees.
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
