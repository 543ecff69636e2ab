package com.evnonia.plink.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.repository.Repository;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The now-playing widget placed on the home screen asks a signed-out user to sign in and
 * tells a signed-in user without playing friends to find some; each state shows only its own
 * words.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingWidgetJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs out, so the next test class starts as a new user (the app's settings outlive a test). */
    @AfterClass
    public static void signOut() {
        Repository.main().logout();
    }

    @Test
    public void widgetShowsSignInThenNoOnePlaying() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        Repository.main().logout();
        int signedOut = widgets.createWidget(NowPlayingWidgetProvider.class, R.layout.widget_now_playing);
        View view = widgets.getViewFor(signedOut);
        assertEquals(View.VISIBLE, view.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty).getVisibility());
        assertTrue(showsText(view, R.id.buttonLogin));
        assertFalse(showsText(view, R.id.button));

        StandIn.signIn();
        int signedIn = widgets.createWidget(NowPlayingWidgetProvider.class, R.layout.widget_now_playing);
        view = widgets.getViewFor(signedIn);
        assertEquals(View.GONE, view.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.widget_now_playing_empty),
                ((TextView) view.findViewById(R.id.description)).getText().toString());
        assertFalse(showsText(view, R.id.buttonLogin));
        assertFalse(showsText(view, R.id.singleName));
        assertTrue(showsText(view, R.id.empty));
        assertTrue(showsText(view, R.id.button));
    }

    /** Whether the widget shows the text view: it has words and it and its groups are visible. */
    private static boolean showsText(View widget, int id) {
        TextView text = widget.findViewById(id);
        for (View v = text; v != widget.getParent(); v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return text.getText().length() > 0;
    }
}
