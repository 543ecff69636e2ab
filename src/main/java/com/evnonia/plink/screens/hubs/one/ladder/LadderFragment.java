/*
 * Shows a hub's leaderboard as one RecyclerView list, fed by a LadderPresenter registered in
 * onCreate. The presenter pushes the refresh state and each loaded ladder through ILadderView. The
 * fragment caches the last ladder so that a tab switch can rebuild the rows locally without a new
 * request. Each rebuild produces, in order, a row about the current user, a tab bar or plain
 * header, a table header, and one row per ranked user. Adapter callbacks turn clicks into
 * navigation: a user's profile, account linking for a platform, or the tier breakdown screen.
 */
package com.evnonia.plink.screens.hubs.one.ladder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTop;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.FragmentLadderBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.hubs.one.ladder.tiers.LadderTiersFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LadderFragment extends BaseMvpFragment implements ILadderView, LadderAdapter.ActionListener {

    private FragmentLadderBinding binding;

    private LadderAdapter adapter;

    private Hub hub;
    private LadderPresenter presenter;

    /**
     * Tab the user picked. It is kept even while the tabs are hidden, so it applies again once
     * friends appear.
     */
    private LadderTab tab = LadderTab.friends;
    /**
     * Last ladder received from the presenter, or null before the first load; onTabClick rebuilds
     * the rows from it.
     */
    private Ladder ladder;

    public static LadderFragment newInstance(Hub hub){
        Bundle args = new Bundle();
        args.putParcelable("hub", hub);

        LadderFragment fragment = new LadderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hub comes from the arguments written by newInstance. It must be set here, before
        // onCreateView and the row builders read it.
        hub = requireArguments().getParcelable("hub");
        // Constructing the presenter starts the first ladder request right away.
        presenter = registerPresenter(new LadderPresenter(hub, new DefaultComponentProvider()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLadderBinding.inflate(inflater, container, false);
        Context context = binding.getRoot().getContext();

        // The list starts empty; rows arrive only through displayLadderInternal.
        adapter = new LadderAdapter(Collections.emptyList());
        adapter.setActionListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        if (drawable != null){
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, 1);
            dividerItemDecoration.addRule(new DividerItemDecoration.IfNext(3, 5));
            dividerItemDecoration.setDrawable(drawable);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
        }

        // Pull-to-refresh goes through the presenter, which ignores it while a request is already
        // running.
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the binding so the inflated views are not held beyond the view's lifetime.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        binding.swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    public void displayLadder(Ladder ladder) {
        // Cached before rendering so that later tab clicks can render the same data again.
        this.ladder = ladder;
        displayLadderInternal(ladder);
    }

    private void displayLadderInternal(Ladder ladder) {
        // Platform ids that GameSystem.getFromId does not recognise come back as null and are
        // skipped, so the absent-user row offers only known systems.
        List<GameSystem> availableSystems = new ArrayList<>();
        for(String platform : ladder.getAvailablePlatforms()){
            GameSystem system = GameSystem.getFromId(platform);
            if (system != null){
                availableSystems.add(system);
            }
        }

        List<LadderAdapter.Item> items = new ArrayList<>();
        // With a ranked current user, the first row shows their score against the hub's user
        // count. Otherwise, it shows which systems can be linked and how many are already linked.
        if (ladder.getMe() != null){
            items.add(new LadderAdapter.MeItem(ladder.getScoreTitle(), ladder.getMe(), hub.getUsersCount()));
        } else {
            items.add(new LadderAdapter.MeAbsentItem(hub.getName(), availableSystems, ladder.getAlreadyLinkedPlatforms().size()));
        }

        // Example: with zero friends, displayTabs is false and the top list is shown even if tab
        // is friends. A plain header then replaces the tab bar, and the tab field itself is left
        // unchanged.
        boolean displayTabs = ladder.getFriends().size() > 0;

        LadderTab currentTab = displayTabs ? tab : LadderTab.top30;
        List<LadderTop> topList = currentTab == LadderTab.top30 ? ladder.getTop() : ladder.getFriends();

        if (displayTabs){
            items.add(new LadderAdapter.TabsItem(currentTab));
        } else {
            items.add(new LadderAdapter.SimpleHederItem(getString(R.string.leaderboard_tab_top_30), 0));
        }

        items.add(new LadderAdapter.TableHeaderItem(currentTab == LadderTab.top30, ladder.getScoreTitle()));
        // Ranks are one-based, so index 0 gets rank 1. A row is flagged as the current user when
        // it equals getMe().
        for(int i=0; i<topList.size(); i++){
            LadderTop top = topList.get(i);
            boolean me = ladder.getMe() != null && ladder.getMe().equals(top);
            LadderAdapter.UserItem userItem = new LadderAdapter.UserItem(top, i+1, currentTab == LadderTab.friends, true, me);
            items.add(userItem);
        }

        adapter.setItems(items);
    }

    @Override
    public void onTierClick(LadderAdapter.TierItem item) {
        //ignore
    }

    @Override
    public void onRankingDetailsClick() {
        AmplitudeEvents.logHubLeaderboardRanks(hub);

        // Opens the tier breakdown directly rather than through a place object.
        NavigatorHost.find(this).openDirect(LadderTiersFragment.newInstance(hub));
    }

    @Override
    public void onSyncPlatformClick(GameSystem gameSystem) {
        NavigatorHost.find(this).openPlace(new AccountDetailsPlace(gameSystem));
    }

    @Override
    public void onTabClick(LadderTab tab) {
        this.tab = tab;
        // Before the first load there is nothing to redraw; the stored tab is used when the ladder
        // arrives.
        if (ladder != null) {
            displayLadderInternal(ladder);
        }

        // Logs which tab was chosen, after the rows have been rebuilt.
        switch (tab){
            case friends:
                AmplitudeEvents.logHubLeaderboardFriends(hub);
                break;
            case top30:
                AmplitudeEvents.logHubLeaderboardTop30(hub);
                break;
        }
    }

    @Override
    public void onTopClicked(LadderTop top) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(top.getUser()));
    }
}
