/*
 * These tests exercise the matching tab of TabsActivity under Robolectric on a fixed 360x640 dp
 * xhdpi screen, against the server from StandIn.server(). Each test sets up state directly through
 * the repositories, mostly with blocking calls, then builds a TabsActivity and opens a tab or
 * place through its navigator. It then waits with StandIn.idleUntil or stepUntil until the
 * fragment in front_activity_container shows the expected texts. Most tests call StandIn.signIn
 * twice, so the later user finds the earlier one on the dota-2 deck, and signInAs switches the app
 * back to an earlier user. The filter tests clear the dota-2 filters in finally blocks, because
 * the next test reads the same deck through Repository.main(). The static helpers read the view
 * tree: texts collects visible texts, find locates a view by its exact text, showsName matches a
 * username in three forms, and frame advances and draws one frame.
 */
package com.evnonia.plink.screens.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.request.PlatformAccount;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.screens.matching.liked.MatchingLikedFragment;
import com.evnonia.plink.screens.matching.successful.SuccessfulMatchesFragment;
import com.evnonia.plink.screens.navigation.place.MatchingLikedPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.content.viewmodels.MatchingVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.matching.cards.MatchingFragment;
import com.evnonia.plink.screens.matching.filter.MatchingFilterFragment;
import com.evnonia.plink.screens.matching.gamification.GamificationDialog;
import com.evnonia.plink.screens.matching.hidden.HiddenGamesFragment;
import com.evnonia.plink.screens.navigation.place.MatchingFiltersPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.TabFragmentType;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.matching.games.MatchingGamesFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The matching jobs from the matching tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchingJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void matchingTabListsTheUsersGames() {
        StandIn.signIn();
        // Both calls block until they finish, so when the activity loads its list at setup, dota-2
        // is already among the user's games.
        Repository.main().account(new PlatformAccount("steam")).blockingGet();
        Repository.games().subscribeGame(null, "dota-2", true).blockingAwait();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // Selecting the matching tab puts MatchingGamesFragment in front_activity_container.
        activity.selectTab(TabFragmentType.MATCHING);
        StandIn.idleUntil(() -> front(activity) instanceof MatchingGamesFragment
                && texts(front(activity).getView()).contains("dota-2"));
    }

    @Test
    public void swipingRightLikesTheCard() {
        // The first user's slug is kept, and the second sign-in is the user whose deck must
        // contain that first user.
        String other = StandIn.signIn().slug;
        StandIn.signIn();
        // The deck is read through the repository before the screen opens, and its first entry is
        // taken as the card shown on top.
        List<String> deck = cardUsers();
        assertTrue(deck.contains(other));
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new MatchingCardsPlace("dota-2"));
        String top = Repository.users().getFullSingle(deck.get(0), 1).blockingGet().getUsername();
        // The wait checks that the card on screen shows the username of deck.get(0).
        StandIn.idleUntil(() -> front(activity) instanceof MatchingFragment
                && showsName(front(activity).getView(), top));

        // buttonPositive likes the card shown on top.
        front(activity).getView().findViewById(R.id.buttonPositive).performClick();
        // frame is called on each poll so the card animation moves forward. The wait ends when the
        // server's deck has one card fewer, for example going from 3 cards to 2.
        StandIn.idleUntil(() -> frame(activity) && cardUsers().size() == deck.size() - 1);
        assertTrue(!cardUsers().contains(deck.get(0)));
    }

    @Test
    public void filterByLanguageNarrowsTheDeck() {
        StandIn.signIn();
        // Two sign-ins leave the current user with at least one other user on the dota-2 deck, and
        // the next lines check this before filtering.
        StandIn.signIn();
        Repository.games().subscribeGame(null, "dota-2", true).blockingAwait();
        // A non-empty deck here is what makes the empty deck after filtering show the filter's
        // effect.
        assertTrue(!cardUsers().isEmpty());
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new MatchingFiltersPlace("dota-2"));
        StandIn.idleUntil(() -> front(activity) instanceof MatchingFilterFragment
                && texts(front(activity).getView()).contains("German"));

        View root = front(activity).getView();
        // The German option is found by its exact text, then apply sends the choice.
        find(root, "German").performClick();
        root.findViewById(R.id.apply).performClick();
        try {
            // The language filter is read as the first local filter of dota-2, and the wait ends
            // once it is enabled with the value "de".
            StandIn.idleUntil(() -> Repository.main().getLocalFiltersState("dota-2").get(0).isEnabled()
                    && "de".equals(Repository.main().getLocalFiltersState("dota-2").get(0).getFormattedValue()));
            // Nobody here speaks German: the server gets the filter and gives no cards.
            assertTrue(cardUsers().isEmpty());
        } finally {
            // Runs even when the assertion fails, so later tests get the dota-2 deck without this
            // filter.
            Repository.main().resetFilters("dota-2");
        }
    }

    @Test
    public void locationThatCannotBeFoundOffersARetry() {
        StandIn.signIn();
        StandIn.signIn();
        Repository.games().subscribeGame(null, "dota-2", true).blockingAwait();
        // a filter that needs the device's location, which has no Google Play services to give it
        Repository.main().getFilterList("dota-2").blockingGet();
        Repository.main().getLocalFiltersState("dota-2").get(0).setRequirements(Collections.singleton("location"));
        // Granting the permission takes the screen past the permission request, on to looking up
        // the location itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
            activity.getNavigator().openPlace(new MatchingCardsPlace("dota-2"));
            stepUntil(() -> front(activity) instanceof MatchingFragment
                    && front(activity).getView().findViewById(R.id.buttonRetry).isShown());
            // Exactly one toast, with the update_play_services text, has been shown by the time
            // the retry button appears.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(activity.getString(R.string.update_play_services), ShadowToast.getTextOfLatestToast());

            front(activity).getView().findViewById(R.id.buttonRetry).performClick();
            // A second toast, with the retry button showing again, shows that the retry ran the
            // location lookup once more and failed the same way.
            stepUntil(() -> ShadowToast.shownToastCount() == 2
                    && front(activity).getView().findViewById(R.id.buttonRetry).isShown());
        } finally {
            Repository.main().resetFilters("dota-2");
        }
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds (a screen that keeps
     * asking again never lets the looper go idle); fails after thirty seconds.
     */
    private static void stepUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock, not Robolectric's clock, which this loop moves forward
        // itself.
        long end = System.currentTimeMillis() + 30_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is queued, Robolectric's clock moves forward 16 ms so delayed tasks
            // become due. The 2 ms sleep gives other threads time to post their results to the
            // main looper.
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // On interruption the interrupt flag is restored and the method returns, even
                    // though the condition may still be false.
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                // Only one task runs before the condition is checked again, so a task that posts
                // itself again cannot stop the loop from seeing the state it wants.
                looper.runOneTask();
            }
        }
    }

    @Test
    public void likingBackSomeoneWhoLikedMeMakesASuccessfulMatch() {
        Activated me = StandIn.signIn();
        Activated fan = StandIn.signIn();
        String myName = Repository.users().getFullSingle(me.slug, 1).blockingGet().getUsername();
        // The current user here is fan, the later sign-in, who likes every card on the dota-2 deck
        // that belongs to me.
        for (MatchingVM card : Repository.main().getMatchingCards("dota-2", 0, null, 0, true).blockingGet().getCards()) {
            if (card.getUser().getSlug().equals(me.slug)) {
                Repository.main().match(card.getSlug(), "dota-2", true, false).blockingAwait();
            }
        }
        String fanName = Repository.users().getFullSingle(fan.slug, 1).blockingGet().getUsername();
        // The app now acts as me, whose deck must count fan's like.
        signInAs(me);

        // the game's deck counts the one who liked me
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new MatchingCardsPlace("dota-2"));
        StandIn.idleUntil(() -> front(activity) instanceof MatchingFragment
                && front(activity).getView().findViewById(R.id.likedCounter).getVisibility() == View.VISIBLE);
        activity.getNavigator().openPlace(new MatchingLikedPlace("dota-2"));
        StandIn.idleUntil(() -> front(activity) instanceof MatchingLikedFragment
                && showsName(front(activity).getView(), fanName));
        front(activity).getView().findViewById(R.id.buttonPositive).performClick();

        // Drawing frames lets the like-back animation finish, and the wait ends once the server
        // lists exactly one successful match.
        StandIn.idleUntil(() -> frame(activity) && Repository.main().getSuccessfulMatches(0, 20).blockingGet().getResults().size() == 1);
        activity.getNavigator().openPlace(Place.simple(Place.Id.successful_matches));
        StandIn.idleUntil(() -> front(activity) instanceof SuccessfulMatchesFragment
                && showsName(front(activity).getView(), fanName));
        // The names must differ, or the matches screen could pass showsName with my own name.
        assertTrue(!myName.equals(fanName));
    }

    @Test
    public void gamificationCountsUnseenSuccessfulMatches() {
        Activated me = StandIn.signIn();
        StandIn.signIn();
        // The later user likes me's card, signInAs switches to me, and me likes every card. That
        // includes the later user's card, so one mutual match exists that me has not seen.
        likeCardOf(me.slug);
        signInAs(me);
        likeCardOf(null);

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        GamificationDialog.newInstance().show(activity.getSupportFragmentManager(), "gamificaion");
        // This is the expected text for one unseen match, taken from the same string resource the
        // dialog formats.
        String count = activity.getString(R.string.gamification_unseen_gamers, 1);
        // The dialog shows in its own window, so the texts are read from the latest dialog's decor
        // view rather than the activity's.
        StandIn.idleUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(count));
    }

    /** Likes the user's card (or every card) on this user's deck, as a swipe does. */
    private static void likeCardOf(String slug) {
        for (MatchingVM card : Repository.main().getMatchingCards("dota-2", 0, null, 0, true).blockingGet().getCards()) {
            // A null slug matches every card. Note that match is given the card's own slug, not
            // the user's slug.
            if (slug == null || card.getUser().getSlug().equals(slug)) {
                Repository.main().match(card.getSlug(), "dota-2", true, false).blockingAwait();
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp-xhdpi") // room for both games below the tab's header
    public void hiddenGameIsCountedListedAndReturned() {
        Activated me = StandIn.signIn();
        Repository.main().account(new PlatformAccount("steam")).blockingGet();
        Repository.games().subscribeGame(null, "dota-2", true).blockingAwait();
        Repository.games().subscribeGame(null, "counter-strike-2", true).blockingAwait();
        // Turning off matching for dota-2 hides it, so the counter below reads one hidden game
        // while counter-strike-2 stays listed.
        Repository.games().setGameMatchingEnabled(me.slug, "dota-2", false).blockingAwait();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.selectTab(TabFragmentType.MATCHING);
        String counter = activity.getString(R.string.hidden_games_counter, 1);
        // the other game stays on its platform's tab
        StandIn.idleUntil(() -> front(activity) instanceof MatchingGamesFragment
                && texts(front(activity).getView()).contains(counter)
                && texts(front(activity).getView()).contains("counter-strike-2"));
        // find returns the text view itself, while the click listener sits on one of its
        // ancestors. The loop climbs up to the first parent that has a listener.
        View item = find(front(activity).getView(), counter);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        StandIn.idleUntil(() -> front(activity) instanceof HiddenGamesFragment
                && texts(front(activity).getView()).contains("dota-2"));

        front(activity).getView().findViewById(R.id.buttonReturn).performClick();
        // The return is complete once this games query for me, with the arguments shown, comes
        // back empty.
        StandIn.idleUntil(() -> Repository.games().getUserGames(me.slug, 3, false, null).blockingGet().getList().isEmpty());
        // back on the games tab, the returned game is on its platform's tab again
        activity.getOnBackPressedDispatcher().onBackPressed();
        StandIn.idleUntil(() -> front(activity) instanceof MatchingGamesFragment
                && texts(front(activity).getView()).contains("dota-2"));
    }

    /** Makes the app act for a user signed in before (the token the app keeps). */
    public static void signInAs(Activated user) {
        // Only the settings singleton changes. Later requests use this slug and token, but nothing
        // is fetched or checked here.
        SettingsInstance.get().setSlug(user.slug);
        SettingsInstance.get().setToken(user.token);
    }

    /** The view that shows the text (not a field the user types it into). */
    public static View find(View view, String text) {
        // The search is depth-first and returns the first view whose text matches exactly, or null
        // if none does. EditText is excluded so that text a user typed cannot match.
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws one frame of the screen, as the device does while the cards animate. */
    public static boolean frame(TabsActivity activity) {
        // idleFor moves the clock forward 100 ms and runs the tasks that become due. The decor
        // view is then drawn into a bitmap of its own size, which needs a laid-out window, since
        // createBitmap rejects zero sizes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        // Always returns true, so a call can sit inside an && condition and run on every poll.
        return true;
    }

    /** The users on the deck the server gives this user now. */
    private static List<String> cardUsers() {
        List<String> users = new ArrayList<>();
        // Each call makes a fresh server request, so a poll always sees the deck as it is now.
        for (MatchingVM card : Repository.main().getMatchingCards("dota-2", 0, null, 0, true).blockingGet().getCards()) {
            users.add(card.getUser().getSlug());
        }
        return users;
    }

    public static Fragment front(TabsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }

    /** Whether the view shows the user's "name#tag": whole, as "name #tag" or as the name alone. */
    public static boolean showsName(View view, String username) {
        // For "ann#12" the texts "ann#12", "ann #12" and "ann" all count as a match. A name with
        // no '#' is checked whole by all three tests.
        List<String> texts = texts(view);
        return texts.contains(username) || texts.contains(username.replace("#", " #"))
                || texts.contains(username.split("#")[0]);
    }

    public static List<String> texts(View view) {
        // Texts are collected in pre-order, parents before their children.
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with all its children, so text in GONE or
        // INVISIBLE parts never counts. A null root gives an empty list.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only text that is actually shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
