/*
 * Hosts the chats list in selection mode as a standalone screen, and lets callers start it and
 * read back the chosen squad slug. Back presses go to the hosted fragment first when it handles
 * them.
 */
package com.evnonia.plink.screens.chats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.screens.navigation.DummyNavigator;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;

public class ChatSelectActivity extends BaseActivity implements NavigatorHost {

    private final Navigator navigator = new DummyNavigator();

    public static Intent newIntent(final Context context) {
        return new Intent(context, ChatSelectActivity.class);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_select);

        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, ChatsFragment.newSelectionInstance())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reads the squadSlug extra from the intent returned to the caller.
     */
    public static String extractResult(final Intent intent) {
        return intent.getStringExtra("squadSlug");
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // A BackClickListener that returns false has consumed the press, so the activity does not
        // go back.
        if (fragment instanceof BackClickListener && !((BackClickListener) fragment).onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }
}
