/*
 * Region picker shown before Wargaming linking. Tapping the region field opens a bottom sheet, and
 * choosing a region closes the sheet and swaps this screen for the sync screen, passing along the
 * region's constant name. The back button defers to the activity, and the screen also supplies its
 * own background drawable and bar colors.
 */
package com.evnonia.plink.screens.platforms.wargaming;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.Optional;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WargamingRegionFragment extends Fragment implements IBackgroundCustomizable, ICustomStatusNaviColorize {

    public static WargamingRegionFragment newInstance() {

        Bundle args = new Bundle();

        WargamingRegionFragment fragment = new WargamingRegionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_wargaming_region, container, false);
        view.findViewById(R.id.region).setOnClickListener(v -> showRegionsMenu());
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        return view;
    }

    /**
     * The sheet offers three regions: United States, Europe and Asia. Each listener gets the same
     * dialog so it can be dismissed before navigating.
     */
    private void showRegionsMenu() {
        View menuView = View.inflate(requireActivity(), R.layout.dialog_wargaming_region, null);
        BottomSheetDialog   dialog   = new BottomSheetDialog(requireActivity());
        dialog.setContentView(menuView);
        menuView.findViewById(R.id.usa).setOnClickListener(v -> dissmissAndGoNext(dialog, WargamingRegion.UNITED_STATES));
        menuView.findViewById(R.id.europe).setOnClickListener(v -> dissmissAndGoNext(dialog, WargamingRegion.EUROPE));
        menuView.findViewById(R.id.asia).setOnClickListener(v -> dissmissAndGoNext(dialog, WargamingRegion.ASIA));
        dialog.show();
    }

    /**
     * Pops this screen and then opens the sync screen in its place. The sync screen receives
     * region.name(), e.g. "ASIA", which its presenter turns back into the enum through getByName.
     */
    private void dissmissAndGoNext(BottomSheetDialog dialog, WargamingRegion region) {
        dialog.dismiss();
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(WargamingSyncFragment.newInstance(region.name()));
    }


    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_wargaming);
    }

    /**
     * Sets a transparent status bar over the custom background, tints the navigation bar from a
     * color resource and uses the default tab colors.
     */
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
            .statusBarColor(Color.TRANSPARENT)
            .navigationColorResource(R.color.plink_pro_background)
            .tabsColorDefault();

    }
}
