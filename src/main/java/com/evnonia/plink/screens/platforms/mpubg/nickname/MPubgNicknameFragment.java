/*
 * Asks for the in-game nickname of a newly created account and sends it to MPubgNicknamePresenter.
 * The account arrives as a Parcelable argument, and its platform selects the GameSystem used for
 * titles and icons. The Connect button is enabled only while the input has at least three
 * characters and nothing is loading. Tapping it hides the keyboard and submits the text. After the
 * presenter saves the name, showAccountAnalyzing either runs the analyzing item sequence or simply
 * pops the screen, depending on the navigator's flow. In the first case, the sequence's completion
 * in onAllItemsReceived leads on to the next signup fragment.
 */
package com.evnonia.plink.screens.platforms.mpubg.nickname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncPubgNicknameBinding;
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
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MPubgNicknameFragment extends AbsLogin2WebFragment implements IMPubgNicknameView, IBackgroundCustomizable {

    /**
     * Valid only between onCreateInternalView and onDestroyView.
     */
    private FragmentSyncPubgNicknameBinding binding;

    private MPubgNicknamePresenter presenter;

    private GameSystem system;

    /**
     * Clears any earlier error on each edit and applies the three-character rule. For example,
     * "ab" keeps Connect disabled and "abc" enables it. Spaces count, because the length is
     * checked before the presenter trims.
     */
    private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            binding.inputLayout.setError(null);
            binding.buttonConnect.setEnabled(s.length() >= 3);
        }
    };

    public static MPubgNicknameFragment newInstance(Account account) {
        final Bundle args = new Bundle();
        args.putParcelable("account", account);
        final MPubgNicknameFragment fragment = new MPubgNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected GameSystem getGameSystem() {
        return system;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account is required, so a missing argument fails here instead of later in the
        // presenter.
        final Account account = requireArguments().getParcelable("account");
        Objects.requireNonNull(account);
        system = GameSystem.getFromId(account.getPlatform());
        presenter = registerPresenter(new MPubgNicknamePresenter(account));
        // Logs the link-screen view with the platform id and the stored accounts.
        AmplitudeEvents.logAccountLinkView(system.getId(), SettingsInstance.get().getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncPubgNicknameBinding.inflate(inflater, container, false);
        binding.title.setText(system.getDisplayName());
        binding.bigIcon.setImageResource(system.getIcon72());
        final EditText editText = binding.input;
        binding.input.addTextChangedListener(nicknameWatcher);
        // May be null, and both uses check for that before calling it.
        final InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        binding.buttonConnect.setOnClickListener(v -> {
            if (imm != null) {
                // Hide the keyboard, then pass the raw text. Trimming happens in the presenter.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            presenter.sendPlatformInfo(editText.getText());
        });
        // Starts disabled. The prefill from displayNickname fires the watcher, which enables the
        // button if the name has three or more characters.
        binding.buttonConnect.setEnabled(false);
        // Focus and the soft keyboard are requested in a posted runnable, because the view is only
        // just inflated and not yet attached.
        editText.post(() -> {
            editText.requestFocus();
            if (imm != null) {
                imm.showSoftInput(editText, 0);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detach the watcher before nulling binding, since the watcher dereferences binding on
        // every change.
        binding.input.removeTextChangedListener(nicknameWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setButtonBackVisible(false);
        titleView.setText(system.getDisplayName());
        // Any other system leaves smallIcon as the base class set it.
        switch (system) {
            case PUBG_NS:
                smallIcon.setImageResource(R.drawable.ic_ns_mobile_32dp);
                break;
            case M_PUBG:
                smallIcon.setImageResource(R.drawable.ic_login_v2_pubg_32);
                break;
        }
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Re-applies the watcher's three-character rule when loading ends.
        binding.buttonConnect.setEnabled(binding.input.length() >= 3);
    }

    @Override
    public void setAccountInfoError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void showAccountAnalyzing(Account account, int teammatesCount) {
        final Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the analyzing screen. Any other flow pops this screen.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            switch (system) {
                case PUBG_NS:
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_ns_mobile_72dp,
                            getString(R.string.plink_is_analyzingyour_platform_profile, system.getDisplayName()),
                            R.drawable.img_circle_blue_big,
                            R.drawable.img_circle_blue_mini
                    ));
                    break;
                case M_PUBG:
                    showAnalayzing(new AnalyzingInfoV2(
                            R.drawable.ic_pubg_72,
                            getString(R.string.plink_is_analyzingyour_platform_profile, system.getDisplayName()),
                            R.drawable.img_circle_blue_big,
                            R.drawable.img_circle_blue_mini
                    ));
                    break;
            }
            // Three items, the last built from teammatesCount, start the base class's item
            // sequence. Its completion callback, onAllItemsReceived, continues the flow.
            List<AnalyzingItem> list = new ArrayList<>();
            list.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            list.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            list.add(new SimpleAnalyzingItem(7, R.drawable.ic_v2_teammates, LoginV2Utils.createTeammatesItemSpannable(requireContext(), teammatesCount)));
            startItemsReceiving(list);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        // The presenter posts the hand-off using its latest saved account.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void displayNickname(CharSequence nickname) {
        binding.input.setText(nickname);
        // Cursor at the end, so typing continues after the prefilled name.
        binding.input.setSelection(binding.input.length());
    }

    @Override
    public void goToAccountConnected(Account account) {
        // Continue to the signup step that follows for this account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_pubg);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
