/*
 * Signs in a friend, then me, and uses the friend's token to post my slug as a referral code
 * straight to the server, expecting 204. A game-selection activity then hosts the referral place.
 * It must show my slug as the code, level 1 completed and two users left on level 2.
 */
package com.evnonia.plink.screens.referral;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.screens.games.SelectGameActivity;
import com.evnonia.plink.screens.navigation.place.Place;

import java.io.IOException;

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

/** A friend who enters the user's referral code completes the first level of the server's tiers (1, 3, 5). */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void friendsCodeCountsOnTheReferralScreen() throws IOException {
        // The friend signs in first, so the later sign-in makes me the app's current user.
        Activated friend = StandIn.signIn();
        Activated me = StandIn.signIn();
        // The friend's app sends my code, as its profile editor does.
        Request request = new Request.Builder().url(StandIn.server().url() + "referrals/")
                .header("Authorization", "Token " + friend.token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"referral_code\":\"" + me.slug + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // 204 means the server accepts the code and answers with no body.
            assertEquals(204, response.code());
        }

        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();
        host.getNavigator().openPlace(Place.simple(Place.Id.referral));
        // Waits for the code text to be non-empty, since the view may exist before the answer
        // fills it.
        StandIn.idleUntil(() -> {
            TextView shown = host.findViewById(R.id.code);
            return shown != null && shown.getText().length() > 0;
        });
        assertEquals(me.slug, ((TextView) host.findViewById(R.id.code)).getText().toString());
        assertEquals(host.getString(R.string.referral_level_completed),
                ((TextView) host.findViewById(R.id.lvl1Status)).getText().toString());
        // One friend of the three that level 2 needs leaves 3 − 1 = 2.
        assertEquals(host.getString(R.string.referral_level_users_left, 2),
                ((TextView) host.findViewById(R.id.lvl2Status)).getText().toString());
    }
}
