/*
 * Collects a Brawl Stars player tag, passes it to BrawlStarsSyncPresenter and acts as that
 * presenter's view. The Connect button hides the keyboard and sends the raw field text to
 * sendPlatformInfo. The presenter answers with one of several calls: showAccountNotFound,
 * setAccountInfoError, setActivate (which moves on to the activation screen) or closeAsSuccess. In
 * the advanced connect flow, closeAsSuccess shows an analyzing list. When that list finishes,
 * onAllItemsReceived goes back through the presenter and ends in goToAccountConnected. The binding
 * exists only between onCreateInternalView and onDestroyView, and every view callback here
 * dereferences it.
 */
package com.evnonia.plink.screens.platforms.brawlstars;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.evnonia.plink.databinding.FragmentSyncBrawlStarsBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.platforms.brawlstars.activate.BrawlStarsActivateFragment;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BrawlStarsSyncFragment extends AbsLogin2WebFragment implements IBrawlStarsSyncView, IBackgroundCustomizable {

    private FragmentSyncBrawlStarsBinding binding;
    private BrawlStarsSyncPresenter presenter;
    private ISettings settings;

    /**
     * Clears any "not found" error as soon as the user edits, and keeps Connect enabled only while
     * the field has at least one character; deleting the last character disables it.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.nicknameInputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() > 0);
        }
    };

    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static BrawlStarsSyncFragment newInstance() {
        Bundle args = new Bundle();
        BrawlStarsSyncFragment fragment = new BrawlStarsSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        // The presenter is created in onCreate rather than with the view, so one presenter serves
        // every view this fragment instance inflates.
        presenter = registerPresenter(new BrawlStarsSyncPresenter());
        AmplitudeEvents.logAccountLinkView(GameSystem.BRAWL_STARS.getId(), settings.getAccounts());
    }

    @Nullable
    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncBrawlStarsBinding.inflate(inflater, container, false);
        EditText editText = binding.nicknameInput;
        editText.addTextChangedListener(nicknameWatcher);
        // keep the nickname input on a single line
        int currentInputMode = editText.getInputType();
        // ANDing with the complement of TYPE_TEXT_FLAG_MULTI_LINE clears only that bit and keeps
        // the rest of the layout's input type; setRawInputType applies the result without
        // replacing the key listener.
        currentInputMode = currentInputMode & (~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setRawInputType(currentInputMode);

        binding.buttonConnect.setOnClickListener(v -> {
            Activity activity = requireActivity();
            UiUtil.hideKeyboard(activity);
            Editable text = editText.getText();
            String nickname = text.toString();
            presenter.sendPlatformInfo(nickname);
        });
        // The watcher fires only on text changes, so Connect must start disabled or an empty field
        // on first display would leave it clickable.
        binding.buttonConnect.setEnabled(false);
        binding.buttonNicknameInfo.setOnClickListener(v -> {
            showManual();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The watcher dereferences binding on every change, so it is detached before binding is
        // nulled.
        binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(GameSystem.BRAWL_STARS.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_login_v2_brawlstars_32);
    }

    /**
     * Logs the guide click, then inflates a fresh guide layout into a new bottom sheet on every
     * tap.
     */
    private void showManual() {
        AmplitudeEvents.logViewGuideClick(GameSystem.BRAWL_STARS.getId(), settings.getAccounts());
        View contentView = View.inflate(requireActivity(), R.layout.dialog_brawl_stars_guide, null);
        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(contentView);
        dialog.show();
    }

    @Override
    public void showLoading() {
        // Disabling Connect while loading keeps a second sendPlatformInfo request from starting
        // while one is in flight.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Re-enables Connect only while the field is non-empty, matching the watcher.
        binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
    }

    @Override
    public void setAccountInfoError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void setActivate(Account account, String message) {
        // Pops this screen before opening the activation screen with the account and the
        // verification message the presenter paired with it.
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(BrawlStarsActivateFragment.newInstance(account, message));
    }

    @Override
    public void showAccountNotFound() {
        // The error stays under the input until the watcher clears it on the next edit.
        binding.nicknameInputLayout.setError(getString(R.string.brawl_stars_tag_does_not_match));
    }

    @Override
    public void closeAsSuccess(Account account, int teammatesCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the analyzing sequence; any other flow just pops this
        // screen, and goToAccountConnected is then not reached from here.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            AnalyzingInfoV2 info = new AnalyzingInfoV2(
                    R.drawable.ic_brawlstars_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.BRAWL_STARS.getDisplayName()),
                    R.drawable.img_circle_yellow_big,
                    R.drawable.img_circle_yellow_mini
            );
            showAnalayzing(info);
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            // The third item is built from the teammates count the presenter read from settings.
            items.add(createTeammatesItem(requireContext(), GameSystem.BRAWL_STARS, teammatesCount));
            // When the base class reports every item received, onAllItemsReceived forwards to the
            // presenter, which posts goToAccountConnected with the account it stored.
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.BRAWL_STARS;
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_bs);
    }

}
