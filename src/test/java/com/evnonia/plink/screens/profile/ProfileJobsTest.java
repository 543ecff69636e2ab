package com.evnonia.plink.screens.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 43: another user's profile shows their name; a tap on its primary button's label follows
 * them, and on a blocked user's profile unblocks them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void otherUsersProfileAndFollow() {
        String other = StandIn.signIn().slug;
        String name = Repository.users().getFull(other, 2).blockingFirst().getUsername();
        StandIn.signIn();

        RecyclerView list = openProfile(other);
        String shown = ((TextView) list.findViewById(R.id.userName)).getText().toString();
        assertTrue(shown, shown.startsWith(name.split("#")[0]));

        TextView label = list.findViewById(R.id.buttonPrimary);
        assertEquals(list.getContext().getString(R.string.follow), label.getText().toString());
        tap(list, label);
        StandIn.idleUntil(() -> Repository.users().getFull(other, 2).blockingFirst().isContact());
    }

    @Test
    public void blockedUsersProfileUnblocks() {
        String other = StandIn.signIn().slug;
        StandIn.signIn();
        Repository.users().block(other).blockingAwait();

        RecyclerView list = openProfile(other);
        TextView label = list.findViewById(R.id.buttonPrimary);
        StandIn.idleUntil(() -> {
            layout(list);
            return list.getContext().getString(R.string.unblock).contentEquals(label.getText());
        });
        tap(list, label);
        StandIn.idleUntil(() -> !Repository.users().getFull(other, 2).blockingFirst().isBlocked());
    }

    /** Starts the tabs and opens the profile of the user with the slug, shown once it has a name. */
    private static RecyclerView openProfile(String slug) {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        tabs.getNavigator().openPlace(new ProfilePlace(slug));
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container) != null);
        RecyclerView list = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container)
                .requireView().findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> {
            layout(list);
            return list.findViewById(R.id.userName) != null
                    && ((TextView) list.findViewById(R.id.userName)).getText().length() > 0;
        });
        return list;
    }

    /** A finger's tap on the middle of the view, sent through the list as the screen sends it. */
    private static void tap(RecyclerView list, View view) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
    }
}
