/*
 * Activity that hosts the games screen in selection mode so the signed-in user can pick a game. On
 * first creation it reads the intent extras, opens a GamesPlace with the selection flags through
 * its navigator, and may open the accounts screen as well. Back pops the fragment back stack until
 * one entry is left, then finishes.
 */
package com.evnonia.plink.screens.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.navigation.DefaultNavigator;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GamesPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;

import java.util.ArrayList;

public class SelectGameActivity extends AppCompatActivity implements NavigatorHost {

    /**
     * Returned by getNavigator, so NavigatorHost.find can reach it from this activity.
     */
    private final Navigator navigator = new DefaultNavigator(this);

    public static Intent newIntent(Context context) {
        return new Intent(context, SelectGameActivity.class);
    }

    /**
     * These extra keys must match the ones onCreate reads; a null availableGameSlugs is stored as
     * a null extra and read back as null.
     */
    public static Intent newIntent(Context context, boolean showAttachPlatforms, boolean includeOthers, @Nullable ArrayList<String> availableGameSlugs) {
        return newIntent(context)
                .putStringArrayListExtra("availableGameSlugs", availableGameSlugs)
                .putExtra("showAttachPlatforms", showAttachPlatforms)
                .putExtra("includeOthers", includeOthers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_game);
        // Runs only on first creation; after recreation the fragment manager restores the screens,
        // and opening them again would duplicate them.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing intent or extra falls back to false.
            boolean includeOthers = intent != null && intent.getBooleanExtra("includeOthers", false);
            ArrayList<String> availableGameSlugs = intent != null ? intent.getStringArrayListExtra("availableGameSlugs") : null;
            ISettings instance = SettingsInstance.get();
            GamesPlace place = new GamesPlace(instance.getSlug())
                    .setIncludeOthers(includeOthers)
                    .setAvailableGameSlugs(availableGameSlugs)
                    .setSelectionMode(true);
            NavigatorHost.find(this).openPlace(place);
            // The accounts screen opens only when requested, after the games place.
            if (intent != null && intent.getBooleanExtra("showAttachPlatforms", false)) {
                NavigatorHost.find(this).openPlace(Place.simple(Place.Id.accounts));
            }
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // The last entry is not popped; the activity finishes instead, so it is never left without
        // a screen.
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }
}
