/*
 * Shows a user's game statistics in either a Warzone or a multiplayer mode, chosen by an argument,
 * as swipeable tabs: profile, weapons and modes, plus a matches tab in Warzone mode. Each tab is a
 * prebuilt page holding a RecyclerView with its own CoDMWStatiscticsAdapter. A presenter
 * registered in onCreate drives the screen through view callbacks. displayFullscreenLoading starts
 * a smooth fake progress, displayData rebuilds every tab's item list, displayNoData shows either
 * the empty or the hidden-profile layout, and displayRefreshing toggles the swipe indicators. Item
 * clicks come back through the adapter listener and either open other screens via NavigatorHost or
 * change the weapon-class filter.
 */
package com.evnonia.plink.screens.stata.codmw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentStatisticsCodmwBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.StataFragmentsFactory;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.codmw.match.WarzoneMatchFragment;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.screens.stata.compare.StatsCompareFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The fragment passes itself as the adapter ActionListener to every TabHolder, so clicks on
 * weapon-class, switch-banner and match items from any tab land in the on...Click methods below.
 */
public class CoDMWStatisticsFragment extends BaseStatisticsFragment implements ICoDMWStatisticsView,
        ICustomStatusNaviColorize, FakeProgressHandler.Receiver, IGameStatisticsFragment, CoDMWStatiscticsAdapter.ActionListener {
    /**
     * Tab keys identify tabs, not pager positions. With warzone the order is PROFILE, MATCHES,
     * WEAPONS, MODES; without it the order is PROFILE, WEAPONS, MODES, so TAB_WEAPONS sits at
     * position 2 or 1 depending on the mode.
     */
    public static final int TAB_PROFILE = 0;
    public static final int TAB_WEAPONS = 1;
    public static final int TAB_MODES = 2;
    private static final String EXTRA_SELECTED_TAB = "selectedTab";
    public static final int TAB_MATCHES = 3;
    /**
     * Request code given to the hidden-profile instruction screen; onActivityResult matches it to
     * know when to reload.
     */
    private static final int REQUEST_HIDDEN_INSTRUCTION = 1;

    private CoDMWStatisticsPresenter presenter;
    private FragmentStatisticsCodmwBinding binding;
    private List<TabHolder> tabHolders;
    /**
     * Null means no filter and shows all weapons. It is set from the bottom-sheet menu and read
     * each time createWeaponItems rebuilds the weapons tab.
     */
    private WeaponClass filteredWeaponClass;
    private SimpleGameVM game;
    private boolean warzone;
    private String userSlug;
    /**
     * Created in onCreate and released in onDestroy. The fragment is registered as receiver only
     * while a view exists, between onCreateView and onDestroyView.
     */
    private FakeProgressHandler fakeProgressHandler;

    public CoDMWStatisticsFragment() {
        // Required empty public constructor
    }

    private static final String ARG_GAME = "game";
    private static final String ARG_USER_SLUG = "userSlug";
    private static final String ARGS_WARZONE = "warzone";
    /**
     * @param selectedTab ожидаются значения либо из {@link CoDMWStatisticsFragment#TAB_MATCHES},
     *                    либо из других констант TAB_X в данном классе. Меняет активный таб при открытии экрана.
     * @param warzone если true, то открывается статистика батл-рояля Warzone
     */
    public static CoDMWStatisticsFragment newInstance(String userSlug, SimpleGameVM game, @Nullable Integer selectedTab, boolean warzone) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_GAME, game);
        args.putString(ARG_USER_SLUG, userSlug);
        args.putBoolean(ARGS_WARZONE, warzone);
        // The tab is stored only when given, because onCreateView uses containsKey to decide
        // whether to switch tabs at all.
        if (selectedTab != null) {
            args.putInt(EXTRA_SELECTED_TAB, selectedTab);
        }
        CoDMWStatisticsFragment fragment = new CoDMWStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //фейковый прогресс используется для показа плавной анимации прогресса при загрузке статистики
        fakeProgressHandler = new FakeProgressHandler();
        game = requireArguments().getParcelable(ARG_GAME);
        warzone = requireArguments().getBoolean(ARGS_WARZONE);
        userSlug = requireArguments().getString(ARG_USER_SLUG);
        // userSlug must be present in the arguments; requireNonNull throws a NullPointerException
        // here instead of passing null to the presenter.
        presenter = registerPresenter(new CoDMWStatisticsPresenter(game, Objects.requireNonNull(userSlug)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is valid only between onCreateView and onDestroyView, where it is set back
        // to null.
        binding = FragmentStatisticsCodmwBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        ViewPager viewPager = binding.viewPager;
        //подготовка табов
        {
            // Tab holders and their adapters are rebuilt on every onCreateView, so each new view
            // starts with empty lists until displayData runs again.
            tabHolders = new ArrayList<>();
            tabHolders.add(new TabHolder(TAB_PROFILE, R.string.codmw_tab_profile_title,
                    inflater.inflate(R.layout.fragment_codmw_tab_content, viewPager, false), this));
            // The matches tab exists only in Warzone mode, placed right after the profile tab at
            // position 1.
            if (warzone) {
                tabHolders.add(new TabHolder(TAB_MATCHES, R.string.codmw_tab_matches_title,
                        inflater.inflate(R.layout.fragment_codmw_tab_content, viewPager, false), this));
            }
            tabHolders.add(new TabHolder(TAB_WEAPONS, R.string.codmw_tab_weapons_title,
                    inflater.inflate(R.layout.fragment_codmw_tab_content, viewPager, false), this));
            tabHolders.add(new TabHolder(TAB_MODES, R.string.codmw_tab_modes_title,
                    inflater.inflate(R.layout.fragment_codmw_tab_content, viewPager, false), this));

            for (TabHolder tabHolder : tabHolders) {
                // A swipe on any tab asks the presenter for the same full refresh;
                // displayRefreshing then updates all tabs together.
                tabHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
            }
        }
        viewPager.setAdapter(new Adapter(requireActivity(), tabHolders));
        //можно открыть конкретный таб при создании экрана при помощи экстра
        if (requireArguments().containsKey(EXTRA_SELECTED_TAB)) {
            int selectedTab = requireArguments().getInt(EXTRA_SELECTED_TAB, 0);
            // The extra is removed after it has been read, so a later recreation of the view, for
            // example when returning from the back stack, keeps the pager at its default page
            // instead of jumping back to this tab.
            requireArguments().remove(EXTRA_SELECTED_TAB);
            // The loop maps the tab key to its current position. If no tab has that key, for
            // example TAB_MATCHES without warzone, the pager stays at position 0.
            for (int i = 0; i < tabHolders.size(); i++) {
                TabHolder tabHolder = tabHolders.get(i);
                if (tabHolder.key == selectedTab) {
                    viewPager.setCurrentItem(i);
                }
            }
        }
        // This runs after the adapter is set so the tab titles come from Adapter.getPageTitle.
        binding.tabLayout.setupWithViewPager(viewPager);
        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireRefresh());
        binding.teammatesCounter.setOnClickListener(v -> presenter.fireTeammatesClick());
        binding.hiddenLayout.buttonRefresh.setOnClickListener(v -> presenter.fireRefresh());
        CodUiUtils.setupHiddenTexts(requireActivity(), binding.hiddenLayout.subtitle, binding.hiddenLayout.text1, v -> showWebViewFragment());
        // Paired with unregisterReceiver in onDestroyView, so progress ticks only reach a fragment
        // that still has a binding.
        fakeProgressHandler.registerReceiver(this);
        //Добавление картинки, логотипа и заголовка (перекрывающего картинку) варьируется в зависимости от режима
        //(MW или Warzone)
        binding.gameTitle.setText(warzone ? R.string.cod_warzone_title : R.string.codmw_title);
        // In Warzone mode the logo and cover use the Warzone images; otherwise they use the
        // multiplayer images.
        binding.gameLogo.setImageResource(warzone ? R.drawable.logo_warzone : R.drawable.img_logo_codmw);
        binding.cover.setImageResource(warzone ? R.drawable.img_warzone_loading : R.drawable.cover_codmw);
        binding.buttonCompare.setOnClickListener(v -> onCompareClick());
        return binding.getRoot();
    }

    private void onCompareClick() {
        NavigatorHost.find(this).openDirect(StatsCompareFragment.newInstance(game, userSlug));
    }

    private void showWebViewFragment() {
        // The platform id of the game is turned into a GameSystem so the web view opens for that
        // platform.
        CodWebviewFragment fragment = CodWebviewFragment.newInstance(GameSystem.getFromId(game.getPlatform()));
        NavigatorHost.find(this).openDirect(fragment);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        // The binding is cleared first. After this point no view callback can be served until the
        // next onCreateView.
        fakeProgressHandler.unregisterReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        fakeProgressHandler.release();
        super.onDestroy();
    }

    /**
     * Needed because the matches tab may be absent; it lets callers check before calling
     * getTabHolder.
     */
    private boolean hasTab(int tabKey) {
        for (TabHolder tabHolder : tabHolders) {
            if (tabHolder.key == tabKey) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws IllegalArgumentException for a key that has no tab, so an optional tab such as
     * TAB_MATCHES must be checked with hasTab first.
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
    public void displayData(CoDMWStatistics statistics) {
        // Stops the fake progress, hides the loading, empty and hidden layouts, then replaces the
        // item list of every existing tab.
        binding.buttonCompare.setVisibility(statistics.isComparisonAvailable() ? View.VISIBLE : View.GONE);
        //остановка процесса для того чтобы его скрыть
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.hiddenLayout.getRoot().setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        if (hasTab(TAB_MATCHES)) {
            List<CoDMWItem> items = new ArrayList<>();
            if (warzone) {
                // The title subtitle shows the match count. An empty or missing list gives a
                // single EmptyItem instead.
                if (OtherUtils.nonEmpty(statistics.getRecentWarzoneMatches())) {
                    items.add(new TitleItem(getString(R.string.codmw_warzone_matches),
                            getString(R.string.codmw_x_last_played_matches, statistics.getRecentWarzoneMatches().size())));
                    for (CoDMWMatch match : statistics.getRecentWarzoneMatches()) {
                        items.add(new NewWarzoneMatchItem(match));
                    }
                } else {
                    items.add(new EmptyItem());
                }
            } else {
                if (OtherUtils.nonEmpty(statistics.getRecentMatches())) {
                    items.add(new TitleItem(getString(R.string.codmw_mw_matches),
                            getString(R.string.codmw_x_last_played_matches, statistics.getRecentMatches().size())));
                    for (CoDMWMatch match : statistics.getRecentMatches()) {
                        items.add(new MatchItem(match));
                    }
                } else {
                    items.add(new EmptyItem());
                }
            }
            getTabHolder(TAB_MATCHES).adapter.setItems(items);
        }

        {
            List<CoDMWItem> items = new ArrayList<>();
            // The modes tab has a title, one ModeItem per mode, and optionally a switch banner. If
            // there are no modes it shows only an EmptyItem.
            if (OtherUtils.nonEmpty(statistics.getModes())) {
                items.add(new TitleItem(getString(R.string.codmw_all_modes_title),
                        getString(R.string.codmw_all_modes_subtitle)));
                for (CoDMWMode mode : statistics.getModes()) {
                    items.add(new ModeItem(false, mode));
                }
                if (statistics.getSwitchGame() != null) {
                    int modesSize = statistics.getModes().size();
                    // Index 0 holds the title, so modes start at index 1. With 1 mode the banner
                    // at index 2 goes last. With 2 modes it goes between them. With 3 or more it
                    // goes after the second mode, e.g. 5 modes gives [title, m1, m2, banner, m3,
                    // m4, m5].
                    if (modesSize == 1 || modesSize == 2) {
                        items.add(2, createSwitchBannerItem(statistics.getSwitchGame(), StataFragmentsFactory.Section.MODES));
                    } else {
                        items.add(3, createSwitchBannerItem(statistics.getSwitchGame(), StataFragmentsFactory.Section.MODES));
                    }
                }
            } else {
                items.add(new EmptyItem());
            }
            getTabHolder(TAB_MODES).adapter.setItems(items);
        }

        getTabHolder(TAB_WEAPONS).adapter.setItems(createWeaponItems(statistics));

        // The profile tab order is: stats card, switch banner, history diagram, top weapons, best
        // mode, recent match. Each block is added only when its data is present.
        List<CoDMWItem> items = new ArrayList<>();
        if (warzone) {
            if (statistics.getWarzoneAll() != null) {
                // The Warzone card also carries the best mode as the favorite mode, next to name,
                // rank image, level and platform.
                items.add(new WarzoneStatsItem(statistics.getWarzoneAll())
                        .setFavoriteMode(statistics.getBestMode())
                        .setName(statistics.getName())
                        .setRankImage(statistics.getRankImage())
                        .setLevel(statistics.getLevel())
                        .setPlatform(statistics.getPlatform()));
            }
            if (statistics.getSwitchGame() != null) {
                items.add(createSwitchBannerItem(statistics.getSwitchGame(), StataFragmentsFactory.Section.DEFAULT));
            }
            // The diagram is added only when the dynamics have at least one history entry.
            if(statistics.getMatchesDynamics()!=null && statistics.getMatchesDynamics().getHistory().size() > 0){
                items.add(new DiagramItem(statistics.getMatchesDynamics()));
            }
            if (statistics.getTopWeapons() != null && statistics.getTopWeapons().size() > 0) {
                items.add(new TitleItem(getString(R.string.codmw_top_weapons), null));
                for (CoDMWWeapon weapon : statistics.getTopWeapons()) {
                    items.add(new TopWeaponItem(weapon));
                }
            }
            if (statistics.getBestMode() != null) {
                items.add(new TitleItem(getString(R.string.codmw_best_mode), null));
                items.add(new ModeItem(true, statistics.getBestMode()));
            }
            if (statistics.getRecentMatch() != null) {
                items.add(new TitleItem(getString(R.string.codmw_recent_match_performance), null));
                items.add(new WarzoneMatchItem(statistics.getRecentMatch()));
            }
        } else {
            // The multiplayer card is shown only when the profile stats exist and hasNoZeroValues
            // holds for them.
            if (statistics.getProfileStats() != null && statistics.getProfileStats().hasNoZeroValues()) {
                items.add(new ProfileStatsItem(statistics.getProfileStats())
                        .setName(statistics.getName())
                        .setRankImage(statistics.getRankImage())
                        .setLevel(statistics.getLevel())
                        .setPlatform(statistics.getPlatform()));
            }
            if (statistics.getSwitchGame() != null) {
                items.add(createSwitchBannerItem(statistics.getSwitchGame(), StataFragmentsFactory.Section.DEFAULT));
            }
            if(statistics.getMatchesDynamics()!=null && statistics.getMatchesDynamics().getHistory().size() > 0){
                items.add(new DiagramItem(statistics.getMatchesDynamics()));
            }
            if (statistics.getTopWeapons() != null && statistics.getTopWeapons().size() > 0) {
                items.add(new TitleItem(getString(R.string.codmw_top_weapons), null));
                for (CoDMWWeapon weapon : statistics.getTopWeapons()) {
                    items.add(new TopWeaponItem(weapon));
                }
            }
            if (statistics.getBestMode() != null) {
                items.add(new TitleItem(getString(R.string.codmw_best_mode), null));
                items.add(new ModeItem(true, statistics.getBestMode()));
            }
            if (statistics.getRecentMatch() != null) {
                items.add(new TitleItem(getString(R.string.codmw_recent_match_performance), null));
                items.add(new MatchItem(statistics.getRecentMatch()));
            }
        }
        getTabHolder(TAB_PROFILE).adapter.setItems(items);
    }

    /**
     * The banner always points to the other mode: from Warzone it offers the multiplayer stats,
     * and otherwise it offers Warzone. The section is kept on the item for onSwitchGameClick.
     */
    private SwitchBannerItem createSwitchBannerItem(UserGameVM game, StataFragmentsFactory.Section section) {
        if (warzone) {
            return new SwitchBannerItem(R.string.codmw_switch_mw_title,
                    R.string.codmw_switch_subtitle, R.drawable.img_codmw_banner_mw,
                    R.string.codmw_switch_mw_button, game, section);
        } else {
            return new SwitchBannerItem(R.string.codmw_switch_warzone_title,
                    R.string.codmw_switch_subtitle, R.drawable.img_codmw_banner_warzone,
                    R.string.codmw_switch_warzone_button, game, section);
        }
    }

    private List<CoDMWItem> createWeaponItems(CoDMWStatistics statistics) {
        List<CoDMWItem> items = new ArrayList<>();
        if (OtherUtils.nonEmpty(statistics.getWeapons())) {
            items.add(new TitleItem(getString(R.string.codmw_weapons_all_title),
                    getString(R.string.codmw_weapons_all_subtitle)));
            // The class item receives the current filter. Its available set is filled from every
            // weapon, including filtered-out ones, so the menu keeps offering all classes while a
            // filter is active.
            WeaponClassItem weaponClassItem = new WeaponClassItem(filteredWeaponClass);
            items.add(weaponClassItem);

            for (CoDMWWeapon weapon : statistics.getWeapons()) {
                if (weapon.getWeaponClass() != null) {
                    weaponClassItem.getAvailable().add(weapon.getWeaponClass());
                }
                // Weapons without a class appear only when no filter is set, since
                // filteredWeaponClass.equals(null) is false. For example, with a filter set, a
                // weapon whose class is null is skipped.
                if (filteredWeaponClass == null || filteredWeaponClass.equals(weapon.getWeaponClass())) {
                    items.add(new WeaponItem(weapon));
                }
            }

        } else {
            // An empty or missing weapon list gives a single EmptyItem, and no class item is
            // shown.
            items.add(new EmptyItem());
        }
        return items;
    }

    @Override
    public void displayTeammates(List<SimpleUser> teammates) {
        // INVISIBLE rather than GONE keeps the counter's layout space when there are no teammates.
        binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setCount(teammates.size());
    }

    @Override
    public void showTeammatesList(List<SimpleUser> teammates) {
        Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
    }

    @Override
    public void showHiddenProfileInstruction() {
        CodHiddenInstructionFragment fragment = CodHiddenInstructionFragment.newInstance(
                GameSystem.getFromId(game.getPlatform()));

        // The target fragment and request code route the instruction screen's result to
        // onActivityResult. A RESULT_OK result there triggers presenter.fireRefresh.
        fragment.setTargetFragment(this, REQUEST_HIDDEN_INSTRUCTION);
        NavigatorHost.find(this).openDirect(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HIDDEN_INSTRUCTION && resultCode == Activity.RESULT_OK) {
            presenter.fireRefresh();
        }
    }

    @Override
    public void displayNoData(boolean hiddenProfile) {
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(hiddenProfile ? View.GONE : View.VISIBLE);
        binding.hiddenLayout.getRoot().setVisibility(hiddenProfile ? View.VISIBLE : View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable t) {
        // Only forwards the error. The visible layouts are left as they were.
        StringUtils.handleError(t);
    }

    @Override
    public void displayFullscreenLoading() {
        // Starts the fake progress that feeds receiveProgress and shows only the loading layout.
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.hiddenLayout.getRoot().setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        // All tabs share one refreshing state, whichever tab started the swipe.
        for (TabHolder tabHolder : tabHolders) {
            tabHolder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // The status bar and navigation bar both use the same dark color.
        return ActivityFeatures.begin()
                .statusBarColor(0xFF050206)
                .navigationColor(0xFF050206)
                .tabsColorDefault();
    }

    @Override
    public void receiveProgress(int progress) {
        // The progress value is treated as a percentage. For example, 45 is shown as text and
        // animates the bar to 0.45 over 1000 ms.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        binding.loadingProgress.changeProgressSmoothly(progress / 100f, 1000L);
    }

    @Override
    public void onWeaponClassClick(WeaponClassItem item) {
        FragmentActivity activity = requireActivity();
        String language = PreferenceUtils.getDeviceLanguage(activity);
        List<Item<WeaponClass>> menuItems = new ArrayList<>();
        // The first entry has a null id. Choosing it sets filteredWeaponClass to null, which
        // clears the filter.
        menuItems.add(new Item<>(null, getString(R.string.codmw_all_weapon_classes)));

        // The available classes are copied before sorting, so the item's own collection is not
        // reordered. The list is sorted by the name localized to the device language.
        List<WeaponClass> weaponClasses = new ArrayList<>(item.getAvailable());
        Collections.sort(weaponClasses, (c1, c2) -> c1.getLocalizedName(language).compareTo(c2.getLocalizedName(language)));
        for (WeaponClass weaponClass : weaponClasses) {
            menuItems.add(new Item<>(weaponClass, weaponClass.getLocalizedName(language)));
        }

        BottomSheetMenuDialog.create(activity, menuItems, R.string.codmw_choose_weapon_class, itemId -> {
            // The chosen id, a class or null, is stored before the presenter is notified, so the
            // filter is already in place when the weapons list is rebuilt.
            filteredWeaponClass = itemId.getId();
            presenter.fireWeaponFilterChanged();
        }, true).show();
    }

    @Override
    public void onSwitchGameClick(SwitchBannerItem item) {
        // Opens the stats of the other game linked by the banner, carrying the banner's section
        // (DEFAULT or MODES) into the GameStatsPlace.
        NavigatorHost.find(this).openPlace(new GameStatsPlace(userSlug, item.getGame())
                .setSection(item.getSection()));
    }

    @Override
    public void onWarzoneMatchClick(CoDMWMatch match) {
        // The match is opened with the user slug and this game's slug.
        NavigatorHost.find(this).openDirect(WarzoneMatchFragment.newInstance(userSlug, game.getSlug(), match));
    }

    /**
     * Holds one pager page: its inflated view, the swipe layout, and a RecyclerView whose adapter
     * starts with an empty list. The key ties the page to a TAB_ constant regardless of its
     * position.
     */
    static final class TabHolder {
        final int key;
        @StringRes
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final CoDMWStatiscticsAdapter adapter;

        TabHolder(int key, int title, View tabView, CoDMWStatiscticsAdapter.ActionListener actionListener) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
            swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            recyclerView = tabView.findViewById(R.id.recyclerView);
            adapter = new CoDMWStatiscticsAdapter(Collections.emptyList(), actionListener);
            recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The pager serves the prebuilt views kept in TabHolder, so a page's list and scroll state
     * stay in the holder while the page is off screen. The application context is stored because
     * it is used only for titles, and this avoids keeping the activity.
     */
    private static class Adapter extends PagerAdapter {
        final Context context;
        final List<TabHolder> holders;

        Adapter(Context context, List<TabHolder> holders) {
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
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The returned key is the view itself, which isViewFromObject compares by identity.
            TabHolder holder = holders.get(position);
            container.addView(holder.tabView);
            return holder.tabView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
