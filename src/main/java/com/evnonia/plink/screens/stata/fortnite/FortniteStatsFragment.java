/*
 * Shows one user's statistics for a single game in three swipeable tabs: overview, recent matches
 * and seasons. Each tab is a RecyclerView fed by its own FortniteV2StatsAdapter. onCreate builds a
 * SimpleStatsPresenter that loads the stats from the games repository, and the IGenericStatsView
 * callbacks then switch the screen between a fake-progress loader, data lists, empty states and
 * refresh indicators. Choices made inside the lists are stored on the fragment's
 * FortniteStatsConfig, so rebuilt lists keep them. The binding and tab views exist only between
 * onCreateView and onDestroyView, and every display method touches them.
 */
package com.evnonia.plink.screens.stata.fortnite;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentFortniteStatsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.screens.stata.fortnite.report.FortniteReportFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts at once as the presenter's view, the progress receiver and the listener for actions inside
 * all three tab adapters.
 */
public class FortniteStatsFragment extends BaseStatisticsFragment
        implements IGenericStatsView<FortniteStats>,
        ICustomStatusNaviColorize, FakeProgressHandler.Receiver,
        FortniteV2StatsAdapter.ActionListener {

    /**
     * Tab keys double as pager positions, because the holders are added in this order and header
     * tab clicks pass the key straight to setCurrentItem.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_MATCHES = 1;
    public static final int TAB_SEASONS = 2;

    /**
     * Pages are prebuilt tab views owned by TabHolder. instantiateItem only attaches the existing
     * view and destroyItem only detaches it, so list state survives paging away. The view itself
     * is the page key object, which is why isViewFromObject compares identity.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
            // Only the application context is kept, so the adapter holds no reference to the
            // activity; it is used just to resolve page title strings.
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return context.getString(holders.get(position).title);
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = holders.get(position).tabView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Holds a TAB_* key, not a pager position, and is consumed on the first view creation.
     */
    private static final String EXTRA_SELECTED_TAB = "selectedTab";

    private SimpleGameVM game;
    private String userSlug;
    private SimpleStatsPresenter<FortniteStats> presenter;
    private FragmentFortniteStatsBinding binding;
    /**
     * Lives as long as the fragment, while its receiver is registered per view: added in
     * onCreateView and removed in onDestroyView.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private List<TabHolder> tabHolders;
    /**
     * Shared state between the adapter callbacks and the item builders. It is a fragment field, so
     * selections persist across refreshes and view recreation.
     */
    private final FortniteStatsConfig statsConfig = new FortniteStatsConfig();

    public FortniteStatsFragment() {
    }

    /**
     * When selectedTabKey is null no key is stored, and the pager opens on its default first item.
     */
    public static FortniteStatsFragment newInstance(String viewedUserSlug, SimpleGameVM game, @Nullable Integer selectedTabKey) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("game", game);
        if (selectedTabKey != null) {
            bundle.putInt(EXTRA_SELECTED_TAB, selectedTabKey);
        }
        bundle.putString("userSlug", viewedUserSlug);
        FortniteStatsFragment fragment = new FortniteStatsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must already be in the arguments set by newInstance; requireArguments throws
        // if there are no arguments at all.
        game = requireArguments().getParcelable("game");
        userSlug = requireArguments().getString("userSlug");
        // The loader lambda ignores usersRepository and fetches stats by user slug and game slug
        // only.
        presenter = registerPresenter(new SimpleStatsPresenter<>(game, userSlug,
                (gamesRepository, usersRepository, userSlug, gameSlug) ->
                        gamesRepository.getFortniteStats(userSlug, gameSlug)));
        presenter.overrideErrorParser(new FortniteErrorParser());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFortniteStatsBinding.inflate(inflater, container, false);
        binding.buttonCompare.setOnClickListener(v -> onCompareClick());
        binding.buttonReport.setOnClickListener(v -> onReportClick());
        // All three tabs inflate the same layout and differ only in key, title and background.
        tabHolders = new ArrayList<>(3);
        tabHolders.add(new TabHolder(TAB_OVERVIEW, R.string.fortnite_tab_profile,
                inflater.inflate(R.layout.tab_fortnite_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_MATCHES, R.string.fortnite_tab_matches,
                inflater.inflate(R.layout.tab_fortnite_stats, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_SEASONS, R.string.fortnite_tab_events,
                inflater.inflate(R.layout.tab_fortnite_stats, binding.viewPager, false)));
        for (TabHolder holder : tabHolders) {
            // A swipe on any tab refreshes the whole stats object, and displayRefreshing then
            // toggles all three indicators together.
            holder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
            holder.adapter.setActionListener(this);
            switch (holder.key) {
                case TAB_OVERVIEW:
                    holder.tabView.setBackgroundResource(R.drawable.bg_fortnite_blue_gradient);
                    break;
                case TAB_MATCHES:
                case TAB_SEASONS:
                    holder.tabView.setBackgroundColor(0xFF040A55);
                    break;
            }
        }

        final ViewPager viewPager = binding.viewPager;
        TabsHolder tabsHolder = new TabsHolder();
        tabsHolder.putTab(TAB_OVERVIEW, binding.tabOverview);
        tabsHolder.putTab(TAB_MATCHES, binding.tabMatches);
        tabsHolder.putTab(TAB_SEASONS, binding.tabSeasons);
        // Each header tab jumps the pager to its key, relying on the keys matching pager
        // positions.
        for (Map.Entry<Integer, TextView> entry : tabsHolder.tabViews.entrySet()) {
            entry.getValue().setOnClickListener(v -> viewPager.setCurrentItem(entry.getKey()));
        }
        viewPager.setAdapter(new Adapter(requireActivity(), tabHolders));
        viewPager.addOnPageChangeListener(tabsHolder);

        // The requested tab is applied only once, then dropped from the arguments
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            // The key is matched against holder keys rather than used as an index, so an unknown
            // key leaves the pager where it is.
            int tabKey = requireArguments().getInt(EXTRA_SELECTED_TAB, 0);
            requireArguments().remove(EXTRA_SELECTED_TAB);
            for (int i = 0, l = tabHolders.size(); i < l; i++) {
                if (tabHolders.get(i).key == tabKey) {
                    viewPager.setCurrentItem(i);
                }
            }
        }

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        fakeProgressHandler.registerReceiver(this);
        // No page-change event fires when the pager stays on its initial item, so the header
        // highlight is applied directly here.
        tabsHolder.selectTab(viewPager.getCurrentItem());
        return binding.getRoot();
    }

    /**
     * Both report and compare open full screens for the same game and viewed user.
     */
    private void onReportClick() {
        NavigatorHost.find(this).openDirect(FortniteReportFragment.newInstance(game, userSlug));
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(StatsCompareFragment.newInstance(game, userSlug));
    }

    /**
     * Only records the choice on the shared config; no list is rebuilt here, but later profile
     * rebuilds receive this config.
     */
    @Override
    public void onKeyStatsPeriodChanged(FortniteV2StatsAdapter.KeyStatsPeriod period) {
        statsConfig.setKeyStatsPeriod(period);
    }

    @Override
    public void onModeStatsSelected(Mode mode) {
        statsConfig.setModeStatsSelected(mode);
    }

    /**
     * Unlike the other callbacks, this one rebuilds the seasons tab. The mode must be stored
     * first, because createSeasonsItems reads it back from statsConfig.
     */
    @Override
    public void onSeasonsModeClick(FortniteStats.Seasons seasons, Mode mode) {
        statsConfig.setSeasonsMode(mode);
        TabHolder tabHolder = getTabHolder(TAB_SEASONS);
        List<FortniteV2StatsAdapter.Item> items = createSeasonsItems(seasons);
        tabHolder.adapter.setItems(items);
    }

    @Override
    public void onShareClick(FortniteStats.SessionV6 sessionV6) {
        // The cancel entry has no handler of its own; only the "share" id starts sharing, and any
        // other id is ignored.
        final List<Item<String>> items = new ArrayList<>();
        items.add(new Item("share", getString(R.string.dota_share_match_description)));
        items.add(new Item("cancel", getString(R.string.cancel)));
        View headerView = BottomSheetMenuDialog.createDefaultHeaderView(requireActivity(),
                getString(R.string.share_match));
        BottomSheetMenuDialog dialog = BottomSheetMenuDialog.create(requireActivity(), items,
                headerView, item -> {
                    String id = item.getId();
                    if ("share".equals(id)) {
                        // Shares the session by its match id, with fixed parameter names passed to
                        // the presenter.
                        presenter.shareMatch(sessionV6.matchId, "match_id", "sessionsV6", "fortnite_match");
                    }
                }, true);
        dialog.show();
    }

    /**
     * Fixed status bar and navigation colours for this screen, combined with the default tab
     * colouring.
     */
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF182379)
                .navigationColor(0xFF1F46B2)
                .tabsColorDefault();
    }

    /**
     * Errors are only handed to the shared handler; the loader and lists are left as they are.
     */
    @Override
    public void displayError(Throwable error) {
        StringUtils.handleError(error);
    }

    /**
     * The bar resets to zero and the pager hides until displayData or displayNoData stops the fake
     * progress and shows it again.
     */
    @Override
    public void displayFullscreenLoading() {
        binding.loadingProgress.setProgress(0);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
        fakeProgressHandler.start();
    }

    @Override
    public void receiveProgress(int progress) {
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        if (progress == 0) {
            binding.loadingProgress.setProgress(0);
        } else {
            binding.loadingProgress.changeProgressSmoothly(progress / 100f, 500);
        }
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        for (TabHolder tabHolder : tabHolders) {
            tabHolder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void displayData(FortniteStats data) {
        // The report button is shown only on the viewer's own profile; compare depends on a flag
        // in the loaded data.
        binding.buttonReport.setVisibility(presenter.isMine() ? View.VISIBLE : View.GONE);
        binding.buttonCompare.setVisibility(data.comparisonAvailable ? View.VISIBLE : View.GONE);
        // Stops fake progress before revealing the pager, so no later progress tick overwrites the
        // finished state.
        fakeProgressHandler.stop();

        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        // All three tabs are rebuilt from the same data; the profile list also receives the shared
        // config so mode selection is kept.
        TabHolder tab0 = getTabHolder(TAB_OVERVIEW);
        List<FortniteV2StatsAdapter.Item> items = createProfileItems(requireContext(), data, statsConfig, presenter.isMine());
        tab0.adapter.setItems(items);

        TabHolder tab1 = getTabHolder(TAB_MATCHES);
        tab1.adapter.setItems(createMatchesItems(data));
        TabHolder tab2 = getTabHolder(TAB_SEASONS);
        tab2.adapter.setItems(createSeasonsItems(data.seasons));
    }

    /**
     * Builds the seasons list: a header, then the seasons of the mode the header resolves as
     * current. The header gets the stored mode and an empty season mode as a fallback. With null
     * seasons the result is a single EmptyItem; otherwise the header is always present, so the
     * empty fallback never shows then.
     */
    private List<FortniteV2StatsAdapter.Item> createSeasonsItems(FortniteStats.Seasons seasons) {
        List<FortniteV2StatsAdapter.Item> items = new ArrayList<>();
        if (seasons != null) {
            FortniteV2StatsAdapter.SeasonsHeaderItem headerItem = new FortniteV2StatsAdapter.SeasonsHeaderItem(
                    seasons, seasons.createEmptySeasonMode(),
                    statsConfig.getSeasonsMode());
            items.add(headerItem);
            // The current mode is resolved by the header item and may be null, in which case only
            // the header is shown.
            FortniteStats.SeasonMode seasonMode = headerItem.getCurrent();
            if (seasonMode != null) {
                if (seasonMode.items != null) {
                    for (FortniteStats.Season season : seasonMode.items) {
                        items.add(new FortniteV2StatsAdapter.SeasonItem(season));
                    }
                }
            }
        }
        if (items.isEmpty()) {
            items.add(new FortniteV2StatsAdapter.EmptyItem());
        }
        return items;
    }

    /**
     * Builds a title followed by, for each session, a header and its matches. A null or empty
     * session list yields a single EmptyItem. The isMine flag goes to each session header.
     */
    private List<FortniteV2StatsAdapter.Item> createMatchesItems(FortniteStats data) {
        List<FortniteV2StatsAdapter.Item> items = new ArrayList<>();
        if (data.sessionsV6 != null && data.sessionsV6.size() > 0) {
            items.add(new FortniteV2StatsAdapter.TitleItem(getString(R.string.fortnite_recent_matches_title)));
            for (FortniteStats.SessionV6 sessionV6 : data.sessionsV6) {
                items.add(new FortniteV2StatsAdapter.MatchesHeaderItem(sessionV6, presenter.isMine()));
                if (sessionV6.items != null) {
                    for (FortniteStats.MatchV5 matchV5 : sessionV6.items) {
                        items.add(new FortniteV2StatsAdapter.MatchItem(matchV5));
                    }
                }
            }
        }
        if (items.isEmpty()) {
            items.add(new FortniteV2StatsAdapter.EmptyItem());
        }
        return items;
    }

    /**
     * Static and context-driven, so it depends only on its arguments, yet it may write the
     * selected mode into config. The header item always comes first, so the list is never empty.
     * The overview needs all-time totals, and mode stats need at least non-empty all-time stats,
     * with missing modes replaced by empty stats.
     */
    public static List<FortniteV2StatsAdapter.Item> createProfileItems(Context context, FortniteStats data,
                                                                 FortniteStatsConfig config, boolean mine) {
        List<FortniteV2StatsAdapter.Item> items = new ArrayList<>();
        items.add(new FortniteV2StatsAdapter.HeaderItem(data));

        FortniteStats.PeriodStats alltimeStats = data.alltimeStats;
        if (alltimeStats != null && alltimeStats.total != null) {
            items.add(new FortniteV2StatsAdapter.TitleItem(context.getString(R.string.fortnite_overview_title)));
            items.add(new FortniteV2StatsAdapter.OverviewItem(data.alltimeStats.total));
        }

        if (alltimeStats != null && alltimeStats.nonEmpty()) {
            // Only the first build picks a default mode; later builds keep whatever the user chose
            // through onModeStatsSelected.
            if (config.getModeStatsSelected() == null) {
                config.setModeStatsSelected(getAvailableMode(alltimeStats));
            }
            items.add(new FortniteV2StatsAdapter.TitleItem(context.getString(R.string.fortnite_mode_stats_title)));
            items.add(new FortniteV2StatsAdapter.ModeStatsItem(config.getModeStatsSelected(),
                    alltimeStats.statsEmptyIfNull(alltimeStats.solo),
                    alltimeStats.statsEmptyIfNull(alltimeStats.duo),
                    alltimeStats.statsEmptyIfNull(alltimeStats.trio),
                    alltimeStats.statsEmptyIfNull(alltimeStats.squad),
                    alltimeStats.statsEmptyIfNull(alltimeStats.ltm)));
        }

        // The last session is rendered like a matches tab session: a header and its matches under
        // a title.
        if (data.lastGameSession != null) {
            items.add(new FortniteV2StatsAdapter.TitleItem(context.getString(R.string.fortnite_last_game_session)));
            items.add(new FortniteV2StatsAdapter.MatchesHeaderItem(data.lastGameSession, mine));
            if (data.lastGameSession.items != null) {
                for (FortniteStats.MatchV5 matchV5 : data.lastGameSession.items) {
                    items.add(new FortniteV2StatsAdapter.MatchItem(matchV5));
                }
            }
        }
        return items;
    }

    /**
     * Checks modes in a fixed order and returns the first one with stats. For example, if solo has
     * none but duo does, the result is duos. When no mode has stats it still falls back to solo.
     */
    private static Mode getAvailableMode(FortniteStats.PeriodStats stats) {
        if (stats.hasStats(stats.solo)) {
            return Mode.solo;
        }
        if (stats.hasStats(stats.duo)) {
            return Mode.duos;
        }
        if (stats.hasStats(stats.trio)) {
            return Mode.trios;
        }
        if (stats.hasStats(stats.squad)) {
            return Mode.squads;
        }
        if (stats.hasStats(stats.ltm)) {
            return Mode.ltm;
        }
        return Mode.solo;
    }

    /**
     * Valid only after onCreateView has filled tabHolders; a key not among the three TAB_* values
     * throws.
     */
    private TabHolder getTabHolder(int tabKey) {
        for (TabHolder tabHolder : tabHolders) {
            if (tabHolder.key == tabKey) {
                return tabHolder;
            }
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onDestroyView() {
        // Clearing the binding and unregistering the receiver together stop later progress ticks
        // from reaching a destroyed view.
        binding = null;
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void displayNoData(NoDataInfo noDataInfo, boolean withButton, boolean allowAuthDialog) {
        // As in displayData, progress stops before the pager is revealed. One shared empty item
        // then replaces the content of every tab.
        fakeProgressHandler.stop();

        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        FortniteV2StatsAdapter.EmptyItem emptyItem;
        if (withButton) {
            switch (noDataInfo.getReason()) {
                // A server message, when present, replaces the default summary; both variants
                // offer the add-account button.
                case linkRequired: {
                    if (noDataInfo.getMessage() == null) {
                        emptyItem = new FortniteV2StatsAdapter.EmptyItem(
                                noDataInfo,
                                R.string.stats_empty_title,
                                R.string.stats_empty_summary,
                                R.drawable.ic_fortnite_empty,
                                R.string.btn_add_account
                        );
                    } else {
                        emptyItem = new FortniteV2StatsAdapter.EmptyItem(
                                noDataInfo,
                                R.string.stats_empty_title,
                                SpannableStringBuilder.valueOf(noDataInfo.getMessage()),
                                R.drawable.ic_fortnite_empty,
                                R.string.btn_add_account
                        );
                    }
                    break;
                }
                case nicknameChanged: {
                    // The two strings are joined on one line break into a single summary, paired
                    // with a re-link button.
                    String socketMessage = getString(R.string.nickname_changed) + "\n"
                            + getString(R.string.nickname_changed_action);
                    emptyItem = new FortniteV2StatsAdapter.EmptyItem(
                            noDataInfo,
                            R.string.stats_empty_title,
                            SpannableStringBuilder.valueOf(socketMessage),
                            R.drawable.ic_fortnite_empty,
                            R.string.re_link_account
                    );
                    break;
                }
                case hidden:
                    // Only the span part of the text is coloured and clickable, and it opens the
                    // hidden-profile manual. A zero button resource is passed here.
                    Spannable message = new SpannableBuilder()
                            .append(getString(R.string.fortnite_own_profile_hidden),
                                    getString(R.string.fortnite_own_profile_hidden_span),
                                    new ForegroundColorSpan(0xFFFABE2C),
                                    new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            openHiddenProfileManual();
                                        }
                                    })
                            .create();
                    emptyItem = new FortniteV2StatsAdapter.EmptyItem(
                            noDataInfo,
                            R.string.stats_empty_title,
                            message,
                            R.drawable.ic_fortnite_empty,
                            0
                    );
                    break;
                // Any other reason, and every case without a button, falls back to the plain empty
                // item with no info attached.
                default:
                    emptyItem = new FortniteV2StatsAdapter.EmptyItem();
                    break;
            }
        } else {
            emptyItem = new FortniteV2StatsAdapter.EmptyItem();
        }
        for (TabHolder tabHolder : tabHolders) {
            tabHolder.adapter.setItems(Collections.singletonList(emptyItem));
        }

        // The link dialog appears only when all four conditions hold: a button is allowed, the
        // auth dialog is allowed, the reason is linkRequired and the internal code is 301.
        if (withButton && allowAuthDialog && noDataInfo.getReason() == NoDataInfo.Reason.linkRequired) {
            if (noDataInfo.getInternalCode() == 301) {
                showSystemLinkRequired(noDataInfo.getSystem());
            }
        }
    }

    private void openHiddenProfileManual() {
        NavigatorHost.find(this).openDirect(FortniteHiddenProfileFragment.newInstance());
    }

    /**
     * Both link-related reasons lead to the account details for the system in the no-data info;
     * other reasons do nothing.
     */
    @Override
    public void onEmptyButtonClick(FortniteV2StatsAdapter.EmptyItem item) {
        NoDataInfo noDataInfo = item.info;
        switch (noDataInfo.getReason()) {
            case nicknameChanged:
            case linkRequired: {
                NavigatorHost.find(this).openPlace(new AccountDetailsPlace(noDataInfo.getSystem()));
                break;
            }
        }
    }

    /**
     * The dialog is not cancelable, so "do it later" is its only dismiss action; the website and
     * mail buttons start activities and leave it open. The title and step two are formatted with
     * gameSystem's string form.
     */
    private void showSystemLinkRequired(final GameSystem gameSystem) {
        final Context context = requireContext();
        View content = View.inflate(context, R.layout.view_link_epic, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.plinkAlert)
                .setCancelable(false)
                .setView(content)
                .create();
        content.findViewById(R.id.open_epic_website).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.epicgames.com/account/connected"));
            UiUtil.safeStartActivity(context, intent);
        });
        content.findViewById(R.id.any_questions).setOnClickListener(v ->
                UiUtil.safeStartActivity(context, OtherUtils.getMailSupportIntent(context, getString(R.string.epic_games_link_error))));
        ((ImageView) content.findViewById(R.id.platform_icon)).setImageResource(gameSystem.getIcon32());
        ((TextView) content.findViewById(R.id.steps_title)).setText(getString(R.string.fortnite_link_title, gameSystem));
        ((TextView) content.findViewById(R.id.step_2)).setText(getString(R.string.fortnite_link_step_2, gameSystem));
        content.findViewById(R.id.do_it_later).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Keeps the header TextViews keyed by pager position and restyles them on each page change.
     */
    private static final class TabsHolder extends ViewPager.SimpleOnPageChangeListener {

        final Map<Integer, TextView> tabViews = new HashMap<>();

        void putTab(int position, TextView view) {
            tabViews.put(position, view);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        void selectTab(int selectedPosition) {
            for (Map.Entry<Integer, TextView> entry : tabViews.entrySet()) {
                // The selected tab gets a white background and dark text, and the others get the
                // ripple background and lighter blue text.
                boolean selected = entry.getKey() == selectedPosition;
                TextView view = entry.getValue();
                view.setTextColor(selected ? 0xFF15247E : 0xFF006AFF);
                if (selected) {
                    view.setBackgroundColor(Color.WHITE);
                } else {
                    view.setBackgroundResource(R.drawable.bg_fortnite_ripple_button);
                }
            }
        }
    }

    @Override
    public void displayTeammates(SimpleGameVM game, List<SimpleUser> users) {
        // The counter becomes INVISIBLE rather than GONE when there are no teammates, so it keeps
        // its layout space. The click listener is still set in that case.
        binding.teammatesCounter.setCount(users.size());
        binding.teammatesCounter.setVisibility(users.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Each tap logs the event with the game's name and platform before opening the teammates
        // dialog.
        binding.teammatesCounter.setOnClickListener(v -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), users, true, this).show();
        });
    }

    /**
     * Bundles one tab's page view with its refresh layout, list and adapter. The tab layout must
     * contain swipeRefreshLayout and recyclerView ids.
     */
    static final class TabHolder {

        final int key;
        final int title;
        final View tabView;

        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final FortniteV2StatsAdapter adapter;

        TabHolder(int key, int title, View tabView) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;

            swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            recyclerView = tabView.findViewById(R.id.recyclerView);
            // Each tab starts with an empty adapter; content arrives only through setItems from
            // the display methods.
            adapter = new FortniteV2StatsAdapter(new ArrayList<>(0));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(tabView.getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }
}
