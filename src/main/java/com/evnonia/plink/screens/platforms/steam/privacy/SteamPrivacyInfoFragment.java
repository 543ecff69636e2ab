/*
 * Shows a screen explaining that the linked Steam profile is private and offers back, guide and
 * make-public actions, each logged to analytics with the current accounts. The account and the
 * privacy settings URL arrive as fragment arguments from newInstance. They are read only when the
 * user chooses to make the profile public, which swaps this screen for SteamPrivacyFragment.
 * Through the interfaces it implements, it also gives its host a transparent status bar and the
 * Steam background.
 */
package com.evnonia.plink.screens.platforms.steam.privacy;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SteamPrivacyInfoFragment extends Fragment implements IBackgroundCustomizable,
        BackClickListener, ICustomStatusNaviColorize {

    /**
     * Set in onCreate, which runs before onCreateView and before the click handlers that read it.
     */
    private ISettings settings;

    public static SteamPrivacyInfoFragment newInstance(Account account, String settingsUrl) {
        final SteamPrivacyInfoFragment fragment = new SteamPrivacyInfoFragment();
        final Bundle bundle = new Bundle();
        // These keys must match the ones read in changePrivacy; because the values sit in the
        // arguments bundle, they are kept when the fragment is recreated.
        bundle.putString("settings_url", settingsUrl);
        bundle.putParcelable("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_sync_steam_privacy_info, container, false);
        // The back button goes through the activity's back handling instead of popping the
        // navigator directly.
        contentView.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());
        contentView.findViewById(R.id.buttonAutomatically).setOnClickListener(v -> changePrivacy());
        contentView.findViewById(R.id.buttonViewGuide).setOnClickListener(v -> showGuide());
        AmplitudeEvents.logSteamProfilePrivateView(settings.getAccounts());
        return contentView;
    }

    private void showGuide() {
        AmplitudeEvents.logViewSteamGuideClick(settings.getAccounts());
        // Inflated without a parent view because the bottom sheet dialog hosts the content.
        final View bottomSheet = View.inflate(requireActivity(), R.layout.dialog_steam_guide, null);
        final BottomSheetDialog bottomSheetDialog =
                new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(bottomSheet);
        bottomSheetDialog.show();
    }

    private void changePrivacy() {
        AmplitudeEvents.logMakePublicSteam(settings.getAccounts());
        // Arguments are read only here, at click time; requireArguments throws if none were set,
        // so the fragment must be created through newInstance.
        final String settingsUrl = requireArguments().getString("settings_url");
        final Account account = requireArguments().getParcelable("account");
        final Navigator navigator = NavigatorHost.find(this);
        // This screen is popped first, then SteamPrivacyFragment opens with the same account and
        // URL and the flag set to true.
        navigator.pop();
        navigator.openDirect(SteamPrivacyFragment.newInstance(account, true, settingsUrl));
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_steam);
    }

    @Override
    public boolean onBackPressed() {
        // Only logs the back action with the current accounts, then returns true.
        AmplitudeEvents.logSteamProfilePrivateBack(settings.getAccounts());
        return true;
    }
}
