/*
 * Entry point for content shared from other apps into a chat picker. It applies the app language,
 * sets the layout and sends unauthorized users to login. On a fresh start with an ACTION_SEND
 * intent, it places a ChatsFragment built from either the shared text, prefixed by any subject, or
 * a stream URI. Back presses go to that fragment first, and navigation requests go to a
 * DummyNavigator.
 */
package com.evnonia.plink.screens.chats;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.navigation.DummyNavigator;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.UiUtil;

public class ShareToChatActivity extends AppCompatActivity implements NavigatorHost {

    private final Navigator navigator = new DummyNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the language is applied before the layout is inflated.
        UiUtil.changeAppLanguage(this);
        setContentView(R.layout.activity_chat_select);

        if (!SettingsInstance.get().isUserAuthorized()) {
            LoginActivity.start(this, false);
            // Returning here leaves the container empty; unauthorized users get no fragment.
            return;
        }

        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        Bundle extras = intent != null ? intent.getExtras() : null;

        // The savedInstanceState check prevents a second fragment from being added on recreation,
        // when the fragment manager restores the existing one.
        if (savedInstanceState == null &&
                Intent.ACTION_SEND.equals(action) &&
                extras != null) {
            // Text takes priority, so an intent carrying both EXTRA_TEXT and EXTRA_STREAM is
            // handled as text.
            if (extras.containsKey(Intent.EXTRA_TEXT)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                if (OtherUtils.nonEmpty(subject)) {
                    // For example, subject "Hi" with text "link" gives "Hi" and "link" on two
                    // lines.
                    sharedText = subject + "\n" + sharedText;
                }
                // commitAllowingStateLoss lets the transaction commit even if state has already
                // been saved.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, ChatsFragment.newInstance(sharedText))
                        .commitAllowingStateLoss();
            } else if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, ChatsFragment.newInstance(uri))
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // Default back handling runs when the fragment is not a BackClickListener or when its
        // onBackPressed returns true.
        if (!(fragment instanceof BackClickListener) || ((BackClickListener) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return navigator;
    }
}
