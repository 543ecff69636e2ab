/*
 * Covers gifts from three sides. The first test checks that a gift without payment or referral
 * fails with 402, sends a free gift after a referral and reads it back from the recipient's list.
 * The second test checks that a gift sent after a pull-to-refresh joins the open list with no
 * further reload. The third test shows the gift sheet on a bare host activity and checks the texts
 * of its rows. failure turns a failed Completable into its HTTP code.
 */
package com.evnonia.plink.screens.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Purchased;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.games.SelectGameActivity;
import com.evnonia.plink.screens.gift.list.GiftListFragment;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.settings.SettingsInstance;

import io.reactivex.Completable;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A free gift of the referral program is sent and listed, a paid one stays unpaid; the
 * gift sheet lists the server's gifts with the prices the store gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void aFreeGiftOfTheReferralProgramIsSentAndListed() throws IOException {
        // The first account is the friend who receives gifts; the second sign-in is the sender
        // whose slug serves as referral code.
        Activated friend = StandIn.signIn();
        StandIn.signIn();
        PlinkRepository repository = Repository.main();
        // No free gift before a friend joins with my code, and a paid one stays unpaid.
        assertEquals(402, failure(repository.sendGift(friend.slug, "rose", null, null).ignoreElement()));
        // Attaching a Purchased to the gift still leaves the server answering 402 at this point.
        assertEquals(402, failure(repository.sendGift(friend.slug, "rose",
                new Purchased("gift_rose", "token"), null).ignoreElement()));
        // The friend posts the sender's slug as referral code; the 204 that follows is what makes
        // the free gift below possible.
        Request request = new Request.Builder().url(StandIn.server().url() + "referrals/")
                .header("Authorization", "Token " + friend.token)
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"referral_code\":\"" + SettingsInstance.get().getSlug() + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(204, response.code());
        }

        // The sheet's confirmation sends a free gift with no purchase, as here.
        GiftTransaction sent = repository.sendGift(friend.slug, "cup", null, null).blockingGet();
        // After one free gift has been sent, the server reports 2 left.
        assertEquals(2, repository.getReferralData(PlinkRepository.Mode.actual).blockingGet().getGiftsLeft());
        GiftTransaction listed = repository.getUserGifts(friend.slug, 1, 20, null).blockingGet().getData().get(0);
        assertEquals(sent.getSlug(), listed.getSlug());
        // The gift was sent under the slug "cup" and the listing shows its name as "Cup".
        assertEquals("Cup", listed.getGift().getName());
        assertFalse(listed.isOpened());
    }

    @Test
    public void aGiftSentAfterTheListWasPulledToRefreshIsListed() throws Exception {
        Activated friend = StandIn.signIn();
        StandIn.signIn();
        Request request = new Request.Builder().url(StandIn.server().url() + "referrals/")
                .header("Authorization", "Token " + friend.token)
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"referral_code\":\"" + SettingsInstance.get().getSlug() + "\"}")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(204, response.code());
        }
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // Opens the gift list of the friend on the profile flow instead of starting the activity
        // with an intent.
        tabs.getNavigator().openPlace(new GiftsPlace(new SimpleUser(friend.slug)).setFlow("profile"));
        StandIn.idleUntil(() -> tabs.getSupportFragmentManager()
                .findFragmentById(R.id.front_activity_container) instanceof GiftListFragment);
        View list = tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container).requireView();
        // A hidden placeholder means the first load has ended, so the pull below does not overlap
        // it.
        StandIn.idleUntil(() -> list.findViewById(R.id.placeholderLayout).getVisibility() == View.GONE);

        // The user pulls the list down; the new first page comes.
        SwipeRefreshLayout refresh = list.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout does not expose its listener, so it is read by reflection and its
        // onRefresh is called, running the app's refresh without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        StandIn.idleUntil(() -> !refresh.isRefreshing());
        RecyclerView gifts = list.findViewById(R.id.recyclerView);
        // The item count is taken after the refresh, so a later increase can only come from the
        // gift sent below.
        int before = gifts.getAdapter().getItemCount();

        // A gift sent then joins the list at once.
        Repository.main().sendGift(friend.slug, "cup", null, null).blockingGet();
        // No refresh is triggered here; the count must grow on its own after the gift is sent.
        StandIn.idleUntil(() -> gifts.getAdapter().getItemCount() > before);
    }

    /** The HTTP code the call fails with. */
    private static int failure(Completable call) {
        // Completable.blockingGet returns the error, or null on success; null and any error that
        // is not an ApiException both give -1.
        Throwable error = call.blockingGet();
        return error instanceof ApiException ? ((ApiException) error).getHttpCode() : -1;
    }

    @Test
    public void giftSheetListsTheGiftsWithTheirPrices() {
        Activated friend = StandIn.signIn();
        StandIn.signIn();
        // SelectGameActivity serves only as a host with a fragment manager for the sheet.
        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();

        BuyGiftFragment sheet = BuyGiftFragment.newInstance(new SimpleUser(friend.slug), "gift_list");
        sheet.show(host.getSupportFragmentManager(), "buy-gift");
        // The main looper is idled so the dialog exists before requireDialog is called.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireDialog().findViewById(R.id.recyclerView);
        // A group header, then the three gifts of the server, each priced by the store.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // A second idle lets the newly bound rows lay out their texts before they are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The header reads "default", and each gift name is followed by the price the store gives
        // it, in server order.
        assertEquals("[default, Rose, $0.99, Cup, $0.99, Crown, $0.99]", texts.toString());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only TextViews that are themselves visible and non-empty are kept; the visibility of
        // their parents is not checked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
