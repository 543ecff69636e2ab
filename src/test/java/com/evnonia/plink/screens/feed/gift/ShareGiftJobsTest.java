/*
 * Drives the gift share flow end to end through the app's tabs screen against the shared server
 * started in startServer. The first test uses three sign-ins to give one account a free referral
 * gift, sends it to the last account, opens the details, shares it and reads the newest post back.
 * The second test builds a gift locally with a slug the server never issued and checks that the
 * server's refusal keeps the share screen open. The helpers call posts raw JSON as a given user,
 * and front reads the fragment in the front container.
 */
package com.evnonia.plink.screens.feed.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.gift.details.GiftDetailsFragment;
import com.evnonia.plink.screens.navigation.place.GiftDetailsPlace;
import com.evnonia.plink.screens.navigation.place.GiftSharePlace;
import com.evnonia.plink.settings.SettingsInstance;

import java.io.IOException;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A received gift opens from its details and is shared as a post; a gift the server does
 * not know is refused, and the screen stays with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareGiftJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void aReceivedGiftOpensAndIsSharedAsAPost() throws IOException {
        // a friend with a free gift of the referral program sends it to me
        Activated sender = StandIn.signIn();
        // The second account posts the sender's slug as its referral code and expects 204; this is
        // what gives the sender the free gift used below.
        call(StandIn.signIn(), "referrals/", "{\"referral_code\":\"" + sender.slug + "\"}", 204);
        StandIn.signIn();
        // The third sign-in is the recipient, and its slug is read back from the app's settings.
        String me = SettingsInstance.get().getSlug();
        // With use_free set, the server must accept the gift without a purchase, so 200 is
        // expected.
        call(sender, "gifts/" + me + "/", "{\"new_gift\":\"rose\",\"use_free\":true}", 200);
        // The recipient account is new, so the single gift just sent is expected at index 0 of the
        // first page of 20.
        GiftTransaction gift = Repository.main().getUserGifts(me, 1, 20, null).blockingGet().getData().get(0);

        TabsActivity tabs = FeedJobsTest.open(new GiftDetailsPlace(gift));
        StandIn.idleUntil(() -> front(tabs) instanceof GiftDetailsFragment);
        // When first listed the gift is not opened; waiting until the server reports it opened
        // makes sure the details screen has done its opening before share is pressed.
        StandIn.idleUntil(() -> Repository.main().getUserGifts(me, 1, 20, null).blockingGet().getData().get(0).isOpened());
        ((GiftDetailsFragment) front(tabs)).requireView().findViewById(R.id.buttonShare).performClick();
        StandIn.idleUntil(() -> front(tabs) instanceof ShareGiftFragment);
        ((EditText) tabs.findViewById(R.id.etMessage)).setText("Look what I got");
        tabs.findViewById(R.id.buttonPost).performClick();
        // This wait ends once anything other than the share screen is in front, including an empty
        // container, since instanceof is false on null.
        StandIn.idleUntil(() -> !(front(tabs) instanceof ShareGiftFragment));
        PostVM post = FeedJobsTest.newestPost();
        assertEquals("Look what I got", post.getContent());
        assertEquals(gift.getSlug(), post.getGift().getSlug());
    }

    /** Calls the stand-in as the user's own app would. */
    private static void call(Activated user, String path, String json, int expected) throws IOException {
        // Sends the request with the user's token in the Authorization header, bypassing the app's
        // own client. The try block closes the response once its code has been checked.
        Request request = new Request.Builder().url(StandIn.server().url() + path)
                .header("Authorization", "Token " + user.token)
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(expected, response.code());
        }
    }

    @Test
    public void sharingAnUnknownGiftShowsTheServersAnswer() {
        StandIn.signIn();
        // The post is written only so that its owner gives the signed-in user's own SimpleUser.
        FeedJobsTest.writePost("Just a post to know myself");
        SimpleUser me = FeedJobsTest.newestPost().getOwner();
        // The gift is built in memory, so its slug was never issued by the server, which must
        // refuse the share.
        GiftTransaction gift = new GiftTransaction(new Gift("rose"), me, me, new Date(), "a1b2c3d4e5f6");

        TabsActivity tabs = FeedJobsTest.open(new GiftSharePlace(gift));
        StandIn.idleUntil(() -> front(tabs) instanceof ShareGiftFragment);
        ((EditText) tabs.findViewById(R.id.etMessage)).setText("Look what I got");
        // The request count is taken before the click, so the subList below holds only the
        // requests the click caused.
        int before = StandIn.server().requests().size();
        tabs.findViewById(R.id.buttonPost).performClick();
        StandIn.idleUntil(() -> "Gift not found.".equals(ShadowToast.getTextOfLatestToast()));
        // Checks that the post request reached the server, so the toast holds the server's answer
        // and not a check made in the app.
        assertTrue(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
        assertTrue(front(tabs) instanceof ShareGiftFragment);
    }

    private static Object front(TabsActivity tabs) {
        // Returns null when the container is empty, and the callers' instanceof checks then read
        // false.
        return tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }
}
