package com.evnonia.plink.screens.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;
import com.evnonia.plink.content.response.Activated;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.games.SelectGameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 70: the gift sheet lists the server's gifts with the prices the store gives them. */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void giftSheetListsTheGiftsWithTheirPrices() {
        Activated friend = StandIn.signIn();
        StandIn.signIn();
        SelectGameActivity host = Robolectric.buildActivity(SelectGameActivity.class).setup().get();

        BuyGiftFragment sheet = BuyGiftFragment.newInstance(new SimpleUser(friend.slug), "gift_list");
        sheet.show(host.getSupportFragmentManager(), "buy-gift");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireDialog().findViewById(R.id.recyclerView);
        // A group header, then the three gifts of the server, each priced by the store.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertEquals("[default, Rose, $0.99, Cup, $0.99, Crown, $0.99]", texts.toString());
    }

    private static void collectTexts(View view, List<String> texts) {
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
