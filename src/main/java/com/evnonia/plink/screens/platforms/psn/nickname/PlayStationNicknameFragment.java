/*
 * Screen where the user types a PSN nickname and links it; the connect button hands the text to
 * the presenter, which answers through the view callbacks implemented here. Editing the input
 * clears any error and enables the button only for non-empty text, and loading disables it. A
 * private-trophies failure opens a bottom sheet with PS4 and PS5 privacy steps, and an unknown
 * user marks the input with an error. On success the advanced connect flow shows an analyzing
 * screen whose items fill in as games and achievements arrive. Its completion goes back through
 * the presenter, which attaches the next fragment; other flows pop back instead.
 */
package com.evnonia.plink.screens.platforms.psn.nickname;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.DialogPsnPrivacyGuideBinding;
import com.evnonia.plink.databinding.DialogPsnPrivacyGuidePs4Binding;
import com.evnonia.plink.databinding.DialogPsnPrivacyGuidePs5Binding;
import com.evnonia.plink.databinding.FragmentSyncPlaystationNicknameBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class PlayStationNicknameFragment extends AbsLogin2WebFragment implements IPlayStationNicknameView, BackClickListener, IBackgroundCustomizable {
    /**
     * Valid only between onCreateInternalView and onDestroyView; the watcher and the loading and
     * error callbacks dereference it, so they must not run outside that window.
     */
    private FragmentSyncPlaystationNicknameBinding binding;
    private PlayStationNicknamePresenter presenter;

    public static PlayStationNicknameFragment newInstance() {
        Bundle args = new Bundle();
        PlayStationNicknameFragment fragment = new PlayStationNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view is inflated, so the connect click handler always
        // finds it set.
        presenter = registerPresenter(new PlayStationNicknamePresenter());
        AmplitudeEvents.logAccountLinkView(GameSystem.PSN.getId(), SettingsInstance.get().getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncPlaystationNicknameBinding.inflate(inflater, container, false);
        // Paired with the removal in onDestroyView, so a destroyed view never keeps a watcher that
        // touches the nulled binding.
        binding.nicknameInput.addTextChangedListener(nicknameWatcher);
        EditText nicknameInput = binding.nicknameInput;

        binding.buttonConnect.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            // The raw text is sent as typed; the presenter trims it, so a nickname of only spaces
            // reaches the request as an empty string.
            presenter.sendPlatformInfo(nicknameInput.getText().toString());
        });
        // Starts disabled because the input starts empty; the watcher and hideLoading re-enable it
        // once there is text.
        binding.buttonConnect.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        titleView.setText(GameSystem.PSN.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_psn_32);
    }

    @Override
    public void onDestroyView() {
        // Removed before the binding is nulled, because the watcher reads the binding on every
        // text change.
        binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Any edit clears the user-not-found error and enables connect only for non-empty text. For
     * example, typing "a" enables it, and deleting back to "" disables it again.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.nicknameInputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() > 0);
        }
    };

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Disabling connect while loading stops a second tap from starting another account request
        // before the first one finishes.
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Uses the same non-empty rule as the watcher, so after a failed request the button is
        // enabled again only if there is text to resend.
        binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
    }

    @Override
    public void setAccountInfoError(Throwable e) {
        // Only failures that the presenter did not match as an unknown user or private trophies
        // arrive here.
        StringUtils.handleError(e);
    }

    /**
     * Selects which console's privacy guide the bottom sheet shows.
     */
    private enum PsVersion {ps4, ps5}

    @Override
    public void showTrophiesArePrivate() {
        Context ctx = requireContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        @ColorInt int inactiveTabColor = ContextCompat.getColor(ctx, R.color.plink_text_agressive_muted);
        View content = View.inflate(ctx, R.layout.dialog_psn_privacy_guide, null);
        // This local binding belongs to the dialog layout and shadows the fragment's field within
        // this method.
        DialogPsnPrivacyGuideBinding binding = DialogPsnPrivacyGuideBinding.bind(content);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        // Local helper that captures ctx, inflater and the muted tab colour, so tab switching can
        // rebuild the sheet without extra fields.
        class Binder {
            /**
             * The active tab is white in the medium font; the inactive one uses the muted colour
             * in the regular font.
             */
            void bindTab(TextView tabView, boolean active) {
                tabView.setActivated(active);
                tabView.setTextColor(active ? Color.WHITE : inactiveTabColor);
                tabView.setTypeface(Typeface.create(active ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
            }

            void bindTabs(BottomSheetDialog dialog, DialogPsnPrivacyGuideBinding binding, PsVersion selected) {
                // Clearing first makes a tab switch replace the guide rather than stack a second
                // guide under the first.
                binding.scrollView.removeAllViews();
                switch(selected) {
                    case ps4: {
                        // Inflating with attach set to true adds the guide straight into the
                        // scroll view, so it is not added by hand afterwards.
                        DialogPsnPrivacyGuidePs4Binding scroll = DialogPsnPrivacyGuidePs4Binding.inflate(inflater, binding.scrollView, true);
                        // The PS4 guide labels five steps as "x of 5"; the PS5 branch uses the
                        // same format string with a total of 4.
                        scroll.step1.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 1, 5));
                        scroll.step2.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 2, 5));
                        scroll.step3.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 3, 5));
                        scroll.step4.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 4, 5));
                        scroll.step5.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 5, 5));
                        // Each guide inflation sets its own Done button to dismiss the sheet, so a
                        // button still works after the tab is switched.
                        scroll.buttonDone.setOnClickListener(v -> dialog.dismiss());
                        break;
                    }
                    case ps5: {
                        DialogPsnPrivacyGuidePs5Binding scroll = DialogPsnPrivacyGuidePs5Binding.inflate(inflater, binding.scrollView, true);
                        scroll.step1.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 1, 4));
                        scroll.step2.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 2, 4));
                        scroll.step3.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 3, 4));
                        scroll.step4.setText(ctx.getString(R.string.ps4_privacy_step_x_of_total, 4, 4));
                        scroll.buttonDone.setOnClickListener(v -> dialog.dismiss());
                        break;
                    }
                }

                // Exactly one tab is marked active, matching the guide just inflated.
                bindTab(binding.tabPs4, selected == PsVersion.ps4);
                bindTab(binding.tabPs5, selected == PsVersion.ps5);
            }
        }
        Binder binder = new Binder();
        // The sheet opens on the PS4 guide; the tab listeners below rebuild it on demand.
        binder.bindTabs(dialog, binding, PsVersion.ps4);
        binding.tabPs4.setOnClickListener(v -> binder.bindTabs(dialog, binding, PsVersion.ps4));
        binding.tabPs5.setOnClickListener(v -> binder.bindTabs(dialog, binding, PsVersion.ps5));
        dialog.setContentView(content);
        dialog.show();
    }

    @Override
    public void showUserNotFound() {
        // The error text goes on the input layout and the tip is shown. The next edit clears the
        // error, but nothing in this class hides the tip again.
        binding.nicknameInputLayout.setError(getText(R.string.roblox_not_found));
        binding.tipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAccountInfoSuccess(Account linkedAccount, int teammatesCount) {
        // Only the advanced connect flow shows the analyzing screen; any other flow just pops this
        // screen once the account is linked.
        Navigator navigator = NavigatorHost.find(this);
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            AnalyzingInfoV2 ai = new AnalyzingInfoV2(
                    R.drawable.ic_login_v2_psn_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.PSN.getDisplayName()),
                    R.drawable.img_circle_blue_big,
                    R.drawable.img_circle_blue_mini
            );
            showAnalayzing(ai);
            List<AnalyzingItem> items = new ArrayList<>();
            // Starts with item 1 for the created profile and a teammates item; the games item with
            // number 2 is added later by displayGamesAdded.
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, LoginV2Utils.createProfileItemSpannable(requireContext(), linkedAccount)));
            items.add(createTeammatesItem(requireActivity(), GameSystem.PSN, teammatesCount));
            // When the analyzing sequence finishes, onAllItemsReceived is called, and the
            // presenter then sends the linked account back to goToPlatformConnected.
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        // Sent through the presenter because it holds the linked account that the next screen
        // needs.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToPlatformConnected(Account linkedAccount) {
        SignupFragmentsFactory.attachNextFragment(this, linkedAccount);
    }

    @Override
    public void displayGamesAdded(int count) {
        // Forced in as item 2 when a PSN games-added push is intercepted, adding to the items
        // queued by setAccountInfoSuccess.
        forceAddAnalyzingItem(new SimpleAnalyzingItem(
                2,
                R.drawable.ic_v2_games,
                LoginV2Utils.createGamesItemSpannable(requireContext(), count)));
    }

    @Override
    public void displayGamesReceived(List<UserGameVM> data, int totalCount) {
        // Games preview built from the games the presenter fetches after a games-added push,
        // together with their total count.
        addGamingPreviewItem(data, totalCount);
    }

    @Override
    public void displayAchievementsAdded(int count, List<LastAchievement> achievements) {
        addAchievementsItem(count, achievements);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_ps);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.PSN;
    }

    @Override
    public boolean onBackPressed() {
        // While the analyzing screen is visible, this returns false without asking the presenter;
        // otherwise the presenter's saving state decides.
        if (isAnalyzingInfoVisible()) {
            return false;
        }
        return presenter.handleBackClick();
    }
}
