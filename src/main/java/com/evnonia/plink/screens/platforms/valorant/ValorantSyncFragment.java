/*
 * Links a Valorant account from a typed nickname. Text of three or more characters enables the
 * connect button, the click passes the text to ValorantSyncPresenter, and the presenter answers
 * through the IValorantSyncView callbacks. On success in the advanced connect flow the screen
 * shows an analyzing view with a profile item and a teammates item. The base class's
 * onAllItemsReceived hook then asks the presenter to open the next signup screen. In other flows,
 * success just pops the screen. A bottom-sheet guide can be opened from the info button.
 */
package com.evnonia.plink.screens.platforms.valorant;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncValorantBinding;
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

public class ValorantSyncFragment extends AbsLogin2WebFragment implements IValorantSyncView, IBackgroundCustomizable {

    public static ValorantSyncFragment newInstance() {
        Bundle args = new Bundle();
        ValorantSyncFragment fragment = new ValorantSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read in onCreate and reused by the analytics calls in onCreate and showManual.
     */
    private ISettings settings;
    private ValorantSyncPresenter presenter;
    /**
     * Set in onCreateInternalView; the listeners and the loading and error callbacks all read it.
     */
    private FragmentSyncValorantBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        // Created in onCreate so it already exists when the click listener built in
        // onCreateInternalView calls sendPlatformInfo.
        presenter = registerPresenter(new ValorantSyncPresenter());
        AmplitudeEvents.logAccountLinkView(GameSystem.VALORANT.getId(), settings.getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
        binding = FragmentSyncValorantBinding.inflate(inflater, container, false);

        binding.input.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the message set by showAccountNotFound, so the error disappears
                // as soon as the user changes the nickname.
                binding.inputLayout.setError(null);
                // The threshold matches the presenter's check, but the presenter trims first. So
                // "ab " enables the button yet sends no request, because it trims to "ab".
                binding.buttonConnect.setEnabled(s.length() >= 3);
            }
        });
        // Takes the current input type and removes only the multi-line flag, so the keyboard
        // treats the nickname as a single line without losing the other flags.
        binding.input.setRawInputType(binding.input.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        binding.buttonConnect.setOnClickListener((v) -> {
            UiUtil.hideKeyboard(requireActivity());
            // Passes the raw Editable; trimming, the null check and the length check happen in the
            // presenter.
            presenter.sendPlatformInfo(binding.input.getText());
        });
        // Starts disabled because the text watcher only runs on changes, not for the initially
        // empty field.
        binding.buttonConnect.setEnabled(false);
        binding.buttonInfo.setOnClickListener((v) -> showManual());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleView and smallIcon belong to the base class and are used only after
        // super.onViewCreated has run.
        titleView.setText(GameSystem.VALORANT.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_valorant_32dp);
    }

    /**
     * Logs the guide click with the current accounts, then shows the guide layout in a bottom
     * sheet; nothing in the layout is wired here.
     */
    private void showManual() {
        AmplitudeEvents.logViewGuideClick(GameSystem.VALORANT.getId(), settings.getAccounts());
        View dialogView = View.inflate(requireActivity(), R.layout.dialog_valorant_guide, null);

        BottomSheetDialog dialog = new BottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialogTheme);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // Disabled while a request runs, so repeated clicks cannot start parallel requests.
        binding.buttonConnect.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        binding.progressBar.setVisibility(View.GONE);
        // Re-enables the button using the same three-character rule as the text watcher, so the
        // end of loading never enables it for short input.
        binding.buttonConnect.setEnabled(binding.input.length() >= 3);
    }

    @Override
    public void showSyncError(Throwable error) {
        // Failures other than a nickname mismatch go to the shared error handler; the input field
        // keeps its state.
        StringUtils.handleError(error);
    }

    @Override
    public void showAccountNotFound(Throwable error) {
        // The error itself is not shown; a fixed message is put on the input layout, and the text
        // watcher clears it on the next edit.
        binding.inputLayout.setError(getString(R.string.valorant_nickname_does_not_match));
    }

    @Override
    public void closeAsSuccess(Account account, int noTeammates) {
        final Navigator navigator = NavigatorHost.find(this);
        // The advanced flow shows the analyzing view and the result items here; any other flow
        // simply leaves the screen.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            final AnalyzingInfoV2 info = new AnalyzingInfoV2(
                    R.drawable.ic_valorant_72dp,
                    getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.VALORANT.getDisplayName()),
                    R.drawable.ic_bigcircle,
                    R.drawable.ic_minicircle);
            showAnalayzing(info);

            // Two items are always added: the profile built from the returned account, then the
            // teammates item built from the count the presenter passed in.
            final List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created,
                    LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
            items.add(createTeammatesItem(requireContext(), GameSystem.VALORANT, noTeammates));

            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.VALORANT;
    }

    @Override
    protected void onAllItemsReceived() {
        // The presenter keeps the linked account from onAccountAdded, so the fragment only signals
        // that the items are done.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void goToAccountConnected(Account linkedAccount) {
        SignupFragmentsFactory.attachNextFragment(this, linkedAccount);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_valorant);
    }
}
