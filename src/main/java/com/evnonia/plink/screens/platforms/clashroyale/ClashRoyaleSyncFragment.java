/*
 * Shows a screen where the user enters a Clash Royale nickname, sends it to
 * ClashRoyaleSyncPresenter and reacts to the outcome through the IClashRoyaleSyncView callbacks.
 * The connect button is enabled only while the input has text and no request is loading; pressing
 * it hides the keyboard and calls sendPlatformInfo. The presenter then does one of three things:
 * it opens the activation screen through setActivate, it marks the input as not found, or it calls
 * closeBySuccess. In the advanced connect flow, closeBySuccess plays the inherited analyzing
 * sequence, and onAllItemsReceived returns through the presenter to goToAccountConnected. The
 * binding is valid only between onCreateInternalView and onDestroyView.
 */
package com.evnonia.plink.screens.platforms.clashroyale;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncClashRoyaleBinding;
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
import com.evnonia.plink.screens.platforms.clashroyale.activate.ClashRoyaleActivateFragment;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClashRoyaleSyncFragment extends AbsLogin2WebFragment implements IClashRoyaleSyncView, IBackgroundCustomizable {

    private FragmentSyncClashRoyaleBinding binding;
    /**
     * Held as a field so onDestroyView can remove this same instance. Any edit clears a previous
     * not-found error and enables the button exactly when the text is non-empty.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.nicknameInputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() > 0);
        }

    };

    private ClashRoyaleSyncPresenter presenter;

    public static ClashRoyaleSyncFragment newInstance() {
        Bundle args = new Bundle();
        ClashRoyaleSyncFragment fragment = new ClashRoyaleSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned presenter is kept for button clicks and for onAllItemsReceived.
        presenter = registerPresenter(new ClashRoyaleSyncPresenter());
        // Runs on every onCreate, so a fragment recreated from saved state logs the view event
        // again.
        AmplitudeEvents.logAccountLinkView(GameSystem.CLASH_ROYALE.getId(), SettingsInstance.get().getAccounts());
    }

    @Nullable
    @Override
    public View onCreateInternalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncClashRoyaleBinding.inflate(inflater, container, false);

        EditText nicknameInput = binding.nicknameInput;
        // Removed again in onDestroyView, because the watcher writes through the binding field
        // that is nulled there.
        nicknameInput.addTextChangedListener(nicknameWatcher);

        binding.buttonConnect.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            // The raw text is passed on, and the presenter adds a leading '#' when it is missing,
            // so "ABC123" is sent as "#ABC123".
            presenter.sendPlatformInfo(nicknameInput.getText().toString());
        });

        // Starts disabled; only the watcher or hideLoading enables it, and both do so only when
        // text is present.
        binding.buttonConnect.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The listener is detached before the binding is nulled. From here on, no view callback
        // that uses binding may arrive until a new view is inflated.
        binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and smallIcon come from the base fragment and are filled after
        // super.onViewCreated has run.
        titleView.setText(GameSystem.CLASH_ROYALE.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_clashroyale_32);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Disabling the button during a request keeps a second sendPlatformInfo from starting in
        // parallel.
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Re-enables the button based on the current text, not unconditionally, so an empty input
        // stays disabled after an error.
        binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
    }

    @Override
    public void setAccountInfoError(Throwable throwable) {
        // Used for every failure except the "user not found" case, which the presenter routes to
        // displayAccountNotFound.
        StringUtils.handleError(throwable);
    }

    @Override
    public void setActivate(Account account, List<String> cardList, String link) {
        Navigator navigator = NavigatorHost.find(this);
        // Popping first makes the activation screen replace this one instead of stacking above it.
        navigator.pop();
        navigator.openDirect(ClashRoyaleActivateFragment.newInstance(account, cardList, link));
    }

    @Override
    public void displayAccountNotFound() {
        binding.nicknameInputLayout.setError(getString(R.string.clash_royale_not_found));
    }

    @Override
    public void closeBySuccess(Account account, int teammatesCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the analyzing steps. Otherwise this screen is popped at
        // once, and goToAccountConnected is never reached from here.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            showAnalayzing(
                new AnalyzingInfoV2(
                    R.drawable.ic_clashroyale_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.CLASH_ROYALE.getDisplayName()),
                    R.drawable.img_circle_blue_big,
                    R.drawable.img_circle_blue_mini
                )
            );

            List<AnalyzingItem> analyzingItems = new ArrayList<>();
            analyzingItems.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            analyzingItems.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            // The third item's text is built from teammatesCount, which the presenter reads from
            // settings as the platform user count for Clash Royale.
            analyzingItems.add(new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, LoginV2Utils.createTeammatesItemSpannable(requireContext(), teammatesCount)));
            // The inherited sequence reports completion through the onAllItemsReceived override
            // below.
            startItemsReceiving(analyzingItems);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.CLASH_ROYALE;
    }

    @Override
    protected void onAllItemsReceived() {
        // Goes through the presenter so it can supply the linkedAccount stored when the account
        // was added.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account account) {
        // Moves on to the next signup screen for the linked account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Uses the Clash Royale background on this screen.
        return Optional.wrap(R.drawable.background_games_clashroyale);
    }

}
