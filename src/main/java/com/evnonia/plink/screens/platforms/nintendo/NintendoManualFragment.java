/*
 * Shows a manual Nintendo linking screen with three buttons: one opens the Play Store page of a
 * companion app, one goes back and one finishes. The manualOnly flag is put into the arguments
 * bundle by newInstance and read back in onCreate, so it survives when the system recreates the
 * fragment. On Done it decides whether the screen just closes or is replaced by the Nintendo sync
 * screen. The fragment also gives its host a transparent status bar style and a Nintendo
 * background.
 */
package com.evnonia.plink.screens.platforms.nintendo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.Optional;

public class NintendoManualFragment extends Fragment implements IBackgroundCustomizable, ICustomStatusNaviColorize {

    /**
     * Read from the arguments in onCreate; when true, Done only pops this screen and opens nothing
     * after it.
     */
    private boolean manualOnly;

    /**
     * The flag goes through the arguments bundle rather than a constructor parameter, so a
     * fragment recreated by the system gets the same value back.
     */
    public static NintendoManualFragment newInstance(boolean manualOnly) {
        Bundle args = new Bundle();
        args.putBoolean("manualOnly", manualOnly);
        NintendoManualFragment fragment = new NintendoManualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no bundle was set, so this fragment must be created through
        // newInstance.
        manualOnly = requireArguments().getBoolean("manualOnly");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_nintendo_manual, container, false);
        view.findViewById(R.id.buttonGp).setOnClickListener(v -> openGooglePlay());
        // Back hands off to the activity's own back handling instead of popping the navigator
        // directly.
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> onDoneClick());
        return view;
    }

    @Nullable
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    private void onDoneClick() {
        Navigator navigator = NavigatorHost.find(this);
        // Pops first, so the sync screen, when opened, replaces this one instead of stacking above
        // it.
        navigator.pop();
        if (!manualOnly)
            navigator.openDirect(NintendoSyncFragment.newInstance(NintendoFlow.no_nickname));
    }

    private void openGooglePlay() {
        // The same intent is reused for both attempts; setData replaces the market URI with the
        // web URI when no store app handles the first one.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            startActivity(intent.setData(Uri.parse("market://details?id=com.nintendo.znma")));
        } catch (ActivityNotFoundException exception) {
            try {
                startActivity(intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.nintendo.znma")));
            } catch (Exception e) {
                // Reached only when neither the store app nor any browser can open the listing.
                Toast.makeText(requireActivity(), R.string.internal_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Nintendo background drawable, the same one the nickname screen uses.
        return Optional.wrap(R.drawable.background_games_nintendo);
    }
}
