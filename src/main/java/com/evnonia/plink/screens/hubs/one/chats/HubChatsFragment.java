/*
 * Shows a hub's squad chats as a paged list with swipe-to-refresh, turning every user action into
 * a call on HubChatsPresenter and drawing whatever the presenter pushes back through
 * IHubChatsView. The hub travels as a parcelable argument, and the presenter is registered in
 * onCreate, before any view exists. onCreateView builds the adapter with an empty list and wires
 * pull-to-refresh and scroll-to-end to the presenter. The bottom hidden height is kept in a field
 * so that an adapter created later still gets it.
 */
package com.evnonia.plink.screens.hubs.one.chats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentHubChatsBinding;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.chat.invite.ChatInviteFragment;
import com.evnonia.plink.screens.hubs.one.IPartiallyHiddable;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.SquadCreatePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HubChatsFragment extends BaseMvpFragment implements IHubChatsView,
        HubSquadAdapter.ActionListener, IPartiallyHiddable {
    private HubChatsPresenter presenter;
    private FragmentHubChatsBinding binding;
    private HubSquadAdapter adapter;
    private Hub hub;
    /**
     * Height in pixels currently hidden at the bottom, kept here because the host may report it
     * while no adapter exists.
     */
    private int bottomHiddenPixels;

    /**
     * The hub is stored under the key "hub", which onCreate reads back; both places must use the
     * same key.
     */
    public static HubChatsFragment newInstance(Hub hub) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("hub", hub);
        HubChatsFragment fragment = new HubChatsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hub = requireArguments().getParcelable("hub");
        // The presenter gets the same hub and requests page 1 from its own constructor, so loading
        // starts before the view is inflated.
        presenter = registerPresenter(new HubChatsPresenter(hub));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHubChatsBinding.inflate(inflater, container, false);
        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());
        adapter = new HubSquadAdapter(Collections.emptyList());
        // Applies the remembered height, because onHiddenPartChanged may have run before this
        // adapter was built.
        adapter.onHiddenPartChanged(bottomHiddenPixels);
        adapter.setActionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onHiddenPartChanged(int heightPixels) {
        bottomHiddenPixels = heightPixels;
        // The adapter is null until onCreateView runs, so the value is only stored in that case.
        if (adapter != null)
            adapter.onHiddenPartChanged(heightPixels);
    }

    @Override
    public void displaySquads(List<HubSquad> squads, boolean noData, boolean hasGame, boolean isPremium) {
        List<HubSquadAdapter.Item> items = new ArrayList<>();
        // The empty-state item needs both an empty list and the presenter's noData flag, which is
        // set only when page 1 came back empty. Example: hasGame true, isPremium false and 3
        // squads give a CreateProRequiredItem followed by 3 ChatItems.
        if (squads.isEmpty() && noData) {
            binding.recyclerView.setVerticalScrollBarEnabled(false);
            items.add(new HubSquadAdapter.NoDataItem(hasGame, hub));
        } else {
            binding.recyclerView.setVerticalScrollBarEnabled(true);
            if (hasGame) {
                if (isPremium)
                    items.add(new HubSquadAdapter.CreateChatItem());
                else
                    items.add(new HubSquadAdapter.CreateProRequiredItem());
            }
            for (HubSquad squad : squads) {
                items.add(new HubSquadAdapter.ChatItem(squad));
            }
        }
        adapter.setItems(items);
    }

    @Override
    public void setupMoreLoading(boolean displayMoreLoading, boolean refreshing, boolean hasNextPage) {
        binding.swipeRefresh.setRefreshing(refreshing);
        // The next-page flag is forced to false while the refresh spinner is showing.
        adapter.setMoreLoading(displayMoreLoading, hasNextPage && !refreshing);
    }

    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void openChat(HubSquad hubSquad) {
        // The target chat is told whether the user already joined this squad.
        NavigatorHost.find(this).openPlace(new ChatPlace(hubSquad.getSlug())
                .setSupposedJoined(hubSquad.isJoined()));
    }

    @Override
    public void showJoinQuestion(HubSquad hubSquad) {
        ChatInviteFragment.newInstance(hubSquad.simplify())
                .show(getParentFragmentManager(), "chat-invite");
    }

    @Override
    public void notifySquadChanged(HubSquad hubSquad) {
        adapter.notifyChatChanged(hubSquad);
    }

    @Override
    public void openSquadCreating(Hub hub, UserGameVM myGame) {
        NavigatorHost.find(this).openPlace(new SquadCreatePlace()
                .setAvaialableGameSlugs(new ArrayList<>(hub.getGames()))
                .setGame(myGame.simplify())
                .setShared(true));
    }

    @Override
    public void offerPayPro() {
        // Outside TabsActivity the pro offer is silently dropped.
        if (getActivity() instanceof TabsActivity)
            ((TabsActivity) getActivity()).offerPayProAccount("newhubchat");
    }

    @Override
    public void onSquadClick(HubSquad item) {
        presenter.fireChatClick(item);
    }

    @Override
    public void onLoadMoreClick() {
        presenter.fireLoadMoreClick();
    }

    @Override
    public void onCreateChatClick() {
        presenter.fireCreateChatClick();
    }
}
