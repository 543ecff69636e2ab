/*
 * Shows the feed settings screen in one of three modes and turns a FeedSettings snapshot from the
 * presenter into adapter rows. General mode lists post-type switches and at most five excluded
 * games and five users, with a see-all button that opens the same screen in games or users mode,
 * where the full block is listed. Row actions go straight to the presenter, whose answer for a
 * post-type switch decides whether the switch keeps its state. On back, if the presenter reports
 * changes and a request key was given, a flag is posted as a fragment result to the parent
 * fragment manager.
 */
package com.evnonia.plink.screens.feed.settings;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.FeedSettingsPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedSettingsFragment extends BaseMvpFragment implements IFeedSettingsView, FeedSettingsAdapter.ActionListener, BackClickListener {
    /**
     * Ids shared by header and button items; a button's id picks which nested mode onButtonClick
     * opens.
     */
    private static final int ID_NOTIFICATIONS = 1;
    private static final int ID_GAMES = 2;
    private static final int ID_USERS = 3;

    /**
     * Most games or users shown per block in general mode; a longer list is trimmed and gets a
     * see-all button.
     */
    private static final int MAX_BLOCK_SIZE = 5;

    private FeedSettingsPresenter presenter;
    private FeedSettingsAdapter feedSettingsAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    private ScreenMode mode;

    /**
     * requestKey may be null, in which case onBackPressed posts no result.
     */
    public static FeedSettingsFragment newInstance(final ScreenMode mode, final String requestKey) {
        final Bundle args = new Bundle();
        args.putString("requestKey", requestKey);
        args.putSerializable("mode", mode);
        final FeedSettingsFragment fragment = new FeedSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view exists, since displayFeedSettings decides which blocks to build
        // from it.
        mode = (ScreenMode) requireArguments().getSerializable("mode");
        presenter = registerPresenter(new FeedSettingsPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_feed_settings, container, false);
        view.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());

        // Starts empty; rows arrive only when the presenter calls displayFeedSettings.
        feedSettingsAdapter = new FeedSettingsAdapter(Collections.emptyList(), this);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(feedSettingsAdapter);
        final Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.bg_divider_no_alpha);
        if (drawable != null) {
            // Divider rules are keyed by the adapter's view-type codes, so changing those codes
            // changes the dividers too; without the drawable no dividers are added at all.
            final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                    requireActivity(),
                    1,
                    1,
                    FeedSettingsAdapter.VTYPE_BUTTON, FeedSettingsAdapter.VTYPE_EMPTY
            );
            itemDecoration.addRule(new DividerItemDecoration.IfNext(
                    FeedSettingsAdapter.VTYPE_USER,
                    FeedSettingsAdapter.VTYPE_GAME,
                    FeedSettingsAdapter.VTYPE_POST_TYPE,
                    FeedSettingsAdapter.VTYPE_BUTTON
            ));
            itemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(itemDecoration);
        }

        // Pull to refresh only notifies the presenter; the spinner state is set later through
        // displayRefreshing.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefreshClick());

        return view;
    }

    @Override
    public void onDestroyView() {
        // View references are dropped with the view so the fragment does not hold a destroyed view
        // tree; view callbacks reaching this fragment after this point would find them null.
        swipeRefreshLayout = null;
        feedSettingsAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void displayFeedSettings(final FeedSettings feedSettings) {
        // The whole list is rebuilt on each call, in fixed order: post types, then games, then
        // users.
        final List<FeedSettingsAdapter.Item> items = new ArrayList<>();
        List<ExcludedGame> gamesToShow;
        List<ExcludedUser> usersToShow;
        // Post types appear only in general mode and only when the list is non-empty; otherwise
        // neither their header nor their rows are added.
        if (mode == ScreenMode.general && OtherUtils.nonEmpty(feedSettings.getPostTypes())) {
            items.add(new FeedSettingsAdapter.HeaderItem(ID_NOTIFICATIONS, getString(R.string.feed_settings_notifications_from_friends)));
            for (final PostType type : feedSettings.getPostTypes()) {
                items.add(new FeedSettingsAdapter.PostTypeItem(type));
            }
        }

        if (mode == ScreenMode.general || mode == ScreenMode.games) {
            if (OtherUtils.nonEmpty(feedSettings.getExcludedGames())) {
                // Example: eight excluded games in general mode give a trimmed header built from 5
                // and 8, the first five game rows, and a see-all button; in games mode all eight
                // are shown under the plain header with no button.
                if (feedSettings.getExcludedGames().size() > MAX_BLOCK_SIZE && mode == ScreenMode.general) {
                    items.add(new FeedSettingsAdapter.HeaderItem(ID_GAMES, getString(R.string.feed_settings_games_trimmed, MAX_BLOCK_SIZE, feedSettings.getExcludedGames().size())));
                    // subList is a view backed by the settings list, not a copy.
                    gamesToShow = feedSettings.getExcludedGames().subList(0, MAX_BLOCK_SIZE);
                } else {
                    items.add(new FeedSettingsAdapter.HeaderItem(ID_GAMES, getString(R.string.feed_settings_games)));
                    gamesToShow = feedSettings.getExcludedGames();
                }
                for (final ExcludedGame game : gamesToShow) {
                    items.add(new FeedSettingsAdapter.GameItem(game));
                }
                // The sizes differ only after trimming, so the see-all button is added exactly in
                // that case.
                if (gamesToShow.size() != feedSettings.getExcludedGames().size()) {
                    items.add(new FeedSettingsAdapter.ButtonItem(ID_GAMES, R.string.feed_settings_see_all));
                }
            } else {
                // A list that nonEmpty rejects still gets its header, followed by an empty-state
                // row.
                items.add(new FeedSettingsAdapter.HeaderItem(ID_GAMES, getString(R.string.feed_settings_games)));
                items.add(new FeedSettingsAdapter.EmptyItem(R.string.feed_settings_no_hidden_games, R.string.feed_settings_no_hidden_games_summary));
            }
        }

        // Users follow the same rules as games, with the users header, rows and ids.
        if (mode == ScreenMode.general || mode == ScreenMode.users) {
            if (OtherUtils.nonEmpty(feedSettings.getExcludedUsers())) {
                if (feedSettings.getExcludedUsers().size() > MAX_BLOCK_SIZE && mode == ScreenMode.general) {
                    items.add(new FeedSettingsAdapter.HeaderItem(ID_USERS, getString(R.string.feed_settings_users_trimmed, MAX_BLOCK_SIZE, feedSettings.getExcludedUsers().size())));
                    usersToShow = feedSettings.getExcludedUsers().subList(0, MAX_BLOCK_SIZE);
                } else {
                    items.add(new FeedSettingsAdapter.HeaderItem(ID_USERS, getString(R.string.feed_settings_users)));
                    usersToShow = feedSettings.getExcludedUsers();
                }
                for (final ExcludedUser user : usersToShow) {
                    items.add(new FeedSettingsAdapter.UserItem(user));
                }
                if (usersToShow.size() != feedSettings.getExcludedUsers().size()) {
                    items.add(new FeedSettingsAdapter.ButtonItem(ID_USERS, R.string.feed_settings_see_all));
                }
            } else {
                items.add(new FeedSettingsAdapter.HeaderItem(ID_USERS, getString(R.string.feed_settings_users)));
                items.add(new FeedSettingsAdapter.EmptyItem(R.string.feed_settings_no_hidden_users, R.string.feed_settings_no_hidden_users_summary));
            }
        }

        // The adapter redraws every row for the new list.
        feedSettingsAdapter.setItems(items);
    }

    @Override
    public void onButtonClick(final FeedSettingsAdapter.ButtonItem buttonItem) {
        // Any other id is ignored; only the games and users buttons are built with these ids.
        switch (buttonItem.getId()) {
            case ID_GAMES:
                openNestedFeedSettings(ScreenMode.games);
                break;
            case ID_USERS:
                openNestedFeedSettings(ScreenMode.users);
                break;
        }
    }

    @Override
    public void onUserClick(final ExcludedUser excludedUser) {
        // Opens the profile of the user behind the tapped row.
        NavigatorHost.find(this).openPlace(new ProfilePlace(excludedUser.getUser()));
    }

    private void openNestedFeedSettings(final ScreenMode mode) {
        NavigatorHost.find(this).openPlace(new FeedSettingsPlace(mode));
    }

    @Override
    public void showError(final Throwable error) {
        StringUtils.handleError(error);
    }


    @Override
    public void displayRefreshing(final boolean isRefreshing) {
        swipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void showLimitPaywall() {
        // Opens a basic paywall tagged with the feed limit flow.
        NavigatorHost.find(this).openPlace(new PaywallPlace(Style.BASIC).setFlow("feed_limit"));
    }

    @Override
    public void onRemoveClick(final boolean isGame, final String key) {
        // Only the presenter acts on removals; the list changes when it calls displayFeedSettings
        // again.
        presenter.fireRemoveClick(isGame, key);
    }

    @Override
    public boolean onPostTypeChecked(final PostType postType, final boolean isChecked) {
        // The presenter's answer goes back to the adapter, which reverts the switch when it is
        // false.
        return presenter.firePostTypeChecked(postType, isChecked);
    }

    @Override
    public boolean onBackPressed() {
        String requestKey = requireArguments().getString("requestKey");
        // The result carries only a hasChanges flag set to true; with no changes or no request
        // key, nothing is posted.
        if (presenter.hasChanges() && requestKey != null) {
            final Bundle result = new Bundle();
            result.putBoolean("hasChanges", true);
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
        // Returns true in every case, whether or not a result was posted.
        return true;
    }
}
