/*
 * Screen where the user types a Standoff 2 nickname to link an account, built on the shared
 * web-login fragment base. The fragment wires an input and a connect button and passes the raw
 * text to StandoffNicknamePresenter, which saves it and calls back through IStandoffNicknameView.
 * After a save succeeds, the advanced connect flow shows an analyzing list of three items. When
 * onAllItemsReceived fires, the presenter navigates on to the next signup screen. Other flows pop
 * this screen right after the save.
 */
package com.evnonia.plink.screens.platforms.standoff.nickname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncStandoffNicknameBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class StandoffNicknameFragment extends AbsLogin2WebFragment implements IStandoffNicknameView, IBackgroundCustomizable {

    /**
     * Valid only between onCreateInternalView and onDestroyView; the view callbacks below
     * dereference it and would throw a NullPointerException if they ran after the view is
     * destroyed.
     */
    private FragmentSyncStandoffNicknameBinding binding;
    private StandoffNicknamePresenter presenter;

    /**
     * The account travels in the arguments under the "account" key, which onCreate reads back, so
     * both sides must use the same key.
     */
    public static StandoffNicknameFragment newInstance(Account account) {

        Bundle args = new Bundle();
        args.putParcelable("account", account);

        StandoffNicknameFragment fragment = new StandoffNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dependencies come from a new DefaultComponentProvider here rather than from outside, and
        // the account comes from the arguments.
        ComponentProvider componentProvider = new DefaultComponentProvider();
        PlinkRepository repository = componentProvider.provide(PlinkRepository.class);
        ISettings settings = componentProvider.provide(ISettings.class);
        Account account = requireArguments().getParcelable("account");

        // Kept in a field because the click listener and onAllItemsReceived call the presenter
        // directly.
        presenter = registerPresenter(new StandoffNicknamePresenter(account, repository, settings));
        // Logged in every onCreate, so a recreated fragment logs the view event again.
        AmplitudeEvents.logAccountLinkView(GameSystem.STANDOFF2.getId(), settings.getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncStandoffNicknameBinding.inflate(inflater, container, false);

        binding.syncTitle.setText(getString(R.string.sync_x_platform_title, getString(R.string.standoff_2_title)));

        EditText nicknameInput = binding.nicknameInput;
        Button buttonConnect = binding.buttonConnect;

        // Looked up once and captured by both lambdas below; it may be null, which is why each use
        // is checked.
        InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The connect button follows the input length: for example "ab" leaves it disabled and
        // "abc" enables it. Raw characters are counted, spaces included.
        nicknameInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buttonConnect.setEnabled(s.length() >= 3);
            }
        });

        // The keyboard is hidden first, then the untrimmed text goes to the presenter, which does
        // the trimming.
        buttonConnect.setOnClickListener(v -> {
            if (imm != null) {
                imm.hideSoftInputFromWindow(nicknameInput.getWindowToken(), 0);
            }
            String nickname = nicknameInput.getText().toString();
            presenter.sendPlatformInfo(nickname);
        });

        // The button starts disabled because the watcher fires only on later edits. When the
        // presenter prefills the field through displayNickname, setText triggers the watcher and
        // the state is recomputed.
        buttonConnect.setEnabled(false);

        // Focus and the keyboard request are posted to the view's queue so that they run after the
        // view is attached to a window.
        nicknameInput.post(() -> {
            nicknameInput.requestFocus();
            if (imm != null) {
                imm.showSoftInput(nicknameInput, 0);
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.STANDOFF2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header views come from the base class; the back button is hidden on this screen.
        setButtonBackVisible(false);
        titleView.setText(R.string.standoff_2_title);
        smallIcon.setImageResource(R.drawable.ic_standoff_32dp);
    }

    @Override
    public void showLoading() {
        binding.loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void showAccountAnalyzing(Account account, int usersCount) {
        // Only the advanced connect flow shows the analyzing list; any other flow leaves this
        // screen at once.
        Navigator navigator = NavigatorHost.find(this);
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            String title = getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.STANDOFF2.getDisplayName());
            AnalyzingInfoV2 analyzingInfoV2 = new AnalyzingInfoV2(R.drawable.ic_standoff_72dp, title, R.drawable.img_circle_blue_big, R.drawable.img_circle_blue_mini);
            showAnalayzing(analyzingInfoV2);

            List<AnalyzingItem> analyzingItems = new ArrayList<>();

            // The items carry ids 0 and 1, then the base builds a teammates item from usersCount.
            // startItemsReceiving runs the list, and its completion comes back through
            // onAllItemsReceived.
            analyzingItems.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            analyzingItems.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));

            analyzingItems.add(createTeammatesItem(requireActivity(), GameSystem.STANDOFF2, usersCount));

            startItemsReceiving(analyzingItems);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void displayNickname(CharSequence nickname) {
        // setText fires the watcher, so a prefilled name of three or more characters enables
        // connect. The caret moves to the end so that typing appends.
        EditText nicknameInput = binding.nicknameInput;
        nicknameInput.setText(nickname);
        nicknameInput.setSelection(nicknameInput.length());
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_standoff);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
