/*
 * Opens the sessions screen with SettingsJobsTest.open, which signs a user in and shows the place
 * in the tabs. The tests then end sessions by tapping a row's stop_connection button and
 * confirming the dialog. The first test ends every other session from the current session's row:
 * the server must keep one session and the screen must close. The second ends the single other
 * session: the list must shrink from four rows to two.
 */
package com.evnonia.plink.screens.sessions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.settings.SettingsJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The sessions screen ends the user's other sessions on the server. */
@RunWith(RobolectricTestRunner.class)
public class SessionsJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void finishOtherSessions() {
        // Signing in makes two sessions: the temporary registration's and the phone login's.
        Fragment sessions = SettingsJobsTest.open(Place.simple(Place.Id.sessions));
        assertEquals(2, Repository.main().getSessions().blockingGet().size());
        RecyclerView list = sessions.requireView().findViewById(R.id.recyclerView);
        // Four items for two sessions, in this order: the main header, the current session, the
        // other header and the other session; getChildAt(1) and getChildAt(3) below depend on it.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // RecyclerView creates row views only once it is measured and laid out, so the list gets
        // an exact 1000x3000 box before any child is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);

        TextView current = list.getChildAt(1).findViewById(R.id.stop_connection);
        assertEquals(sessions.getString(R.string.finish_other_connections), current.getText().toString());
        current.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click queued on the main looper before the waits and server checks
        // that follow.
        shadowOf(Looper.getMainLooper()).idle();
        // After ending the other sessions the screen goes away; a fragment that is being removed
        // or is already detached both count.
        StandIn.idleUntil(() -> sessions.isRemoving() || !sessions.isAdded());
        // Down from 2 to 1: only the session this test is signed in with remains.
        assertEquals(1, Repository.main().getSessions().blockingGet().size());
    }

    @Test
    public void endingTheOnlyOtherSessionDropsItsHeader() {
        Fragment sessions = SettingsJobsTest.open(Place.simple(Place.Id.sessions));
        RecyclerView list = sessions.requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);

        // Child 3 is the other session's row; its button reads end_connection, unlike the current
        // row's finish_other_connections.
        TextView other = list.getChildAt(3).findViewById(R.id.stop_connection);
        assertEquals(sessions.getString(R.string.end_connection), other.getText().toString());
        other.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Left: the main header and the current session, with no "other" header over nothing.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() < 4);
        // Two rows, not three: the header for other sessions goes away with the last row under it.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
