/*
 * Shows one user's statistics for a game in two pager tabs, an overview and a list of matches, and
 * draws whatever state the presenter pushes through the view interface. onCreate builds the
 * presenter from the arguments that newInstance stores. onCreateView builds the tab holders, wires
 * the refresh, retry and teammates clicks to the presenter, and registers for fake progress ticks.
 * The display methods switch between the loading, empty and pager layouts, and displayData turns
 * the statistics into item lists for each tab's adapter. The progress handler starts with
 * full-screen loading, stops when data or the empty state arrives, and is released with the
 * fragment.
 */
package com.evnonia.plink.screens.stata.tft;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStatisticsTftBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TftStatisticsFragment extends BaseStatisticsFragment implements ICustomStatusNaviColorize, ITftView, FakeProgressHandler.Receiver {

    private static final int TAB_OVERVIEW = 0;
    private static final int TAB_MATCHES = 1;

    /**
     * The "game" and "userSlug" keys must match the ones onCreate reads back through
     * requireArguments.
     */
    public static TftStatisticsFragment newInstance(String userSlug, SimpleGameVM game) {
        Bundle args = new Bundle();
        args.putParcelable("game", game);
        args.putString("userSlug", userSlug);
        TftStatisticsFragment fragment = new TftStatisticsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TftStatisticsPresenter presenter;
    private FragmentStatisticsTftBinding binding;
    private List<TabHolder> tabHolders;
    private FakeProgressHandler fakeProgressHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is created here rather than in onCreateView, so it survives view recreation
        // until onDestroy releases it.
        fakeProgressHandler = new FakeProgressHandler();
        // The presenter's constructor starts the statistics request, so loading begins here,
        // before any view exists.
        presenter = registerPresenter(new TftStatisticsPresenter(requireArguments().getParcelable("game"),
                requireArguments().getString("userSlug")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStatisticsTftBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // The holders are rebuilt on every view creation, and both tabs inflate the same content
        // layout, each getting its own refresh layout, list and adapter.
        tabHolders = new ArrayList<>();
        tabHolders.add(new TabHolder(TAB_OVERVIEW,
                R.string.tft_tab_overview_title,
                inflater.inflate(R.layout.fragment_codmw_tab_content, binding.viewPager, false)));
        tabHolders.add(new TabHolder(TAB_MATCHES,
                R.string.tft_tab_matches_title,
                inflater.inflate(R.layout.fragment_codmw_tab_content, binding.viewPager, false)));
        for (TabHolder holder : tabHolders) {
            // A pull on either tab goes to the same presenter call, which does nothing while a
            // load is still running.
            holder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        }
        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireRefresh());
        binding.teammatesCounter.setOnClickListener(v -> presenter.fireTeammatesClick());
        // The fragment registers only while a view exists, because receiveProgress writes into the
        // binding.
        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before the binding is cleared, so no progress tick reaches a null
        // binding.
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        fakeProgressHandler.release();
        super.onDestroy();
    }

    @Override
    public void displayNoData() {
        // The empty layout replaces both the loading layout and the pager.
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable e) {
        // Errors are passed to StringUtils.handleError, and the layouts stay as they are.
        StringUtils.handleError(e);
    }

    @Override
    public void displayFullscreenLoading() {
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayRefreshing(boolean b) {
        // The indicator is set on both tabs so that whichever tab is visible shows it.
        for (TabHolder holder : tabHolders) {
            holder.swipeRefreshLayout.setRefreshing(b);
        }
    }

    @Override
    public void displayData(TftStatistics data) {
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);
        // The overview tab holds a header, a match summary and an optional chart, three items at
        // most.
        List<Item> items = new ArrayList<>(3);
        items.add(new HeaderItem(data.getAvatar(), data.getUsername(), data.getLeague()));
        items.add(new MatchesItem(data.getMatches()));
        // The chart needs a league with at least two graph points; with one point, the overview
        // shows only the header and the match summary.
        if (data.getLeague() != null && data.getLeague().getGraph() != null && data.getLeague().getGraph().size() >= 2) {
            items.add(new ChartItem(data.getLeague().getTier(),
                    data.getLeague().getImage(),
                    data.getLeague().getGraph()));
        }
        getTabHolder(TAB_OVERVIEW).adapter.setItems(items);

        List<Item> matches = new ArrayList<>();
        for (TftStatistics.Match match : data.getMatches()) {
            // The first flag is true only for the first match, because the list is still empty
            // when that item is built; with three matches this gives (true, 3), (false, 3),
            // (false, 3).
            matches.add(new MatchItem(matches.isEmpty(), data.getMatches().size(), match));
        }
        getTabHolder(TAB_MATCHES).adapter.setItems(matches);
    }

    private TabHolder getTabHolder(int tab) {
        // Tabs are found by their key, not by pager position, and an unknown key throws
        // IllegalArgumentException.
        for (TabHolder tabHolder : tabHolders)
            if (tabHolder.key == tab)
                return tabHolder;
        throw new IllegalArgumentException();
    }

    @Override
    public void displayTeammates(List<SimpleUser> users) {
        // The counter shows only when there is at least one teammate, and INVISIBLE keeps its
        // space in the layout.
        binding.teammatesCounter.setVisibility(users.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setCount(users.size());
    }

    @Override
    public void showTeammatesList(List<SimpleUser> users) {
        Utils.createTeammatesDialog(requireActivity(), users, true, this).show();
    }

    @Override
    public void receiveProgress(int progress) {
        // Progress is a percentage: 40 gives the formatted text and moves the bar smoothly to 0.4
        // over 1000 ms.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, progress));
        binding.loadingProgress.changeProgressSmoothly(progress / 100f, 1000L);
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(0xFF1A232B)
                .navigationColor(0xFF1A232B)
                .tabsColorDefault();
    }

    /**
     * Binds one tab's inflated view: key is what getTabHolder looks up, title is the string
     * resource the pager shows, and the adapter starts empty until displayData fills it.
     */
    static final class TabHolder {
        final int key;
        final int title;
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final RecyclerView recyclerView;
        final TftStatisticsAdapter adapter;

        TabHolder(int key, int title, View tabView) {
            this.key = key;
            this.title = title;
            this.tabView = tabView;
            swipeRefreshLayout = tabView.findViewById(R.id.swipeRefreshLayout);
            recyclerView = tabView.findViewById(R.id.recyclerView);
            adapter = new TftStatisticsAdapter(Collections.emptyList());
            recyclerView.setLayoutManager(new LinearLayoutManager(tabView.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Serves the prebuilt tab views, so pages are never inflated here; instantiateItem attaches
     * the holder's existing view and destroyItem detaches it. The application context is kept in
     * place of the activity that is passed in.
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
            View view = holders.get(position).tabView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, so identity comparison is enough.
            return view == object;
        }
    }
}
