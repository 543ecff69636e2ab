/*
 * Screen listing hubs, with swipe-to-refresh, endless scrolling and a search bar that can be
 * toggled. User actions (refresh, scroll to end, query edits) go to HubsPresenter, which calls
 * back through displayData, setupMoreLoading and displayError. displayData turns hubs into adapter
 * items, adding a section header wherever the recently-played grouping changes and, in some cases,
 * a banner. The searchNow flag survives recreation through saved state and drives both the search
 * layout's visibility and back handling.
 */
package com.evnonia.plink.screens.hubs.all;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.Constants;
import com.evnonia.plink.R;
import com.evnonia.plink.content.MutableInt;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.FragmentPopularContentBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.HubPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class HubsFragment extends BaseMvpFragment implements IHubsView, HubsAdapter.ActionListener, BackClickListener {

    private HubsPresenter presenter;
    private HubsAdapter adapter;

    private FragmentPopularContentBinding binding;

    /**
     * The analyticsFlow argument is read once in onCreateView for logging.
     */
    public static HubsFragment newInstance(final String analyticsFlow) {
        Bundle args = new Bundle();
        args.putString("analyticsFlow", analyticsFlow);
        HubsFragment fragment = new HubsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean searchNow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores search mode after recreation; it defaults to false on first creation.
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
        presenter = registerPresenter(new HubsPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPopularContentBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        // Starts with an empty list until the presenter delivers data; the adapter's footer row
        // still shows.
        adapter = new HubsAdapter(Collections.emptyList());
        adapter.setActionListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        // Logging only when there is no saved state means recreation doesn't log the same visit
        // twice.
        if (savedInstanceState == null) {
            AmplitudeEvents.logHubsClickTo(requireArguments().getString("analyticsFlow"));
        }

        binding.searchEditText.addTextChangedListener(seatchTextWatcher);
        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonCancel.setOnClickListener(v -> cancelSearch());
        // Applies a restored searchNow to the new view hierarchy.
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
        // Clearing the text fires the watcher, so the presenter receives an empty query.
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    @Override
    public boolean onBackPressed() {
        if (searchNow) {
            cancelSearch();
            // A back press while searching only closes the search and yields false; otherwise true
            // is returned.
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

    /**
     * Created with the fragment, so the same instance added in onCreateView can be removed in
     * onDestroyView.
     */
    private final TextWatcher seatchTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            presenter.fireQueryEdited(text);
        }
    };

    @Override
    public void onDestroyView() {
        // The watcher is detached before the binding reference is dropped.
        binding.searchEditText.removeTextChangedListener(seatchTextWatcher);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayData(final List<Hub> content, final boolean noMoreItems) {
        List<HubsAdapter.Item> views = new ArrayList<>();
        // Tracks the last header emitted, so a header is added at the start of each run of hubs
        // with the same grouping. For example, hubs [recent, recent, other] become header(recent),
        // hub, hub, header(other), hub.
        MutableInt header = new MutableInt();

        for (Hub hub : content) {
            int title = hub.isRecentlyPlayed() ? R.string.hub_header_recently_played : R.string.hub_header_other_games;
            if (header.nonEquals(title)) {
                views.add(new HubsAdapter.HeaderItem(title));
                header.set(title);
            }
            views.add(new HubsAdapter.HubItem(hub));
        }

        // The banner goes in at index 1, right after the first entry, e.g. [header, hub, ...]
        // becomes [header, banner, hub, ...]. It is only added while more items remain and banners
        // are enabled.
        if (views.size() > 0 && !noMoreItems && Constants.isOtgBannersEnabled()) {
            views.add(1, new HubsAdapter.OtgItem());
        }


        adapter.setItems(views);
    }

    @Override
    public void displayError(final Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void setupMoreLoading(final boolean moreLoading, final boolean moreRefreshing) {
        // moreRefreshing drives the swipe indicator, while moreLoading drives the adapter's footer
        // progress bar.
        binding.swipeRefreshLayout.setRefreshing(moreRefreshing);
        adapter.setMoreLoading(moreLoading);
    }

    @Override
    public void onOtgBannerClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.otg).setFlow("hubs"));
    }

    @Override
    public void onContentClick(final Hub content) {
        // The "ListAll" tag travels with the HubPlace to identify where the hub was opened from.
        NavigatorHost.find(this).openPlace(new HubPlace(content, "ListAll"));
    }
}
