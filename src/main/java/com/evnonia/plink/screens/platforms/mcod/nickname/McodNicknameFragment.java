/*
 * Collects a nickname for an Account passed in through the arguments. The connect button unlocks
 * at three or more characters; a click hides the keyboard and sends the text to
 * McodNicknamePresenter. After the presenter saves the nickname, it calls showAccountAnalyzing. In
 * the advanced connect flow that starts an analyzing sequence with three items. When
 * onAllItemsReceived fires, the presenter posts goToAccountConnected, which hands off to
 * SignupFragmentsFactory. In any other flow the screen is simply popped.
 */
package com.evnonia.plink.screens.platforms.mcod.nickname;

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
import com.evnonia.plink.databinding.FragmentSyncMcodNicknameBinding;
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
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class McodNicknameFragment extends AbsLogin2WebFragment implements IMcodNicknameView, IBackgroundCustomizable {

    private FragmentSyncMcodNicknameBinding binding;

    private McodNicknamePresenter presenter;

    /**
     * The account is parcelled into the arguments, so a recreated fragment rebuilds its presenter
     * with the same account.
     */
    public static McodNicknameFragment newInstance(Account account) {
        Bundle args = new Bundle();
        args.putParcelable("account", account);

        McodNicknameFragment fragment = new McodNicknameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Account account = requireArguments().getParcelable("account");

        presenter = registerPresenter(new McodNicknamePresenter(account));
        AmplitudeEvents.logAccountLinkView(GameSystem.M_COD.getId(), SettingsInstance.get().getAccounts());
    }

    @Nullable
    @Override
    public View onCreateInternalView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentSyncMcodNicknameBinding.inflate(inflater, container, false);
        final Context context = binding.getRoot().getContext();
        final EditText editText = binding.nicknameInput;
        final Button button = binding.buttonConnect;
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The raw length is counted before trimming. For example, " ab" has length 3 and
                // enables the button, but the presenter sends "ab".
                button.setEnabled(s.length() >= 3);
            }
        });
        // The manager may be null, so both the hide and show calls check it first.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        button.setOnClickListener(v -> {
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            presenter.sendPlatformInfo(editText.getText().toString());
        });
        // The button starts disabled; the text watcher is the only thing that enables it.
        button.setEnabled(false);
        // Posting defers the focus request and the keyboard until the view has been attached,
        // after this method returns.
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
        return GameSystem.M_COD;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The header back button is hidden on this screen.
        setButtonBackVisible(false);
        titleView.setText(GameSystem.M_COD.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_cod_mobile_32);
    }

    @Override
    public boolean onBackPressed() {
        return false;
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
    public void showAccountAnalyzing(final Account account, int teammatesCount) {
        final Navigator navigator = NavigatorHost.find(this);
        // Only the advanced flow shows the analyzing sequence. Other flows pop here and never
        // reach goToAccountConnected.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            final AnalyzingInfoV2 analyzingInfo = new AnalyzingInfoV2(R.drawable.ic_cod_72,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.M_COD.getDisplayName()),
                    R.drawable.img_circle_gold_big, R.drawable.img_circle_gold_mini);
            showAnalayzing(analyzingInfo);
            List<AnalyzingItem> items = new ArrayList<>();
            // Items carry ids 0 and 1, followed by a teammates item built by the base-class helper
            // from the count the presenter supplied.
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            items.add(createTeammatesItem(requireActivity(), GameSystem.M_COD, teammatesCount));
            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected void onAllItemsReceived() {
        // Hands control back to the presenter, which posts navigation to the connected screen with
        // its latest account.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void displayNickname(CharSequence savedNickname) {
        // With null the input becomes empty, so the watcher disables the button. The cursor is
        // then moved to the end of any text.
        binding.nicknameInput.setText(savedNickname);
        binding.nicknameInput.setSelection(binding.nicknameInput.length());
    }

    @Override
    public void goToAccountConnected(Account account) {
        SignupFragmentsFactory.attachNextFragment(this ,account);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_mcod);
    }
}
