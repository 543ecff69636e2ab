package com.evnonia.plink.screens.createpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A post needs a game: without one the post button explains the rule and sends nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatePostRulesTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @Test
    public void postWithoutAGameIsNotSent() {
        StandIn.signIn();
        int before = StandIn.server().requests().size();
        Activity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ((EditText) create.findViewById(R.id.etMessage)).setText("Long enough text but no game");
        create.findViewById(R.id.buttonPost).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(create.getString(R.string.post_restriction_message), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertFalse(StandIn.server().requests().subList(before, StandIn.server().requests().size())
                .contains("POST /new_feed/"));
    }
}
