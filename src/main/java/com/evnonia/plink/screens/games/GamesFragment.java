/*
 * Hosts the games screen: a platform filter list and a searchable games list with pull-to-refresh,
 * both wired to GamesPresenter. User input reaches the presenter through fire* calls, and the
 * presenter pushes state back through the IGamesView methods; displayGames flattens a GamesState
 * into adapter items. The launch arguments decide whose games are shown and whether tapping a game
 * returns it as an activity result or is passed to the presenter. Whether the search bar is open
 * is kept in searchNow, which survives recreation and is checked by the back handler.
 */
package com.evnonia.plink.screens.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GamesCount;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentGamesBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.common.Dialogs;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.usages.UsagesFlow;
import com.evnonia.plink.screens.usages.UsagesStatisticsPermissionActivity;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class GamesFragment extends BaseMvpFragment implements IGamesView, PlatformsAdapter.ActionListener, GamesAdapter.ActionListener,BackClickListener {

    /**
     * When the action argument equals this value, tapping a game finishes the activity with that
     * game as its result, and statistics icons are turned off.
     */
    public static final String ACTION_SELECT = "select";
    /**
     * Request code used to match the result from the usage-permission screen in onActivityResult.
     */
    private static final int REQUEST_USAGE_PERMISSION = 1;
    private FragmentGamesBinding binding;
    private PlatformsAdapter platformsAdapter;
    private GamesAdapter gamesAdapter;
    private GamesPresenter presenter;

    private String userSlug;
    private String action;

    /**
     * True while the search bar is open. It is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private boolean searchNow;

    /**
     * Argument keys do not all match the parameter names: useCommonGames is stored as
     * includeOthers and commonGames as availableGameSlugs. onCreate reads back these same keys.
     */
    public static GamesFragment newInstance(String userSlug, String action, boolean selectCommonGames, boolean useCommonGames, ArrayList<String> commonGames) {
        GamesFragment fragment = new GamesFragment();
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putString("action", action);
        args.putBoolean("selectCommonGames", selectCommonGames);
        args.putBoolean("includeOthers", useCommonGames);
        args.putStringArrayList("availableGameSlugs", commonGames);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, so creating the fragment without
        // newInstance or setArguments fails here.
        action = requireArguments().getString("action");
        userSlug = requireArguments().getString("userSlug");
        boolean selectCommonGames = requireArguments().getBoolean("selectCommonGames", false);
        boolean userCommonGames = requireArguments().getBoolean("includeOthers", false);
        ArrayList<String> commonGames = requireArguments().getStringArrayList("availableGameSlugs");
        presenter = registerPresenter(new GamesPresenter(userSlug, selectCommonGames, userCommonGames, commonGames));
        // The search bar is closed on first creation and takes its saved state after recreation.
        searchNow = savedInstanceState != null && savedInstanceState.getBoolean("searchNow");
    }

    public String getUserSlug() {
        return userSlug;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGamesBinding.inflate(inflater, container, false);
        // Both adapters start out empty. The presenter fills them later through displayFilters and
        // displayGames.
        platformsAdapter = new PlatformsAdapter(Collections.emptyList(), new All(), this);
        binding.platformsRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.platformsRecyclerView.setAdapter(platformsAdapter);
        gamesAdapter = new GamesAdapter(Collections.emptyList(), Collections.emptySet(), this,
                OtherUtils.nonEquals("select", action));
        binding.gamesRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.gamesRecyclerView.setAdapter(gamesAdapter);
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        // Every text change reaches the presenter as a query edit. That includes setText calls
        // from displayQuery and dismissSearch.
        binding.searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                presenter.fireQueryEdit(s);
            }
        });
        binding.buttonCancel.setOnClickListener(v -> dismissSearch());
        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // Applies searchNow, which may have been restored, to the newly inflated search layout.
        syncSearchViewsVisibility();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("searchNow", searchNow);
    }

    /**
     * Setting the text to null fires the watcher, so the presenter receives an empty query before
     * the bar is hidden.
     */
    private void dismissSearch() {
        UiUtil.hideKeyboard(requireActivity());
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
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
        // The binding is released together with the view and is recreated in onCreateView.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayFilters(List<Filter> filters, Filter activeFilter) {
        platformsAdapter.setPlatforms(filters, activeFilter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter is told only about a RESULT_OK from the permission screen. A cancelled
        // result is ignored.
        if (requestCode == REQUEST_USAGE_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.fireUsagePermissionGranted();
            }
        }
    }

    /**
     * True only when some, but not all, games are managed. For example, 3 of 10 gives true, while
     * 0 of 10 and 10 of 10 give false.
     */
    private static boolean shouldShowGameCounter(GamesCount.Counter inplatformGamesCount) {
        return inplatformGamesCount.getManaged() < inplatformGamesCount.getTotal() &&
                inplatformGamesCount.getManaged() > 0;
    }

    @Override
    public void displayGames(GamesState state) {
        List<GamesAdapter.Item> items = new ArrayList<>();
        // The permission header and its row go first, above any games section.
        if (state.isShowTrackingPermissionBlock()) {
            items.add(new GamesAdapter.HeaderItem(getString(R.string.playtime_access)));
            items.add(new GamesAdapter.TrackingItem());
        }
        Filter activeFilter = state.getFilter();
        // A section header is added only when there is at least one game to list.
        if (state.getGames().size() > 0) {
            if (activeFilter instanceof PlatformFilter) {
                GameSystem system = ((PlatformFilter) activeFilter).getSystem();
                // Looks up the counter for the selected platform's id. The all-games branch below
                // passes null instead.
                GamesCount.Counter inplatformGamesCount = state.getInplatformGamesCount(system.getId());
                // The managed-of-total header, with its info dialog, is shown only on the user's
                // own list.
                if (state.isMine() && shouldShowGameCounter(inplatformGamesCount)) {
                    items.add(createHeaderItemWithGamesCountInfo(getString(R.string.platform_games_with_count_title,
                            inplatformGamesCount.getManaged(),
                            inplatformGamesCount.getTotal(), system.getDisplayName())));
                } else {
                    items.add(new GamesAdapter.HeaderItem(getString(R.string.platform_games_title, system.getDisplayName())));
                }
            } else if (activeFilter instanceof CommonFilter) {
                items.add(new GamesAdapter.HeaderItem(getString(R.string.common_games)));
            } else {
                GamesCount.Counter inplatformGamesCount = state.getInplatformGamesCount(null);
                if (state.isMine() && shouldShowGameCounter(inplatformGamesCount)) {
                    items.add(createHeaderItemWithGamesCountInfo(getString(R.string.detailt_games_amount_title,
                            inplatformGamesCount.getManaged(),
                            inplatformGamesCount.getTotal())));
                } else {
                    items.add(new GamesAdapter.HeaderItem(getString(R.string.all_games_title)));
                }
            }
        }
        for (UserGameVM gameVM : state.getGames()) {
            items.add(new GamesAdapter.GameItem(gameVM));
        }
        // The empty message needs the whole list to be empty, so it never appears while the
        // tracking block is shown.
        if (items.isEmpty() && activeFilter instanceof CommonFilter && state.isNoCommonGames()) {
            items.add(new GamesAdapter.EmptyItem(getString(R.string.common_games_empty_title)));
        }
        // isMine also becomes showRelatedStats, so the change-platform icon can appear only on the
        // user's own list.
        gamesAdapter.setGames(items, state.getClosedStatistics(), state.isMine());
    }

    private GamesAdapter.HeaderItem createHeaderItemWithGamesCountInfo(String title) {
        // Header whose info icon opens a dialog explaining the games counter.
        return new GamesAdapter.HeaderItem(title, getString(R.string.games),
                getString(R.string.owned_games_all_games_hint));
    }

    @Override
    public void displayQuery(String query) {
        binding.searchEditText.setText(query);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefreshLayout;
        // Posting defers the change to the view's message queue, so it runs on the main thread
        // after the current pass.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(refreshing));
    }

    @Override
    public void displayError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void showGameStatistics(String slug, UserGameVM game) {
        // Opens the statistics screen for the given slug with a simplified copy of the game.
        NavigatorHost.find(this).openPlace(new GameStatsPlace(slug, game.simplify()));
    }

    @Override
    public void showAttachPlatform(GameSystem system) {
        // Confirming the dialog opens account details for the platform that needs linking.
        Dialogs.showPlatformLinkRequired(requireActivity(), system, (dialog, which) ->
                attachPlatform(system));
    }

    private void attachPlatform(GameSystem system) {
        NavigatorHost.find(this).openPlace(new AccountDetailsPlace(system));
    }

    @Override
    public void onFilterClick(Filter filter) {
        presenter.firePlatformSelected(filter);
    }

    @Override
    public void onGameClick(UserGameVM game) {
        UiUtil.hideKeyboard(requireActivity());
        // In select mode, the tap returns the simplified game to the caller and closes the
        // activity; the presenter is not involved.
        if (ACTION_SELECT.equals(action)) {
            SimpleGameVM simple = game.simplify();
            Intent data = new Intent();
            data.putExtra("game", simple);
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        } else {
            presenter.fireGameClick(game);
        }
    }

    @Override
    public void onTrackingPermissionClick() {
        // The result comes back to onActivityResult with REQUEST_USAGE_PERMISSION.
        startActivityForResult(UsagesStatisticsPermissionActivity.newIntent(requireActivity(), UsagesFlow.games), REQUEST_USAGE_PERMISSION);
    }

    @Override
    public boolean onBackPressed() {
        // While search is open, this closes search and returns false. Otherwise it returns true.
        if (this.searchNow) {
            dismissSearch();
            return false;
        }
        return true;
    }
}
