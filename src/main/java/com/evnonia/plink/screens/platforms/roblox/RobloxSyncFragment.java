/*
 * Links an account by nickname. Typing a nickname enables the connect button. A click hides the
 * keyboard and sends the text to RobloxSyncPresenter, which answers through IRobloxSyncView. On
 * success, an advanced connect flow shows the analyzing animation with three items; when the base
 * class reports all items received, the presenter continues to the next signup screen. Any other
 * flow simply pops this screen. The view binding is set in onCreateInternalView and cleared in
 * onDestroyView.
 */
package com.evnonia.plink.screens.platforms.roblox;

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
import com.evnonia.plink.databinding.FragmentSyncRobloxBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class RobloxSyncFragment extends AbsLogin2WebFragment implements IRobloxSyncView, IBackgroundCustomizable {

    private RobloxSyncPresenter presenter;
    private FragmentSyncRobloxBinding binding;

    public static RobloxSyncFragment newInstance() {
        Bundle args = new Bundle();
        RobloxSyncFragment fragment = new RobloxSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created in onCreate, before any view is built. The analytics view event
        // is logged each time the fragment is created.
        presenter = registerPresenter(new RobloxSyncPresenter());
        AmplitudeEvents.logAccountLinkView(
                GameSystem.ROBLOX.getId(),
                SettingsInstance.get().getAccounts()
        );
    }

    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncRobloxBinding.inflate(inflater, container, false);
        final EditText nicknameView = binding.nicknameInput;
        nicknameView.addTextChangedListener(nicknameWatcher);
        // The text is read at click time, so the latest input is sent. The presenter trims it.
        binding.buttonConnect.setOnClickListener(v -> {
            UiUtil.hideKeyboard(requireActivity());
            presenter.sendPlatformInfo(nicknameView.getText().toString());
        });
        // The button starts disabled because the field starts empty. nicknameWatcher and
        // hideLoading enable it again only while the field holds text.
        binding.buttonConnect.setEnabled(false);
        return binding.getRoot();
    }

    /**
     * Clears any not-found error as soon as the nickname is edited, and enables the button only
     * for non-empty text. For example, deleting the last character disables it. The watcher is
     * held in a field so that onDestroyView can remove this same instance.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.nicknameInputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() > 0);
        }
    };

    @Override
    public void onDestroyView() {
        // The watcher is removed before binding is nulled, since it dereferences binding on every
        // text change.
        binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and smallIcon belong to the base class and are filled after
        // super.onViewCreated.
        titleView.setText(GameSystem.ROBLOX.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_roblox_32);
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Uses the same rule as the watcher, so a failed request on an empty field leaves the
        // button disabled.
        binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
    }

    @Override
    public void setAccountInfoError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void showUserNotFound() {
        // The error is shown on the input layout rather than as a general error; the watcher
        // clears it on the next edit.
        binding.nicknameInputLayout.setError(getText(R.string.roblox_not_found));
    }

    @Override
    public void closeAsSuccess(Account account, int teammatesCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the analyzing sequence. Any other flow pops at once and
        // never reaches onAllItemsReceived.
        if (PlatformConnectFlow.advanced == navigator.getPlatformConnectFlow()) {
            AnalyzingInfoV2 info = new AnalyzingInfoV2(
                    R.drawable.ic_roblox_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.ROBLOX.getDisplayName()),
                    R.drawable.img_circle_orange_big,
                    R.drawable.img_circle_orange_mini
            );
            showAnalayzing(info);
            // Items 0 and 1 are fixed; the third is built by the base class helper from
            // teammatesCount. startItemsReceiving hands the list to the base class.
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            items.add(createTeammatesItem(requireActivity(), GameSystem.ROBLOX, teammatesCount));
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.ROBLOX;
    }

    @Override
    protected void onAllItemsReceived() {
        // Hands control back to the presenter, which passes on the account it stored when the link
        // succeeded.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToPlatformConnected(Account linkedAccount) {
        SignupFragmentsFactory.attachNextFragment(this, linkedAccount);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_roblox);
    }
}
