package com.evnonia.plink.screens.feed.gift;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.Gift;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feed.FeedJobsTest;
import com.evnonia.plink.screens.navigation.place.GiftSharePlace;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 17: sharing a received gift as a post. Gifts stay unpaid, so the server knows no gift
 * transaction: the post reaches it, is refused, and the screen stays with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareGiftJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void sharingAnUnknownGiftShowsTheServersAnswer() {
        StandIn.signIn();
        FeedJobsTest.writePost("Just a post to know myself");
        SimpleUser me = FeedJobsTest.newestPost().getOwner();
        GiftTransaction gift = new GiftTransaction(new Gift("rose"), me, me, new Date(), "a1b2c3d4e5f6");

        TabsActivity tabs = FeedJobsTest.open(new GiftSharePlace(gift));
        StandIn.idleUntil(() -> front(tabs) instanceof ShareGiftFragment);
        ((EditText) tabs.findViewById(R.id.etMessage)).setText("Look what I got");
        int before = StandIn.server().requests().size();
        tabs.findViewById(R.id.buttonPost).performClick();
        StandIn.idleUntil(() -> "Gift not found.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
        assertTrue(front(tabs) instanceof ShareGiftFragment);
    }

    private static Object front(TabsActivity tabs) {
        return tabs.getSupportFragmentManager().findFragmentById(R.id.front_activity_container);
    }
}
