/*
 * Shows the contacts list in selection mode, hosting ContactsFragment.newInstanceSelection in a
 * single container. A caller reads the chosen User back from the result Intent with extractResult.
 * A back press is offered to the current fragment first, and the activity returns a DummyNavigator
 * to anything that reaches it as a NavigatorHost.
 */
package com.evnonia.plink.screens.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseActivity;
import com.evnonia.plink.screens.navigation.DummyNavigator;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;

public class ContactSelectActivity extends BaseActivity implements NavigatorHost {
    private final Navigator navigator = new DummyNavigator();

    public static Intent newIntent(Context context) {
        return new Intent(context, ContactSelectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);

        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already holds, and replacing it again would discard that restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, ContactsFragment.newInstanceSelection())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reads the Parcelable stored under the key "user", and gets null when the Intent has no such
     * extra.
     */
    public static User extractResult(Intent intent) {
        return intent.getParcelableExtra("user");
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // A BackClickListener fragment returning false has taken the press, so the activity stays
        // open. Other fragments, and an empty container, fall through to the default back
        // handling.
        if (f instanceof BackClickListener) {
            if (!((BackClickListener) f).onBackPressed()) return;
        }

        super.onBackPressed();
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }
}
