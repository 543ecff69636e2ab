package com.evnonia.plink.screens.feedcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.screens.feed.FeedJobsTest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A post notification opens the post with its comments; a comment, a reaction
 * to it and a like reach the server; another user's comment arrives through the post's socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedCommentsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    private static com.google.gson.JsonArray comments(String post) {
        try {
            return com.evnonia.plink.screens.chat.ChatJobsTest.call("GET", "post/" + post + "/comments/",
                    com.evnonia.plink.settings.SettingsInstance.get().getToken(), null).getAsJsonArray("results");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void commentAndLikeOnAPost() {
        StandIn.signIn();
        FeedJobsTest.writePost("A post to talk about");
        String slug = Repository.posts().getActualFeed(20, null, true).blockingGet().getData().get(0).getSlug();

        // A notification about the post opens it with its comments.
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, TabsActivityIntents.newOpenPostIntent(
                RuntimeEnvironment.getApplication(), slug, false, "post_commented")).setup().get();
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "A post to talk about"));
        StandIn.idleUntil(() -> loadsEnded(tabs));

        EditText input = tabs.findViewById(R.id.input);
        input.setText("Nice one");
        tabs.findViewById(R.id.buttonSend).performClick();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Nice one")
                && StandIn.server().requests().contains("POST /post/" + slug + "/comments/"));

        // a long press on the comment offers the server's reactions; the picked one is stored
        StandIn.idleUntil(() -> com.evnonia.plink.screens.matching.MatchingJobsTest.find(root, "Nice one") != null);
        View comment = com.evnonia.plink.screens.matching.MatchingJobsTest.find(root, "Nice one");
        while (!comment.isLongClickable()) {
            comment = (View) comment.getParent();
        }
        comment.performLongClick();
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("likes") != null);
        RecyclerView reactions = ((DialogFragment) tabs.getSupportFragmentManager().findFragmentByTag("likes"))
                .requireDialog().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> reactions.getAdapter() != null && reactions.getAdapter().getItemCount() > 1);
        reactions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        reactions.layout(0, 0, 1000, 2000);
        assertEquals(reactions.getAdapter().getItemCount(), reactions.getChildCount());
        reactions.getChildAt(0).findViewById(R.id.icon).performClick();
        StandIn.idleUntil(() -> comments(slug).get(0).getAsJsonObject().getAsJsonArray("likes").size() == 1);

        FeedCommentsFragment fragment = (FeedCommentsFragment) tabs.getSupportFragmentManager()
                .findFragmentById(R.id.front_activity_container);
        fragment.onPostLikeClick(Repository.posts().getActualFeed(20, null, true).blockingGet().getData().get(0));
        // the server logs a request before it handles it: the like is waited for as the server keeps it
        StandIn.idleUntil(() -> Repository.posts().getOne(slug, com.evnonia.plink.repository.IPostsRepository.MODE_ACTUAL).blockingFirst().isYourLike());
    }

    @Test
    public void commentOfAnotherUserArrivesThroughTheSocket() throws Exception {
        String other = StandIn.signIn().token;
        StandIn.signIn();
        FeedJobsTest.writePost("Waiting for replies");
        String slug = FeedJobsTest.newestPost().getSlug();
        comment(slug, other, "First reply");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class, TabsActivityIntents.newOpenPostIntent(
                RuntimeEnvironment.getApplication(), slug, false, "post_commented")).setup().get();
        View root = tabs.getWindow().getDecorView();
        // The first page of comments has come: it replaces the whole list when it does.
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Waiting for replies") && FeedJobsTest.shows(root, "First reply"));
        // The post was cached: the cached post and then the server's each load the first page, and
        // a page that comes after the reply below would replace it. Every load is let end first.
        StandIn.idleUntil(() -> loadsEnded(tabs));
        // The open post keeps its socket; comments are pushed there once it is connected.
        TestObserver<Void> connected = ApiFactory.getInstance().getSocketsManager()
                .tryConnect(SocketDestination.ofPost(slug), 10_000).test();
        StandIn.idleUntil(() -> connected.completions() == 1);

        // The other user comments from their own device; no reload fetches it.
        int before = StandIn.server().requests().size();
        comment(slug, other, "Here is a reply");
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "Here is a reply"));
        List<String> seen = StandIn.server().requests();
        assertFalse(seen.subList(before, seen.size()).contains("GET /post/" + slug + "/comments/"));
    }

    @Test
    public void leavingThePostRightAfterPickingEditOnACommentDoesNotCrash() {
        StandIn.signIn();
        FeedJobsTest.writePost("A post with a comment to edit");
        String slug = FeedJobsTest.newestPost().getSlug();
        ActivityController<TabsActivity> controller = Robolectric.buildActivity(TabsActivity.class,
                TabsActivityIntents.newOpenPostIntent(RuntimeEnvironment.getApplication(), slug, false,
                        "post_commented")).setup();
        TabsActivity tabs = controller.get();
        View root = tabs.getWindow().getDecorView();
        StandIn.idleUntil(() -> FeedJobsTest.shows(root, "A post with a comment to edit"));
        StandIn.idleUntil(() -> loadsEnded(tabs));
        EditText input = tabs.findViewById(R.id.input);
        input.setText("Tpyo");
        tabs.findViewById(R.id.buttonSend).performClick();
        StandIn.idleUntil(() -> StandIn.server().requests().contains("POST /post/" + slug + "/comments/")
                && com.evnonia.plink.screens.matching.MatchingJobsTest.find(root, "Tpyo") != null);

        // A long press on the own comment offers editing; the user picks it and leaves at once.
        View comment = com.evnonia.plink.screens.matching.MatchingJobsTest.find(root, "Tpyo");
        while (!comment.isLongClickable()) {
            comment = (View) comment.getParent();
        }
        comment.performLongClick();
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentByTag("likes") != null);
        ((DialogFragment) tabs.getSupportFragmentManager().findFragmentByTag("likes"))
                .requireDialog().findViewById(R.id.buttonEdit).performClick();
        assertEquals("Tpyo", input.getText().toString());
        controller.pause().stop().destroy();
        // The keyboard request, half a second later, finds the screen gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the open post's loads (the post, cached comments, pages) have all ended. */
    private static boolean loadsEnded(TabsActivity tabs) {
        try {
            Field presenter = FeedCommentsFragment.class.getDeclaredField("presenter");
            Field loads = FeedCommentsPresenter.class.getDeclaredField("refreshDisposable");
            Field held = CompositeDisposable.class.getDeclaredField("resources");
            presenter.setAccessible(true);
            loads.setAccessible(true);
            held.setAccessible(true);
            Object fragment = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
            OpenHashSet<?> subscriptions = (OpenHashSet<?>) held.get(loads.get(presenter.get(fragment)));
            for (Object subscription : subscriptions.keys()) {
                if (subscription != null && !((Disposable) subscription).isDisposed()) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user of the token comments on the post from their own device. */
    private static void comment(String slug, String token, String text) throws Exception {
        Request request = new Request.Builder()
                .url(StandIn.server().url() + "post/" + slug + "/comments/")
                .header("Authorization", "Token " + token)
                .post(RequestBody.create("{\"content\":\"" + text + "\"}", MediaType.get("application/json")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(response.isSuccessful());
        }
    }
}
