/*
 * Shows a region button. Tapping it opens a bottom sheet with four region options, each bound to
 * one BattleNetRegion. Choosing a region dismisses the sheet, pops this screen from the navigator
 * and opens BattleNetSyncFragment with that region's enum name. The back button defers to the
 * activity's back handling. The screen also supplies a Battle.net background and status and
 * navigation bar colors through the two interfaces it implements.
 */
package com.evnonia.plink.screens.platforms.battlenet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BattleNetRegionFragment extends Fragment implements IBackgroundCustomizable, ICustomStatusNaviColorize {

    public static BattleNetRegionFragment newInstance() {
        Bundle args = new Bundle();
        BattleNetRegionFragment fragment = new BattleNetRegionFragment();
        // An empty bundle: this screen takes no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_battlenet_region, container, false);
        // The region view only opens the menu; nothing is chosen until a sheet option is tapped.
        view.findViewById(R.id.region).setOnClickListener(v -> showRegionsMenu());
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
        return view;
    }

    private void showRegionsMenu() {
        // The sheet view is inflated afresh on every open, so each tap builds a new dialog with
        // new listeners.
        View view = View.inflate(requireActivity(), R.layout.dialog_battlenet_region, null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
        dialog.setContentView(view);
        // Each option row maps to exactly one enum constant; all four go through the same
        // dismiss-and-navigate path.
        view.findViewById(R.id.usa).setOnClickListener(v -> dissmissAndGoNext(dialog, BattleNetRegion.US));

        view.findViewById(R.id.europe).setOnClickListener(v -> dissmissAndGoNext(dialog, BattleNetRegion.EU));

        view.findViewById(R.id.asia).setOnClickListener(v -> dissmissAndGoNext(dialog, BattleNetRegion.ASIA));

        view.findViewById(R.id.china).setOnClickListener(v -> dissmissAndGoNext(dialog, BattleNetRegion.CN));

        dialog.show();
    }

    private void dissmissAndGoNext(BottomSheetDialog dialog, BattleNetRegion battleNetRegion) {
        // The dialog is dismissed first, so the sheet does not stay on screen after the
        // navigation.
        dialog.dismiss();
        Navigator navigator = NavigatorHost.find(this);
        // Popping before opening replaces this screen with the sync screen, so going back from the
        // sync screen skips the region picker.
        navigator.pop();
        navigator.openDirect(
                BattleNetSyncFragment.newInstance(battleNetRegion.name())
        );
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_battlenet);
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // The status and navigation bars use the same background color; the tabs keep their
        // default color.
        return ActivityFeatures.begin()
                .statusBarColorResource(R.color.plink_pro_background)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }
}
