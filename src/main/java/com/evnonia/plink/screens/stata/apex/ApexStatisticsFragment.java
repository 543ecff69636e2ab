/*
 * Shows a player's Apex statistics on three ViewPager pages (overview, legends, matches), each
 * page a TabHolder with its own RecyclerView adapter. onCreate reads the game and optional user
 * slug from the arguments and registers the presenter, which then drives the screen through the
 * display methods. The screen first shows full-screen loading with simulated progress from
 * FakeProgressHandler, then either item lists for all three tabs or a single empty item on each.
 * The display methods use binding and tabHolders, which exist only after onCreateView has run.
 * Swipe-to-refresh on any page goes back to the presenter, and the header buttons open the report,
 * comparison, FAQ page and teammates dialog.
 */
package com.evnonia.plink.screens.stata.apex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ApexStats;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentApexStatisticsBinding;
import com.evnonia.plink.databinding.TabApexContentBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.screens.common.Dialogs;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.apex.report.ApexReportFragment;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ApexStatisticsFragment
        extends BaseStatisticsFragment
        implements
        IApexStatisticsView,
        ICustomStatusNaviColorize,
        FakeProgressHandler.Receiver, IGameStatisticsFragment {


    /**
     * Page positions in the ViewPager; they also index tabHolders and select titles in
     * Adapter.getPageTitle.
     */
    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_LEGENDS = 1;
    private static final int TAB_MACTHES = 2;

    /**
     * Public tab choice for newInstance; its index is stored under "selectedTab" and applied as
     * the initial page.
     */
    public enum Tab {
        OVERVIEW(TAB_OVERVIEW),
        LEGENDS(TAB_LEGENDS),
        MACTHES(TAB_MACTHES);

        private final int internalIndex;

        Tab(int index) {
            this.internalIndex = index;
        }
    }

    /**
     * Lives as long as the fragment: its receiver is added in onCreateView and removed in
     * onDestroyView, and the handler is released in onDestroy.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

    public FragmentApexStatisticsBinding binding;

    private ApexStatisticsPresenter presenter;
    private SimpleGameVM         game;
    private String userSlug;
    private TabHolder[] tabHolders;

    /**
     * Legend selector from the latest legends list, kept between displayStatistics calls so a
     * refresh can reuse its selected position.
     */
    private ApexStatisticsAdapter.CharactersItem charactersItem;

    /**
     * userSlug may be null and is passed as is to the presenter and to the report and compare
     * screens.
     */
    public static ApexStatisticsFragment newInstance(@Nullable String userSlug, @NonNull SimpleGameVM game, Tab tab) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        args.putInt("selectedTab", tab.internalIndex);
        ApexStatisticsFragment fragment = new ApexStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.game = requireArguments().getParcelable("game");
        this.userSlug = requireArguments().getString("userSlug");
        this.presenter = registerPresenter(new ApexStatisticsPresenter(game, userSlug));
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF090F15)
                .navigationColor(0xFF020305)
                .tabsColorDefault();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentApexStatisticsBinding.inflate(inflater, container, false);

        // Page views are inflated once here and reused by Adapter; the overview page passes 0, so
        // it gets no background image.
        tabHolders = new TabHolder[3];
        tabHolders[0] = new TabHolder(TabApexContentBinding.inflate(inflater, binding.viewPager, false), 0);
        tabHolders[1] = new TabHolder(TabApexContentBinding.inflate(inflater, binding.viewPager, false), R.drawable.img_apex_tab_legends);
        tabHolders[2] = new TabHolder(TabApexContentBinding.inflate(inflater, binding.viewPager, false), R.drawable.img_apex_tab_sessions);

        for (TabHolder holder : tabHolders) {
            // Every page triggers the same presenter refresh; displayRefreshing then updates the
            // indicator on all three.
            holder.binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        }

        binding.viewPager.setAdapter(new Adapter(requireActivity(), tabHolders));

        // The key is removed after use, so the requested page is applied only on the first view
        // creation and not again when the view is rebuilt.
        if (requireArguments().containsKey("selectedTab")) {
            int tab = requireArguments().getInt("selectedTab", 0);
            requireArguments().remove("selectedTab");
            this.binding.viewPager.setCurrentItem(tab);
        }

        // Linked after the adapter is set, so the tab labels come from Adapter.getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.buttonInfo.setOnClickListener(v -> showUnlockingManual(v.getContext()));
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        fakeProgressHandler.registerReceiver(this);

        binding.buttonCompare.setOnClickListener((v) -> onCompareClick());
        binding.buttonReport.setOnClickListener((v) -> onReportClick());

        return binding.getRoot();
    }

    private void onReportClick() {
        NavigatorHost.find(this).openDirect(ApexReportFragment.newInstance(game, userSlug));
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(StatsCompareFragment.newInstance(game, userSlug));
    }

    /**
     * Asks for confirmation first; the base implementation runs only from the dialog's click
     * listener.
     */
    @Override
    public void startAccountLiking(GameSystem gameSystem) {
        //ask if user want to continue authorization
        Dialogs.showPlatformLinkRequired(requireActivity(), gameSystem, (dialog, which) -> super.startAccountLiking(gameSystem));
    }

    private void showUnlockingManual(Context context) {
        // The FAQ address includes the user's display language as a path segment.
        Intent intent = WebViewActivity.newIntent(context, "https://stats-site.example/" + PreferenceUtils.getDisplayLanguage(context) + "/apex-faq", null, new WebViewActivity.Colors(0xFF252D47), null);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Stops progress callbacks, which write into views, once the view is torn down.
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        fakeProgressHandler.release();
        super.onDestroy();
    }

    @Override
    public void displayStatistics(@NonNull ApexStats stats) {
        // Report is offered only when the presenter says these stats are the user's own; compare
        // depends on the flag in the stats.
        binding.buttonReport.setVisibility(presenter.isMine() ? View.VISIBLE : View.GONE);
        binding.buttonCompare.setVisibility(stats.comparisonAvailable ? View.VISIBLE: View.GONE);

        // Ends the simulated progress and swaps the loading layout for the pager, the reverse of
        // displayFullscreenLoading.
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        // Overview order: header, weapon kill rows, progress chart, current legend, last session;
        // each weapon row goes through addWeaponIfPositive.
        List<ApexStatisticsAdapter.ApexItem> tab0Items = new ArrayList<>();
        tab0Items.add(new ApexStatisticsAdapter.HeaderItem(stats));
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_pistol_kills, R.drawable.ic_apex_pistol,  stats.pistolKills,  null, tab0Items);
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_sniper_kills, R.drawable.ic_apex_sniper,  stats.sniperKills,  null, tab0Items);
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_shotgun_kills, R.drawable.ic_apex_shotgun, stats.shotgunKills, null, tab0Items);
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_smg_kills, R.drawable.ic_apex_smg, stats.smgKills, null, tab0Items);
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_ar_kills, R.drawable.ic_apex_ar, stats.arKills, null, tab0Items);
        ApexStatisticsAdapter.addWeaponIfPositive(R.string.apex_lmg_kills, R.drawable.ic_apex_lmg, stats.lmgKills, null, tab0Items);

        // The chart needs at least two points in one of the lists. It opens on battle progress
        // when that list has two or more, otherwise on arena: battle of size 1 and arena of size 3
        // give index 1. Null lists become empty, so both chart pages always exist.
        if (safeSizeOf(stats.battleProgress) > 1 || safeSizeOf(stats.arenaProgress) > 1) {
            int selectedTabIndex = safeSizeOf(stats.battleProgress) > 1 ? 0 : 1;
            tab0Items.add(new ApexStatisticsAdapter.ChartProgressItem(selectedTabIndex, Arrays.asList(OtherUtils.listEmptyIfNull(stats.battleProgress), OtherUtils.listEmptyIfNull(stats.arenaProgress))));
        }

        // Only the first active character is shown as the current legend; the break stops after
        // it, and with none active there is no section.
        if (stats.topCharacters != null) {
            for (ApexStats.Character character : stats.topCharacters) {
                if (character.active) {
                    tab0Items.add(new ApexStatisticsAdapter.TitleItem(getString(R.string.apex_current_legend_title)));
                    tab0Items.add(new ApexStatisticsAdapter.LegendItem(character, false, false));
                    break;
                }
            }
        }

        // The title is added only when the last session has items, so an empty session leaves no
        // bare header.
        if (stats.lastSession != null && stats.lastSession.items.size() > 0) {
            tab0Items.add(new ApexStatisticsAdapter.TitleItem(getString(R.string.apex_last_session_title)));
            for (ApexStats.Session session : stats.lastSession.items) {
                tab0Items.add(new ApexStatisticsAdapter.SessionItem(session));
            }
        }

        // Each tab is filled by its own position; tab 1 gets the legends list from
        // createLegendsItems, which also replaces charactersItem.
        tabHolders[0].adapter.setItems(tab0Items);
        tabHolders[2].adapter.setItems(createSessionsItems(requireActivity(), stats));
        tabHolders[1].adapter.setItems(createLegendsItems(stats));
    }

    private static int safeSizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Returns the index of the first active legend, or 0 when none is active: with only the third
     * one active the result is 2. Callers pass a non-empty list, so 0 is a valid index.
     */
    private static int getDefaultCharacterIndex(List<ApexStats.Character> topCharacters) {
        for (int i = 0; i < topCharacters.size(); ++i) {
            if (topCharacters.get(i).active) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches tab: a title, then for each date group a date row followed by that group's sessions.
     * Null or empty sessions produce one empty item.
     */
    private static List<ApexStatisticsAdapter.ApexItem> createSessionsItems(Context context, ApexStats stats) {
        List<ApexStatisticsAdapter.ApexItem> items = new ArrayList<>();
        if (stats.sessions != null && stats.sessions.size() > 0) {
            items.add(new ApexStatisticsAdapter.TitleSubtitleItem(R.string.apex_matches_header_title, context.getString(R.string.apex_matches_header_subtitle)));
            for (ApexStats.Sessions sessions : stats.sessions) {
                items.add(new ApexStatisticsAdapter.SessionsDateItem(sessions.date));
                for (ApexStats.Session session : sessions.items) {
                    items.add(new ApexStatisticsAdapter.SessionItem(session));
                }
            }
        } else {
            // The same single VTYPE_EMPTY item that displayNoData puts on every tab.
            items.add(new ApexStatisticsAdapter.ApexItem(ApexStatisticsAdapter.VTYPE_EMPTY));
        }
        return items;
    }

    private List<ApexStatisticsAdapter.ApexItem> createLegendsItems(ApexStats stats) {
        List<ApexStatisticsAdapter.ApexItem> items = new ArrayList<>();
        if (stats.topCharacters != null && stats.topCharacters.size() > 0) {
            // After the first load, a refresh keeps the position read from the previous
            // CharactersItem while it still fits the list. Otherwise the active legend is picked.
            final int position = this.charactersItem != null && this.charactersItem.position < stats.topCharacters.size() ? this.charactersItem.position : getDefaultCharacterIndex(stats.topCharacters);
            // Example: a previous position of 4 with only 3 legends now falls back to the active
            // legend's index; the new item replaces the stored one either way.
            this.charactersItem = new ApexStatisticsAdapter.CharactersItem(true, stats.topCharacters, position);

            items.add(new ApexStatisticsAdapter.TitleSubtitleItem( R.string.apex_legends_title, getString(R.string.apex_legends_subtitle)));
            items.add(this.charactersItem);
            // Only the selected legend's detail rows follow the selector.
            items.addAll(ApexStatisticsAdapter.createCharacterStatsItems(stats.topCharacters.get(position), true));
        } else {
            items.add(new ApexStatisticsAdapter.ApexItem(ApexStatisticsAdapter.VTYPE_EMPTY));
        }
        return items;
    }

    @Override
    public void displayNoData() {
        fakeProgressHandler.stop();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        // One immutable single-item list is shared by all three adapters.
        List<ApexStatisticsAdapter.ApexItem> items = Collections.singletonList(new ApexStatisticsAdapter.ApexItem(ApexStatisticsAdapter.VTYPE_EMPTY));
        for (TabHolder holder : tabHolders) {
            holder.adapter.setItems(items);
        }
    }

    @Override
    public void displayError(Throwable error) {
        // Only reports the error; loading and pager visibility stay as they were.
        StringUtils.handleError(error);
    }

    @Override
    public void displayFullscreenLoading() {
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void receiveProgress(int percentage) {
        // The percentage is read on a 0–100 scale: 45 shows as the formatted text and moves the
        // bar to 0.45, animated over 1000 ms.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, percentage));
        binding.loadingProgress.changeProgressSmoothly(percentage / 100f, 1000L);
    }

    @Override
    public void displayRefreshing(boolean isRefreshing) {
        // Set on every page so the indicator matches whichever page the user swipes to.
        for (TabHolder holder : tabHolders) {
            holder.binding.swipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // INVISIBLE rather than GONE keeps the counter's space when there are no teammates; the
        // click listener is set either way, and the fragment itself is passed as the dialog
        // callback.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setCount(teammates.size());
        binding.teammatesCounter.setOnClickListener(v -> {
            AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
            Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
        });
    }


//__________________________________________________________________________________________________
//region #tab holder

    static final class TabHolder {
        final TabApexContentBinding binding;
        /**
         * Background drawable id, or 0 for none.
         */
        final int background;
        final ApexStatisticsAdapter adapter;
        TabHolder(TabApexContentBinding binding, int background) {
            this.binding = binding;
            this.background = background;
            // Starts empty until displayStatistics or displayNoData fills it.
            this.adapter = new ApexStatisticsAdapter(Collections.emptyList());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
            binding.recyclerView.setAdapter(adapter);
            if (background != 0) {
                binding.background.setImageResource(background);
            }
        }
    }

    /**
     * Serves the prebuilt page views: instantiateItem adds the holder's existing root to the
     * container and returns it as the page key, and destroyItem removes it. Pages are never
     * re-inflated and keep their lists.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final TabHolder[] holders;

        Adapter(Context context, TabHolder[] holders) {
            // Application context, so the pager adapter does not hold the activity; it is used
            // only for title strings.
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public int getCount() {
            return holders.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final int resId;
            switch (position) {
                case TAB_OVERVIEW: resId = R.string.apex_tab_1_title; break;
                case TAB_LEGENDS: resId = R.string.apex_tab_legends_title; break;
                case TAB_MACTHES: resId = R.string.apex_tab_2_title; break;
                // Only positions 0 to 2 exist; getCount matches the three holders created in
                // onCreateView.
                default: throw new IllegalStateException();
            }
            return context.getString(resId);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = holders[position].binding.getRoot();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are keyed by their own view, so an identity comparison matches them.
            return view == object;
        }
    }
//endregion
//__________________________________________________________________________________________________



}
