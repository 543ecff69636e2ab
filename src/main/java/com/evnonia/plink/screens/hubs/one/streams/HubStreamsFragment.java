/*
 * Shows a hub's streams as a paged list with pull-to-refresh, driven by HubStreamsPresenter
 * through the IHubStreamsView callbacks. The presenter owns the stream list and the paging. The
 * fragment turns each list it receives into adapter items and sends refresh, scroll-to-end and
 * follow clicks back to the presenter. It handles navigation itself. The binding and adapter exist
 * only between onCreateView and onDestroyView, while the presenter is created once in onCreate.
 */
package com.evnonia.plink.screens.hubs.one.streams;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.FragmentHubStreamsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.LinearRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class HubStreamsFragment extends BaseMvpFragment implements IHubStreamsView, BigStreamsAdapter.ActionListener {

    private FragmentHubStreamsBinding binding;
    private BigStreamsAdapter adapter;
    private HubStreamsPresenter presenter;
    private RecyclerView.OnScrollListener onScrollListener;

    /**
     * The hub is stored as a parcelable under the "hub" key, which onCreate reads back, so the two
     * keys must stay the same.
     */
    public static HubStreamsFragment newInstance(Hub hub) {
        Bundle args = new Bundle();
        args.putParcelable("hub", hub);
        HubStreamsFragment fragment = new HubStreamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider provider = new DefaultComponentProvider();
        // The presenter's constructor starts loading page 1 at once, before any view exists; the
        // loaded streams reach the view when it attaches.
        presenter = registerPresenter(new HubStreamsPresenter(
                (Hub) requireArguments().getParcelable("hub"),
                provider.provide(IPostsRepository.class),
                provider.provide(IUsersRepository.class),
                provider.provide(ISettings.class)
        ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHubStreamsBinding.inflate(inflater, container, false);

        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        // The adapter starts empty and is filled through displayStreams, which the presenter calls
        // on attach.
        adapter = new BigStreamsAdapter(new ArrayList<>(0), this);

        Context context = binding.getRoot().getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // This only reports that the end of the list is near; the presenter decides whether a next
        // page is actually requested.
        onScrollListener = new LinearRecyclerOnScrollListener(layoutManager, 3) {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        };

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(onScrollListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The listener is detached together with the view, and the binding is cleared so the old
        // view tree is not kept; any view callback after this would hit a null binding.
        binding.recyclerView.removeOnScrollListener(onScrollListener);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void handleError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void notifyStreamChanged(String slug) {
        adapter.notifyStreamChanged(slug);
    }

    @Override
    public void displayLoading(boolean loading, boolean refresh) {
        // Only the refresh flag drives the spinner, and the presenter passes true only for page 1,
        // so loading a next page shows nothing here.
        binding.swipeRefresh.setRefreshing(refresh);
    }

    @Override
    public void displayStreams(List<StreamVM> streams, boolean canSyncPlatform) {
        // Builds the flat adapter list: an optional sync item first, then each stream. For streams
        // [A, B ext, C ext, D, E ext] with sync allowed, the items are Sync, A, Header, B, C, D,
        // Header, E.
        List<BigStreamsAdapter.Item> items = new ArrayList<>();
        if (canSyncPlatform) {
            items.add(new BigStreamsAdapter.SyncStreamsItem());
        }

        for (int i = 0; i < streams.size(); i++) {
            StreamVM stream = streams.get(i);
            StreamVM prevItem = i > 0 ? streams.get(i - 1) : null;

            // header goes before the first stream of each run of external streams
            if (stream.isExternal() && (prevItem == null || !prevItem.isExternal())) {
                items.add(new BigStreamsAdapter.ExternalHeaderItem());
            }
            items.add(new BigStreamsAdapter.StreamItem(stream));
        }

        adapter.setItems(items);
    }

    @Override
    public void onSyncStreamsClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.stream_accounts).setFlow("hub"));
    }

    @Override
    public boolean onOwnerSubscribeClick(StreamVM stream) {
        // Returns whether a follow request was started, since a stream without an owner user has
        // no one to follow. The follow is logged right away, before the request completes.
        if (stream.getUser() != null) {
            presenter.fireSubscribeOwnerClick(stream.getUser());
            AmplitudeEvents.logFollow(stream.getUser(), "hub_stream");
            return true;
        }
        return false;
    }

    @Override
    public void onStreamOwnerClick(StreamVM stream) {
        if (stream.getUser() != null) {
            NavigatorHost.find(this).openPlace(new ProfilePlace(stream.getUser()));
        }
    }

    @Override
    public void onStreamClick(StreamVM stream) {
        UiUtil.openStream(requireActivity(), stream);
    }
}
