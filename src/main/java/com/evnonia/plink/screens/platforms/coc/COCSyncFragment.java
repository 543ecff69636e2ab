/*
 * Screen where the user types a player tag, with the Connect button enabled only while the field
 * has text. A click hides the keyboard and hands the text to COCSyncPresenter, which drives the
 * loading state and answers through the ICOCSyncView callbacks. A linked account either pops the
 * screen or, in the advanced connect flow, plays an analyzing animation whose completion is routed
 * back through the presenter to attach the next signup fragment. A pending verification replaces
 * this screen with COCActivateFragment.
 */
package com.evnonia.plink.screens.platforms.coc;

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
import com.evnonia.plink.databinding.FragmentSyncCocBinding;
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
import com.evnonia.plink.screens.platforms.coc.activate.COCActivateFragment;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class COCSyncFragment extends AbsLogin2WebFragment implements ICOCSyncView, IBackgroundCustomizable {

    private COCSyncPresenter presenter;
    private FragmentSyncCocBinding binding;
    /**
     * Clears a stale not-found error as soon as the text changes and ties the button to a
     * non-empty field; it reads the binding field, so it must be detached before binding is
     * nulled.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.nicknameInputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() > 0);
        }
    };

    /**
     * Arguments are an empty bundle; the screen needs no input.
     */
    public static COCSyncFragment newInstance() {
        Bundle args = new Bundle();
        COCSyncFragment fragment = new COCSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.COC;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new COCSyncPresenter());
        AmplitudeEvents.logAccountLinkView(GameSystem.COC.getId(), SettingsInstance.get().getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncCocBinding.inflate(inflater, container, false);

        EditText nicknameInput = binding.nicknameInput;
        nicknameInput.addTextChangedListener(nicknameWatcher);

        binding.buttonConnect.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.sendPlatformInfo(nicknameInput.getText().toString());
        });
        // Starts disabled because the field starts empty and the watcher only fires on later
        // edits.
        binding.buttonConnect.setEnabled(false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detach the watcher first: it dereferences binding, which is nulled on the next line.
        binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.COC.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_clashofclans_32);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // This re-enables the button only while the field is non-empty, matching the watcher.
        binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
    }

    @Override
    public void setAccountInfoError(Throwable throwable) {
        // Errors other than the not-found case are passed to StringUtils.handleError.
        StringUtils.handleError(throwable);
    }

    @Override
    public void setActivate(Account account, String message) {
        final Navigator navigator = NavigatorHost.find(this);
        // Pops this screen before opening the activation screen, so the sync screen is replaced
        // rather than kept beneath it.
        navigator.pop();
        navigator.openDirect(COCActivateFragment.newInstance(account, message));
    }

    @Override
    public void showUserNotFound() {
        // Shown on the input layout; the watcher clears it on the next edit.
        binding.nicknameInputLayout.setError(getText(R.string.coc_not_found));
    }

    @Override
    public void closeAsSuccess(Account account, int teammatesCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Outside the advanced flow the screen simply closes; inside it, the teammates count feeds
        // the third analyzing item.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            AnalyzingInfoV2 info = new AnalyzingInfoV2(R.drawable.ic_clashofclans_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.COC.getDisplayName()),
                    R.drawable.img_circle_yellow_big, R.drawable.img_circle_yellow_mini);
            showAnalayzing(info);

            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            // The teammates line is built as a spannable from teammatesCount, unlike the two plain
            // string items above.
            items.add(new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates,
                    LoginV2Utils.createTeammatesItemSpannable(requireContext(), teammatesCount)));

            // When the base class reports every item received, onAllItemsReceived below forwards
            // to the presenter.
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        // Goes through the presenter so it can supply the linked account it stored when the save
        // succeeded.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Shares this background drawable with COCActivateFragment.
        return Optional.wrap(R.drawable.background_games_coc);
    }
}
