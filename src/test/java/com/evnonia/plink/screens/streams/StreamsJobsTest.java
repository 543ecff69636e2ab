/*
 * Covers three stream flows. First, a twitch channel linked through the account endpoint appears
 * in the active streams list, and its row starts PlayStreamActivity with a parcelled StreamVM.
 * Second, UiUtil.openStream routes by platform: a twitch stream goes to PlayStreamActivity and a
 * ytube one to a vnd.youtube URI, while showYoutubeVideo starts YoutubePlayActivity. Third, a
 * stream post opened in the comment place survives a save-and-parcel round trip of the activity
 * state. The tests wait with StandIn.idleUntil and read started intents from the Robolectric
 * shadow of the activity.
 */
package com.evnonia.plink.screens.streams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.StreamUrlVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.playstream.PlayStreamActivity;
import com.evnonia.plink.screens.youtube.YoutubePlayActivity;
import com.evnonia.plink.utils.UiUtil;

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The active streams list, of the channels users linked, the stream player and the YouTube
 * player; a stream post opened keeps its stream when its screen is restored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StreamsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void aLinkedTwitchChannelIsListedAndOpensInThePlayer() throws IOException {
        // The streamer links a twitch nickname by POSTing to account/, and a 200 is required. A
        // second user then signs in before the tabs open.
        Activated streamer = StandIn.signIn();
        Request link = new Request.Builder().url(StandIn.server().url() + "account/")
                .header("Authorization", "Token " + streamer.token)
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"platform\":\"twitch\",\"nickname\":\"nightowl\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(link).execute()) {
            assertEquals(200, response.code());
        }
        StandIn.signIn();
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.getNavigator().openPlace(Place.simple(Place.Id.active_streams));
        // Opening a place does not show it at once, so the test waits in stages: first for a
        // fragment in the front container, then for its view, then for the refresh spinner to
        // stop. Only then is the adapter count read.
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container) != null);
        Fragment fragment = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
        StandIn.idleUntil(() -> fragment.getView() != null);
        SwipeRefreshLayout refresh = fragment.requireView().findViewById(R.id.swipeRefreshLayout);
        StandIn.idleUntil(() -> !refresh.isRefreshing());
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        // the item offering to link an account, then the live channel
        assertEquals(2, list.getAdapter().getItemCount());
        // the rows below the fold too, at the list's own width
        int width = list.getWidth() > 0 ? list.getWidth() : 1000;
        // Measuring at an exact 2000-pixel height and laying out lets the RecyclerView bind both
        // items, so getChildAt(1) is the channel row. When the list has no width yet, 1000 is used
        // instead.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + width, list.getTop() + 2000);
        list.getChildAt(1).performClick();
        // getNextStartedActivity hands out started intents one at a time in order. The loop below
        // skips them until it reaches the one for PlayStreamActivity.
        Intent play = shadowOf(tabs).getNextStartedActivity();
        // the tab host's own starts (the social links offer) come first
        while (play.getComponent() == null
                || !PlayStreamActivity.class.getName().equals(play.getComponent().getClassName())) {
            play = shadowOf(tabs).getNextStartedActivity();
        }
        // The stream reaches the player as the "stream" parcelable extra. Its playing URL must
        // start with the server's URL.
        StreamVM stream = play.getParcelableExtra("stream");
        assertEquals("nightowl", stream.getUsername());
        assertTrue(stream.findPlayingUrl().startsWith(StandIn.server().url()));
    }

    @Test
    public void twitchStreamsPlayInTheStreamPlayerAndYoutubeLinksInTheYoutubePlayer() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // A twitch StreamVM with a single source URL. The player built from the resulting intent
        // must not finish on its own and must show its progress bar.
        StreamVM twitch = new StreamVM("s1").setStreamUrls(Collections.singletonList(
                new StreamUrlVM().setName("source").setUrl("https://example.com/live/index.m3u8")));
        twitch.setPlatform("twitch");
        UiUtil.openStream(tabs, twitch);
        Intent play = shadowOf(tabs).getNextStartedActivity();
        assertEquals(PlayStreamActivity.class.getName(), play.getComponent().getClassName());
        PlayStreamActivity player = Robolectric.buildActivity(PlayStreamActivity.class, play).setup().get();
        assertFalse(player.isFinishing());
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());

        StreamVM youtube = new StreamVM("s2").setStreamUrls(Collections.singletonList(
                new StreamUrlVM().setName("dQw4w9WgXcQ")));
        youtube.setPlatform("ytube");
        UiUtil.openStream(tabs, youtube);
        assertEquals("vnd.youtube:dQw4w9WgXcQ", shadowOf(tabs).getNextStartedActivity().getDataString());
        // A YouTube link in a post opens the app's own YouTube player.
        UiUtil.showYoutubeVideo(tabs, "dQw4w9WgXcQ");
        Intent watch = shadowOf(tabs).getNextStartedActivity();
        assertEquals(YoutubePlayActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", watch.getStringExtra("videoId"));
        assertFalse(Robolectric.buildActivity(YoutubePlayActivity.class, watch).setup().get().isFinishing());
    }

    @Test
    public void anOpenStreamPostKeepsItsStreamWhenTheAppIsRestored() {
        // The post is written through the server, then the newest one is given a live stream
        // locally before it is opened. That stream exists only in the PostVM handed to
        // FeedCommentPlace, so the restore check shows it was carried in the saved state.
        StandIn.signIn();
        FeedJobsTest.writePost("Live now, come watch");
        PostVM post = FeedJobsTest.newestPost().setStream(new StreamVM("s3").setTitle("Night raid").setLive(true));
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class).setup();
        controller.get().getNavigator().openPlace(new FeedCommentPlace(post));
        StandIn.idleUntil(() -> FeedJobsTest.shows(controller.get().getWindow().getDecorView(), "Live now, come watch"));

        // The system keeps the saved state as a parcel while the app's process is gone.
        Bundle state = new Bundle();
        // Pause, save, then stop, in lifecycle order. Writing the bundle to a Parcel and reading
        // it back sends every Parcelable in it, the post included, through its parcel code.
        controller.pause().saveInstanceState(state).stop();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        // The test's class loader is passed so the app's Parcelable classes can be found when the
        // bundle is unmarshalled.
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        // The first activity is destroyed before a new one is set up from the restored bundle.
        controller.destroy();

        TabsActivity again = Robolectric.buildActivity(TabsActivity.class).setup(restored).get();
        StandIn.idleUntil(() -> FeedJobsTest.shows(again.getWindow().getDecorView(), "Live now, come watch"));
        // The restored front fragment's "post" argument must still be a stream post with the
        // stream's title.
        PostVM back = again.getSupportFragmentManager().findFragmentById(R.id.front_activity_container)
                .requireArguments().getParcelable("post");
        assertTrue(back.isStream());
        assertEquals("Night raid", back.getStream().getTitle());
    }
}
