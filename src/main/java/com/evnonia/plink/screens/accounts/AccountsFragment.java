/*
 * Shows the user's linked platform accounts and the platforms still available to link, filtered by
 * the Mode passed in the arguments. The AccountsPresenter pushes data through displayData, which
 * builds header, linked and available rows for the AccountsAdapter. Pull-to-refresh calls back
 * into the presenter, and displayRefreshing drives the spinner. Clicking a row opens the account
 * details place for that platform. In streams mode, one analytics event listing linked and
 * available platforms is logged per fragment instance.
 */
package com.evnonia.plink.screens.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentAccountsBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.onboarding.PlatformsInfoActivity;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AccountsFragment extends BaseMvpFragment implements IAccountsView, AccountsAdapter.ActionListener {

    private AccountsAdapter accountsAdapter;
    private FragmentAccountsBinding binding;

    private AccountsPresenter presenter;

    private String flow;
    /**
     * The Mode.all default is replaced in onCreate by the value read from the arguments.
     */
    private Mode mode = Mode.all;

    public enum Mode {all, streams, gaming}


    /**
     * Mode and flow are stored in the arguments Bundle. onCreate reads them back under the same
     * "mode" and "flow" keys.
     */
    public static AccountsFragment newInstance(Mode mode, String flow) {
        final Bundle args = new Bundle();
        args.putString("flow", flow);
        args.putSerializable("mode", mode);

        final AccountsFragment fragment = new AccountsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was created without arguments, so newInstance is
        // how this fragment must be created.
        mode = (Mode) requireArguments().getSerializable("mode");
        flow = requireArguments().getString("flow");
        presenter = registerPresenter(new AccountsPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentAccountsBinding.inflate(inflater, container, false);
        // The adapter starts empty. Rows arrive when the presenter calls displayData.
        accountsAdapter = new AccountsAdapter(Collections.emptyList(), this);

        // Mode.all has no case here, so it keeps the default title from the layout.
        switch (mode) {
            case streams:
                binding.title.setText(R.string.settings_my_streaming_platforms);
                break;
            case gaming:
                binding.title.setText(R.string.settings_attach_platform);
                break;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(accountsAdapter);

        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        binding.buttonHelp.setOnClickListener(v -> showPlatformsInfo());

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared so the fragment keeps no reference to the destroyed view
        // hierarchy.
        binding = null;
        super.onDestroyView();
    }

    private void showPlatformsInfo() {
        final Intent intent = new Intent(requireActivity(), PlatformsInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Streams mode keeps only members of GameSystem.STREAMS, gaming mode keeps everything else,
     * and all keeps every system. As a result, the streams and gaming modes split the systems
     * between them with no overlap.
     */
    private static boolean matchMode(final GameSystem system, final Mode mode) {
        switch (mode) {
            case streams:
                return GameSystem.STREAMS.contains(system);
            case gaming:
                return !GameSystem.STREAMS.contains(system);
            default:
                // no check here
                return true;
        }
    }

    @Override
    public void displayData(List<Account> accounts, List<GameSystem> availableSystems, List<String> requiredRelinkingSystems) {
        final List<AbsAccountItem> items = new ArrayList<>();

        final List<Account> linkedAccounts = new ArrayList<>();
        for (Account account : accounts) {
            final GameSystem system = GameSystem.getFromId(account.getPlatform());
            // Accounts whose platform id maps to no GameSystem are dropped here, even in Mode.all.
            if (system != null && matchMode(system, mode)) {
                linkedAccounts.add(account);
            }
        }
        // A section header is added only when its section has rows, so an empty section shows
        // nothing at all.
        if (linkedAccounts.size() > 0) {
            items.add(new HeaderItem(R.string.linked_accounts));
        }

        for (Account account : linkedAccounts) {
            // The relink flag is set when the presenter's list contains this account's platform
            // id.
            items.add(new LinkedAccount(account, requiredRelinkingSystems.contains(account.getPlatform())));
        }

        final List<GameSystem> filteredAvailable = new ArrayList<>();
        for (GameSystem system : availableSystems) {
            if (matchMode(system, mode)) {
                filteredAvailable.add(system);
            }
        }
        if (filteredAvailable.size() > 0) {
            items.add(new HeaderItem(R.string.available_platforms));
        }

        for (GameSystem system : filteredAvailable) {
            items.add(new AvailableAccount(system));
        }

        accountsAdapter.setItems(items);

        // Logs only in streams mode and only once per fragment instance. Linked platform ids and
        // available system ids are each joined with commas, with "none" passed as the alternative
        // when a join is empty.
        if (!platformsEventSent && mode == Mode.streams) {
            AmplitudeEvents.logMyStreamingPlatforms(
                    StringUtils.firstNonEmptyString(StringUtils.join(linkedAccounts, ",", Account::getPlatform), "none"),
                    StringUtils.firstNonEmptyString(StringUtils.join(filteredAvailable, ",", GameSystem::getId), "none"),
                    flow
            );
            platformsEventSent = true;
        }
    }

    /**
     * Guards the streams-mode event in displayData. The flag is not saved in instance state, so a
     * recreated fragment starts with it false.
     */
    private boolean platformsEventSent;

    @Override
    public void displayError(Throwable err) {
        StringUtils.handleError(err);
    }

    @Override
    public void displayRefreshing(boolean isRefreshing) {
        binding.swipeRefresh.setRefreshing(isRefreshing);
    }

    @Override
    public void onLinkedClick(LinkedAccount linkedAccount) {
        // Clicking a linked account whose platform maps to no GameSystem does nothing.
        final GameSystem system = GameSystem.getFromId(linkedAccount.getAccount().getPlatform());
        if (system != null) {
            NavigatorHost.find(this).openPlace(new AccountDetailsPlace(system));
        }
    }

    @Override
    public void onAvailableClick(AvailableAccount availableAccount) {
        NavigatorHost.find(this).openPlace(new AccountDetailsPlace(availableAccount.getSystem()));
    }
}
