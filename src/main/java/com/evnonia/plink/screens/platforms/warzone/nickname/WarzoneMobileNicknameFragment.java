/*
 * Final step of linking a new mobile Warzone account: the player types a nickname, and the
 * presenter saves it on the account passed in the arguments. After a save, the presenter asks for
 * the analyzing step. In the advanced connect flow that step plays a list of three items, and when
 * all are received the presenter hands the saved account to the signup flow. Any other flow just
 * pops this screen. The back button is hidden and onBackPressed returns false.
 */
package com.evnonia.plink.screens.platforms.warzone.nickname;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncWarzoneMobileNicknameBinding;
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

public class WarzoneMobileNicknameFragment extends AbsLogin2WebFragment implements IWarzoneMobileNicknameView, IBackgroundCustomizable {

    private FragmentSyncWarzoneMobileNicknameBinding binding;
    private WarzoneMobileNicknamePresenter presenter;

    /**
     * The account comes from the sync screen just after creation; the presenter saves the nickname
     * against its slug.
     */
    public static WarzoneMobileNicknameFragment newInstance(Account account) {
        Bundle b = new Bundle();
        b.putParcelable("account", account);
        WarzoneMobileNicknameFragment f = new WarzoneMobileNicknameFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider componentProvider = new DefaultComponentProvider();
        PlinkRepository repository = componentProvider.provide(PlinkRepository.class);
        ISettings settings = componentProvider.provide(ISettings.class);
        // Read once here; after a successful save the presenter switches to the account the server
        // returns.
        Account account = requireArguments().getParcelable("account");
        presenter = registerPresenter(new WarzoneMobileNicknamePresenter(account, repository, settings));
        AmplitudeEvents.logAccountLinkView(GameSystem.WARZONE_MOBILE.getId(), settings.getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncWarzoneMobileNicknameBinding.inflate(inflater, container, false);

        binding.syncTitle.setText(getString(R.string.sync_x_platform_title, getString(R.string.warzone_mobile_title)));
        binding.syncSummary.setText(getString(R.string.enter_nickname_description, getString(R.string.warzone_mobile_title)));

        EditText editText = binding.nicknameInput;
        Button buttonConnect = binding.buttonConnect;
        InputMethodManager imm = (InputMethodManager) binding.getRoot().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Enables Connect at 3 or more characters of raw text, spaces included; for example, two
        // spaces and an "a" give length 3 and enable it, though the presenter trims the name to
        // "a".
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buttonConnect.setEnabled(s.length() >= 3);
            }
        });

        buttonConnect.setOnClickListener(v -> {
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            // The raw text is sent, and trimming happens in the presenter.
            presenter.sendPlatformInfo(editText.getText().toString());
        });
        // Starts disabled, since the watcher runs only once the text changes.
        buttonConnect.setEnabled(false);
        // Posted so the focus and keyboard requests run after the view is attached to a window,
        // not during inflation.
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
        binding = null;
        super.onDestroyView();
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.WARZONE_MOBILE;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back button hidden; the account was already created by the sync step before this screen
        // opened.
        setButtonBackVisible(false);
        titleView.setText(R.string.warzone_mobile_title);
        smallIcon.setImageResource(R.drawable.ic_warzone_mobile_32dp);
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
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void showAccountAnalyzing(Account account, int count) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow plays the analyzing sequence; other flows pop this screen, and
        // goToAccountConnected is not reached from this path.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            String title = getString(R.string.plink_is_analyzingyour_platform_profile, getString(R.string.warzone_mobile_title));
            showAnalayzing(new AnalyzingInfoV2(R.drawable.ic_warzone_mobile_72dp, title, R.drawable.img_circle_white_outer, R.drawable.img_circle_white_inner)
                    .setCircleColorFilter(0xff79c370));
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            // The third item is built from count, the number of linked mobile Warzone users the
            // presenter read from settings.
            items.add(createTeammatesItem(requireActivity(), GameSystem.WARZONE_MOBILE, count));
            startItemsReceiving(items);
        }
        else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account account) {
        // SignupFragmentsFactory picks the next screen from the saved account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_warzone_mobile);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
