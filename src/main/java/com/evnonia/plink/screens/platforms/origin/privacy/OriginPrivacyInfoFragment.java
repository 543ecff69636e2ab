/*
 * Shows the Origin privacy explanation screen with two choices. The first replaces this screen
 * with the privacy WebView screen in automatic mode, passing on the same token. The second opens a
 * guide in a bottom sheet. The token arrives through the fragment arguments and is only forwarded.
 */
package com.evnonia.plink.screens.platforms.origin.privacy;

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

public class OriginPrivacyInfoFragment extends Fragment implements IBackgroundCustomizable, ICustomStatusNaviColorize {

    public static OriginPrivacyInfoFragment newInstance(String token) {
        OriginPrivacyInfoFragment fragment = new OriginPrivacyInfoFragment();
        Bundle args = new Bundle();
        args.putString("token", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sync_origin_privacy_info, container, false);

        // The automatic button always passes true, so this screen only ever opens the WebView
        // screen with change_automatically set.
        view.findViewById(R.id.buttonAutomatically).setOnClickListener((b) -> changeOriginPrivacy(true));
        view.findViewById(R.id.buttonViewGuide).setOnClickListener((b) -> showGuide());

        return view;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // A status bar colour value of 0 is a fully transparent ARGB int. The navigation bar takes
        // the pro background colour.
        return ActivityFeatures.begin()
                .statusBarColor(0)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    private void showGuide() {
        final View mainView = View.inflate(requireActivity(), R.layout.dialog_origin_guide, null);

        // The guide is a bottom sheet over the current screen and does not touch the navigator, so
        // closing it leaves this screen as it was.
        final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(mainView);
        dialog.show();
    }

    private void changeOriginPrivacy(boolean safemode) {
        final String token = requireArguments().getString("token");
        final Navigator nv = NavigatorHost.find(this);
        // Popping before opening replaces this screen, so going back from the WebView screen does
        // not return here. The token is read before the pop, while the arguments are still at
        // hand.
        nv.pop();
        nv.openDirect(OriginPrivacyFragment.newInstance(token, safemode));
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_origin);
    }
}
