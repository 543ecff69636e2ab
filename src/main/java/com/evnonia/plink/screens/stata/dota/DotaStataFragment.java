/*
 * Fragment that shows a user's game statistics in four swipeable tabs (overview, matches, heroes,
 * counts) and serves as the view of a presenter built from its arguments. The presenter drives it
 * through the display callbacks, which switch among the loading, data, error and hidden panels.
 * displayData turns one statistics object into four item lists and gives each to the adapter of
 * its tab. Swipe refresh, retry buttons, the teammates button and match taps all go back to the
 * presenter. A fake progress handler feeds the loading percentage from displayLoading until data,
 * a shown error or the hidden state arrives.
 */
package com.evnonia.plink.screens.stata.dota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStataDotaBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.TabAdapter;
import com.evnonia.plink.screens.stata.TabHolder;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.screens.stata.dota.match.DotaMatchActivity;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DotaStataFragment extends BaseStatisticsFragment implements IDotaStataView,
        DotaStataAdapter.DotaMatchListener, ICustomStatusNaviColorize, FakeProgressHandler.Receiver,
        IGameStatisticsFragment {
    /**
     * These indices are both positions in tabHolders and pager pages, so they must match the order
     * in which onCreateView adds the tabs.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_MATCHES = 1;
    private static final int TAB_HEROES = 2;
    private static final int TAB_COUNTS = 3;


    /**
     * Public tab choice for callers of newInstance; each constant carries the index that ends up
     * in the arguments.
     */
    public enum Tab {
        OVERVIEW(TAB_OVERVIEW),
        MATCHES(TAB_MATCHES),
        HEROES(TAB_HEROES),
        COUNTS(TAB_COUNTS);

        private final int indernalIndex;

        private Tab(int indernalIndex) {
            this.indernalIndex = indernalIndex;
        }
    }

    private static final String EXTRA_SELECTED_TAB = "selectedTab";
    /**
     * Request code for the hidden-stats screen; an OK result for it triggers a forced refresh in
     * onActivityResult.
     */
    private static final int REQUEST_FORCE_REFRESH = 30;

    /**
     * Set in onCreateView and cleared in onDestroyView; the display methods use it without a null
     * check.
     */
    private FragmentStataDotaBinding binding;
    private List<DotaTabHolder> tabHolders;

    private DotaStataPresenter presenter;
    private String gameSlug;


    /**
     * Lives as long as the fragment, not the view: onDestroyView only unregisters the receiver and
     * onDestroy releases it.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

    /**
     * A null tab leaves the key out, so the pager stays on its default page.
     */
    public static DotaStataFragment newInstance(String userSlug, SimpleGameVM game, Tab tab) {
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putParcelable("game", game);
        if (tab != null) {
            args.putInt(EXTRA_SELECTED_TAB, tab.indernalIndex);
        }

        DotaStataFragment fragment = new DotaStataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game argument is required; a missing one fails here with a NullPointerException
        // instead of later.
        final SimpleGameVM game = (SimpleGameVM) requireArguments().getParcelable("game");
        Objects.requireNonNull(game);

        final String userSlug = requireArguments().getString("userSlug");
        gameSlug = game.getSlug();

        presenter = registerPresenter(new DotaStataPresenter(userSlug, game));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentStataDotaBinding.inflate(inflater, container, false);
        // Pops the navigation stack of the host; the cast requires the button's context to be an
        // Activity.
        binding.buttonBack.setOnClickListener(v -> {
            Context context = v.getContext();
            NavigatorHost.find((Activity) context).pop();
        });

        // All four tabs share one layout; the order of these adds fixes the tab indices that
        // displayData uses.
        tabHolders = new ArrayList<>();
        tabHolders.add(new DotaTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.dota_overview), this));
        tabHolders.add(new DotaTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.dota_matches), this));
        tabHolders.add(new DotaTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.dota_heroes), this));
        tabHolders.add(new DotaTabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false), getString(R.string.dota_counts), this));

        for (TabHolder tabHolder : tabHolders) {
            // Pull-to-refresh on any tab asks the presenter for a forced refresh.
            tabHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireForceRefresh());
        }

        TabAdapter swAdapter = new TabAdapter(tabHolders);
        binding.viewPager.setAdapter(swAdapter);

        // The requested tab is applied once and then removed from the arguments, so later
        // re-creations of the view do not jump back to it.
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int position = requireArguments().getInt(EXTRA_SELECTED_TAB, TAB_OVERVIEW);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            binding.viewPager.setCurrentItem(position);
        }

        // Bound after the adapter is set, since the tab strip takes its tabs from the pager's
        // adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Both retry buttons lead to the same presenter action; buttonTryAgain2 is the one
        // relabelled in displayStatisticsIsHidden.
        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());
        binding.buttonTryAgain2.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());

        // Stays hidden until displayTeammates reports at least one teammate; INVISIBLE keeps its
        // space in the layout.
        binding.teammates.setVisibility(View.INVISIBLE);
        binding.teammates.setOnClickListener(v -> presenter.fireShowTeammates());

        // Registered for each new view, because receiveProgress writes into the binding.
        fakeProgressHandler.registerReceiver(this);

        return binding.getRoot();
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorResource(R.color.dota_status_color)
                .navigationColorResource(R.color.dota_navigation_color)
                .tabsColorDefault();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result counts, so leaving the hidden-stats screen by back press triggers
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_FORCE_REFRESH:
                presenter.fireForceRefreshClick();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void setSwipeRefreshAvailable(boolean available) {
        for (TabHolder tabHolder : tabHolders) {
            tabHolder.swipeRefreshLayout.setEnabled(available);
        }
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        for (TabHolder tabHolder : tabHolders) {
            tabHolder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void displayStatisticsIsHidden(boolean confirmedHidden) {
        // Stops fake progress and empties every tab so old statistics do not stay behind the
        // hidden panel.
        fakeProgressHandler.stop();

        for (DotaTabHolder tabHolder : tabHolders) {
            tabHolder.getAdapter().removeItems();
        }

        binding.tabLayout.setVisibility(View.INVISIBLE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);
        binding.hidden.setVisibility(View.VISIBLE);

        // When hidden is confirmed, the button gets its enabled-stats label and the explanation
        // screen opens; its OK result comes back as REQUEST_FORCE_REFRESH.
        binding.buttonTryAgain2.setText(confirmedHidden ? R.string.button_dota2_ive_enabled_stats : R.string.try_again);
        if (confirmedHidden) startActivityForResult(DotaStataHiddenActivity.newIntent(requireActivity()), REQUEST_FORCE_REFRESH);
    }

    @Override
    public void displaySharedStatSuccess() {
        Toast.makeText(requireContext(), R.string.match_posted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        // Unregister before dropping the binding so receiveProgress cannot reach a null binding.
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Released here rather than in onDestroyView because the handler belongs to the fragment.
        fakeProgressHandler.release();
        super.onDestroy();
    }

    /**
     * Builds the four tab lists from one statistics object and replaces each adapter's items; a
     * tab gets either its data rows or a single placeholder row.
     */
    @Override
    public void displayData(DotaStata stata) {
        fakeProgressHandler.stop();
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.hidden.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);
        binding.empty.setVisibility(View.GONE);

        List<AbsStataItem> overviewData = new ArrayList<>();
        List<AbsStataItem> matchesData = new ArrayList<>();
        List<AbsStataItem> herosData = new ArrayList<>();
        List<AbsStataItem> countsData = new ArrayList<>();

        overviewData.add(new DotaOverviewHeaderItem(stata));

        // counts, heroes and the most played game modes list are used without null checks, so they
        // must be present.
        DotaStata.Counts counts = stata.getCounts();
        overviewData.add(new DotaOverviewCountItem(counts.getRadiant(), counts.getDire()));

        // Overview order is header, radiant/dire row, one row per most played mode, then the
        // all-matches row.
        for (DotaStata.Counts.CountStatExt countStatExt : counts.getMostPlayedGameModes()) {
            overviewData.add(new DotaOverviewModeItem(countStatExt));
        }

        overviewData.add(new DotaOverviewAllMatchesItem(stata));

        List<DotaStata.RecentMatch> recentMatches = stata.getRecentMatches();

        // An empty match list gives only the placeholder; otherwise a header row comes before one
        // row per match.
        if (OtherUtils.isEmpty(recentMatches)) {
            matchesData.add(new DotaNoMatchesItem());
        } else {
            matchesData.add(new DotaMatchesHeaderItem());
            for (DotaStata.RecentMatch recentMatch : recentMatches) {
                matchesData.add(new DotaMatchItem(recentMatch));
            }
        }

        DotaStata.Heroes heroes = stata.getHeroes();
        DotaStata.Heroes.Hero mostPlayed = heroes.getMostPlayed();
        List<DotaStata.Heroes.Hero> topWinrate = heroes.getTopWinrate();

        // Placeholder only when both parts are missing; otherwise the most played hero comes
        // first, then a title and the top win-rate heroes with their index, e.g. three heroes give
        // title, 0, 1, 2.
        if (mostPlayed == null && OtherUtils.isEmpty(topWinrate)) {
            herosData.add(new DotaNoHeroesItem());
        } else {
            if (mostPlayed != null) {
                herosData.add(new DotaMostPlayedHeroItem(mostPlayed));
            }

            if (OtherUtils.nonEmpty(topWinrate)) {
                herosData.add(new DotaTitleHeroItem());
                for (int i = 0; i < topWinrate.size(); i++) {
                    DotaStata.Heroes.Hero hero = topWinrate.get(i);
                    herosData.add(new DotaHeroItem(hero, i));
                }
            }
        }

        List<DotaStata.Counts.CountStatExt> lobbyTypes = counts.getLobbyTypes();
        List<DotaStata.Counts.CountStatExt> gameModes = counts.getGameModes();

        // The whole lobby type list becomes one header row, while game modes get a title row and
        // then one row each.
        if (OtherUtils.isEmpty(lobbyTypes) && OtherUtils.isEmpty(gameModes)) {
            countsData.add(new DotaNoCountsItem());
        } else {
            if (OtherUtils.nonEmpty(lobbyTypes)) {
                countsData.add(new DotaHeaderCountItem(lobbyTypes));
            }

            if (OtherUtils.nonEmpty(gameModes)) {
                countsData.add(new DotaTitleCountItem());
                for (DotaStata.Counts.CountStatExt gameMode : gameModes) {
                    countsData.add(new DotaCountItem(gameMode));
                }
            }
        }

        tabHolders.get(TAB_OVERVIEW).getAdapter().setItems(overviewData);
        tabHolders.get(TAB_MATCHES).getAdapter().setItems(matchesData);
        tabHolders.get(TAB_HEROES).getAdapter().setItems(herosData);
        tabHolders.get(TAB_COUNTS).getAdapter().setItems(countsData);
    }

    @Override
    public void displayError(Throwable t, boolean show) {
        // With show false the panels and fake progress stay as they are; only the error reporting
        // below runs.
        if (show) {
            fakeProgressHandler.stop();

            binding.tabLayout.setVisibility(View.INVISIBLE);
            binding.progressLayout.setVisibility(View.GONE);
            binding.hidden.setVisibility(View.GONE);
            binding.empty.setVisibility(View.VISIBLE);
        }

        // A 404 is not reported as an error
        if (!(t instanceof ApiException && ((ApiException) t).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND)) {
            StringUtils.handleError(t);
        }
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // The count is set even when it is zero and the button is hidden.
        binding.teammates.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammates.setCount(teammates.size());
    }

    @Override
    public void receiveProgress(int percent) {
        // percent / 100f turns 45 into 0.45 for the progress view, animated over 1000 ms.
        binding.progressText.setText(getString(R.string.formatted_percentage, percent));
        binding.progress.changeProgressSmoothly(percent / 100f, 1000L);
    }

    @Override
    public void displayLoading() {
        // Shows the loading panel without changing the tab strip; the fake handler then calls
        // receiveProgress.
        fakeProgressHandler.start();
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.empty.setVisibility(View.GONE);
        binding.hidden.setVisibility(View.GONE);
    }

    @Override
    public void showTeammates(List<SimpleUser> teammates) {
        Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
    }

    @Override
    public void showMatch(DotaStata.RecentMatch match) {
        // A tap from the adapter is routed through the presenter instead of opening the match
        // directly.
        presenter.fireShowMatch(match);
    }

    @Override
    public void showMatchMenu(DotaStata.RecentMatch match) {
        final long matchId = match.getMatchId();
        presenter.fireShowMatchMenu(String.valueOf(matchId));
    }

    @Override
    public void showMatch(DotaStata.RecentMatch recentMatch, boolean silent) {
        // Opens the match screen for the presenter's game, passing the silent flag through.
        Intent intent = DotaMatchActivity.newIntent(requireContext(), presenter.getGame(), recentMatch, silent);
        startActivity(intent);
    }

    @Override
    public void showMatchMenu(String matchId) {
        // Only the share entry has an action; choosing cancel does nothing here.
        final String SHARE = "share";

        List<Item<String>> items = new ArrayList<>();
        items.add(new Item(SHARE, getString(R.string.dota_share_match_description)));
        items.add(new Item("cancel", getString(R.string.cancel)));

        View header = BottomSheetMenuDialog.createDefaultHeaderView(requireActivity(), getString(R.string.dota_share_match_title, matchId));

        BottomSheetMenuDialog.create(requireActivity(), items, header, item -> {
            final String id = item.getId();

            if (SHARE.equals(id)) {
                presenter.shareMatch(matchId);
            }
        }, true).show();
    }


    /**
     * Tab page whose adapter starts empty; getAdapter is used right after the super constructor,
     * so the adapter must exist by then to take the listener.
     */
    static final class DotaTabHolder extends TabHolder<DotaStataAdapter> {

        DotaTabHolder(@NonNull View container, String name, DotaStataAdapter.DotaMatchListener listener) {
            super(container, name);
            getAdapter().setListener(listener);
        }

        @NonNull
        @Override
        public DotaStataAdapter createAdapter() {
            return new DotaStataAdapter(new ArrayList<>(0));
        }
    }

}
