/*
 * Shows a paged, searchable list of active streams, while ActiveStreamsPresenter does the loading
 * and keeps the list. User actions go to the presenter: swipe-to-refresh calls fireRefresh,
 * scrolling to the last item calls fireScrollToEnd, and every search-text edit calls
 * fireQueryEdited. The presenter answers through displayStreams, displayLoading and
 * notifyStreamChanged, and this fragment turns those calls into adapter rows and the refresh
 * spinner. The searchNow flag decides whether the search bar is visible and survives recreation
 * through the saved state. The binding is only valid between onCreateView and onDestroyView.
 */
package com.evnonia.plink.screens.streams;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.FragmentActiveStreamsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.hubs.one.streams.BigStreamsAdapter;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class ActiveStreamsFragment extends BaseMvpFragment implements IActiveStreamsView, BackClickListener, BigStreamsAdapter.ActionListener {
    private FragmentActiveStreamsBinding binding;
    private ActiveStreamsPresenter presenter;
    private BigStreamsAdapter adapter;
    /**
     * True while the search bar is open; it is saved in onSaveInstanceState and restored in
     * onCreate, so an open search stays open after recreation.
     */
    private boolean searchNow;

    public static ActiveStreamsFragment newInstance() {

        // An empty arguments bundle is attached so that requireArguments() in onCreateView finds a
        // bundle instead of throwing.
        Bundle args = new Bundle();

        ActiveStreamsFragment fragment = new ActiveStreamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, or no stored key, the search bar starts closed.
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
        ComponentProvider componentProvider = new DefaultComponentProvider();
        // The presenter constructor already requests page 1, so loading begins before any view
        // exists; onViewAttached later replays the stored list and loading state.
        presenter = registerPresenter(new ActiveStreamsPresenter(
                componentProvider.provide(IPostsRepository.class),
                componentProvider.provide(IUsersRepository.class),
                componentProvider.provide(ISettings.class)
        ));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentActiveStreamsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        // Starts empty and is filled only through displayStreams.
        adapter = new BigStreamsAdapter(new ArrayList<>(0), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        // The presenter ignores this while a page is loading, after an empty page, or while a
        // query is active.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });
        // Logged only on first creation, not again when the fragment is recreated with saved
        // state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logHubsClickTo(requireArguments().getString("analyticsFlow"));
        }
        // Every keystroke is forwarded; the presenter drops edits whose trimmed text equals the
        // current query.
        binding.searchEditText.addTextChangedListener(seatchTextWatcher);
        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonCancel.setOnClickListener(v -> cancelSearch());
        // Applies the restored searchNow to the freshly inflated views.
        syncSearchViewsVisibility();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("searchNow", searchNow);
    }

    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        // Clearing the text fires the watcher, which sends an empty query to the presenter; if a
        // query was active, the unfiltered page 1 is reloaded.
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    /**
     * Returns false after using the back press to close an open search, and true when no search is
     * open.
     */
    @Override
    public boolean onBackPressed() {
        if (searchNow) {
            cancelSearch();
            return false;
        } else {
            return true;
        }
    }

    private void onSearchClick() {
        searchNow = true;
        syncSearchViewsVisibility();
        binding.searchEditText.requestFocus();
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }

    private void syncSearchViewsVisibility() {
        binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The watcher is a field that outlives the view, so it is detached before the binding is
        // dropped.
        binding.searchEditText.removeTextChangedListener(seatchTextWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onStreamClick(StreamVM stream) {
        UiUtil.openStream(requireActivity(), stream);
    }

    @Override
    public void onStreamOwnerClick(StreamVM stream) {
        SimpleUser user = stream.getUser();
        // Streams with no owner are ignored.
        if (user != null) {
            NavigatorHost.find(this).openPlace(new ProfilePlace(user));
        }
    }

    @Override
    public boolean onOwnerSubscribeClick(StreamVM stream) {
        // Returns true once the follow request has been started, not when it succeeds, and false
        // when the stream has no owner.
        SimpleUser user = stream.getUser();
        if (user != null) {
            presenter.fireSubscribeOwnerClick(user);
            AmplitudeEvents.logFollow(user, "all_stream");
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSyncStreamsClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.stream_accounts).setFlow("all_streams"));
    }

    @Override
    public void displayStreams(List<StreamVM> streams, boolean canSync) {
        // Example: with canSync and streams [A, ext B, ext C, D, ext E], the rows are [Sync, A,
        // Header, B, C, D, Header, E].
        List<BigStreamsAdapter.Item> items = new ArrayList<>();
        if (canSync) {
            items.add(new BigStreamsAdapter.SyncStreamsItem());
        }
        for (int i = 0; i < streams.size(); i++) {
            StreamVM stream = streams.get(i);
            StreamVM prevStream = i > 0 ? streams.get(i - 1) : null;
            // header before the first of a run of external streams
            if (stream.isExternal() && (prevStream == null || !prevStream.isExternal())) {
                items.add(new BigStreamsAdapter.ExternalHeaderItem());
            }
            items.add(new BigStreamsAdapter.StreamItem(stream));
        }
        adapter.setItems(items);
    }

    @Override
    public void handleError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void notifyStreamChanged(String streamSlug) {
        adapter.notifyStreamChanged(streamSlug);
    }

    @Override
    public void displayLoading(boolean show, boolean firstPage) {
        // Only first-page loads drive the spinner, so pages loaded by scrolling show no refresh
        // indicator.
        binding.swipeRefreshLayout.setRefreshing(firstPage);
    }

    private final TextWatcher seatchTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireQueryEdited(s);
        }
    };

}
