/*
 * Checks the game picker opened with a limit. The user subscribes to two games, the picker is told
 * to show only one of them, and the test waits for that game's row, checks that the other game is
 * missing, taps the row and reads the result intent. find and clickable are helpers that walk the
 * view tree down to a text and back up to a tappable parent.
 */
package com.evnonia.plink.screens.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.Repository;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game picker lists the games the user subscribed to, only those it is given when it
 * is limited, and hands the picked one back.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    private static final String GAME = "9b370748-eccd-494e-980d-803301c4eae6";

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void pickerListsTheGivenSubscribedGamesAndReturnsThePick() {
        StandIn.signIn();
        // Two subscriptions are made, one with a nickname and one with a null nickname, so the
        // picker has more games than the limit lets through.
        Repository.games().subscribeGame("nick", GAME, false).blockingAwait();
        Repository.games().subscribeGame(null, "brawl-stars", false).blockingAwait();

        // The last argument holds only GAME; the picker should then hide every other subscribed
        // game.
        Activity activity = Robolectric.buildActivity(SelectGameActivity.class,
                SelectGameActivity.newIntent(RuntimeEnvironment.getApplication(),
                        false, false, new ArrayList<>(Collections.singletonList(GAME)))).setup().get();
        // A one-element array lets the lambda store the found row, since a lambda may only capture
        // variables that are effectively final.
        View[] row = new View[1];
        StandIn.idleUntil(() -> (row[0] = find(activity.getWindow().getDecorView(), "PUBG: Battlegrounds")) != null);
        // Brawl Stars is subscribed but was not in the list given to the picker, so its row must
        // not appear.
        assertNull(find(activity.getWindow().getDecorView(), "Brawl Stars"));

        clickable(row[0]).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked game comes back as a parcelable extra named "game", and its slug must equal
        // the one the picker was limited to.
        SimpleGameVM picked = shadowOf(activity).getResultIntent().getParcelableExtra("game");
        assertEquals(GAME, picked.getSlug());
    }

    static View find(View view, String text) {
        // contentEquals compares the TextView's CharSequence with the text directly, so styled
        // text matches too, but only when it is exactly equal.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    static View clickable(View view) {
        // Climbs from the matched text to the nearest ancestor with a click listener, which must
        // exist for this loop to end.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
