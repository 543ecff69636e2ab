/*
 * Shows one user's stats for one game on three swipeable tabs, each a pull-to-refresh list, and
 * passes user actions to a presenter built in onCreate from the "game" and "userSlug" arguments
 * that newInstance stores. The presenter drives the screen through the view methods.
 * displayFullscreenLoading starts a fake progress counter whose ticks arrive in receiveProgress.
 * displayData or displayNoData stops it and picks which of the loading, empty and pager layouts is
 * visible. The binding and the tab holders are created in onCreateView and the binding is cleared
 * in onDestroyView, while the presenter and the progress handler belong to the fragment instance
 * itself.
 */
package com.evnonia.plink.screens.stata.division;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Division2StatVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentDivisionStatisticsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DivisionStatisticsFragment extends BaseStatisticsFragment implements IDivisionStatisticsView, ICustomStatusNaviColorize,
        FakeProgressHandler.Receiver, IGameStatisticsFragment {

    private DivisionStatisticsPresenter presenter;
    /**
     * Lives as long as the fragment, but this fragment is registered as its receiver only between
     * onCreateView and onDestroyView, in step with the binding that receiveProgress writes to.
     */
    private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
    private FragmentDivisionStatisticsBinding binding;
    /**
     * Index 0 gets the MainData and OverviewProgression cards, index 1 the PvE cards and index 2
     * the dark zone cards, in the order displayData fills them and Adapter titles them.
     */
    private TabHolder[] tabHolders;

    /**
     * The keys "game" and "userSlug" must match the ones onCreate reads, because the arguments
     * bundle is the only way the presenter's inputs reach a recreated fragment.
     */
    public static DivisionStatisticsFragment newInstance(String user, SimpleGameVM game) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("game", game);
        bundle.putString("userSlug", user);
        DivisionStatisticsFragment fragment = new DivisionStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor fires the first stats request at once, before any view
        // exists, so the screen's first state comes from onViewAttached rather than from this
        // call.
        presenter = registerPresenter(new DivisionStatisticsPresenter( (SimpleGameVM) requireArguments().getParcelable("game"),
                requireArguments().getString("userSlug")) );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDivisionStatisticsBinding.inflate(inflater, container, false);

        // All three tabs inflate the same layout, each with its own adapter and swipe layout, and
        // they are not attached here because Adapter.instantiateItem adds them to the pager.
        tabHolders = new TabHolder[3];
        tabHolders[0] = new TabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false));
        tabHolders[1] = new TabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false));
        tabHolders[2] = new TabHolder(inflater.inflate(R.layout.tab_default_stats, binding.viewPager, false));
        for(TabHolder tabHolder : tabHolders) {
            // Each tab's pull gesture goes to fireRefresh, which the presenter ignores while a
            // load is already running.
            tabHolder.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        }

        Adapter adapter = new Adapter(requireActivity(), tabHolders);
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager takes the tab labels from Adapter.getPageTitle, so the adapter must
        // be set first.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.buttonTryAgain.setOnClickListener(v -> presenter.fireRefresh());
        binding.teammatesLayout.setOnClickListener(v -> presenter.fireTeammatesClick());
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        fakeProgressHandler.registerReceiver(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        fakeProgressHandler.unregisterReceiver(this);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayData(Division2StatVM statisticsVM) {
        // Stops the fake counter started by displayFullscreenLoading before the loader is hidden,
        // so no more ticks update the hidden progress text.
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.VISIBLE);

        {
            List<DivisionItem> items = new ArrayList<>();
            // Each time is multiplied by 1000 in long arithmetic, so 3600 becomes 3600000.
            items.add(new DarkZone(statisticsVM.getLevelDz(), statisticsVM.getTimeplayedDz() * 1000L,
                    statisticsVM.getTimeplayedRogue() * 1000L,
                    statisticsVM.getMaxtimeRogue() * 1000L,
                    statisticsVM.getKillsPvpElitebosses()));
            // pve=false marks these as dark zone kill counts, shown on the same tab as the
            // DarkZone card.
            items.add(new EnemyBreakup(false,
                            statisticsVM.getKillsPveDzTruesons(),
                            statisticsVM.getKillsPveDzHyenas(),
                            statisticsVM.getKillsPveDzOutcasts(),
                            statisticsVM.getKillsPveDzBlacktusk()));
            // setItems replaces the tab's whole list, so each refresh rebuilds every card from the
            // new model instead of merging.
            tabHolders[2].adapter.setItems(items);
        }
        {
            List<DivisionItem> items = new ArrayList<>();
            items.add(new PveProgression(statisticsVM.getGearscore(), statisticsVM.getKillsElite(),
                    statisticsVM.getXpOw(), statisticsVM.getKillsPvpNamedbosses()));
            items.add(new EnemyBreakup(true,
                    statisticsVM.getKillsPveTruesons(),
                    statisticsVM.getKillsPveHyenas(),
                    statisticsVM.getKillsPveOutcasts(),
                    statisticsVM.getKillsPveBlacktusk()));
            tabHolders[1].adapter.setItems(items);
        }
        {
            List<DivisionItem> items = new ArrayList<>();
            // Multiplying by 1000L keeps a large total in long: 3,000,000 becomes 3,000,000,000,
            // which would overflow int.
            items.add(new MainData(statisticsVM.getAvatar(), statisticsVM.getName(), statisticsVM.getPlatform(),
                    statisticsVM.getTimeplayedTotal() * 1000L, statisticsVM.geteCredits(), statisticsVM.getGearscore(),
                    statisticsVM.getLevelPve(), statisticsVM.getLevelDz()));
            items.add(new OverviewProgression(statisticsVM.getLevelPve(), statisticsVM.getKillsPvp(),
                    statisticsVM.getKillsNpc(), statisticsVM.getHeadshots(), statisticsVM.getLooted()));
            tabHolders[0].adapter.setItems(items);
        }
    }

    @Override
    public void displayTeammates(List<SimpleUser> users) {
        int teammatesCount = users.size();
        // INVISIBLE rather than GONE keeps the teammates area's space when the count is 0, so the
        // layout does not shift when teammates arrive.
        binding.teammatesLayout.setVisibility(teammatesCount > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.teammatesCounter.setText(OtherUtils.sizeLess100(teammatesCount));
    }

    @Override
    public void showTeammatesList(List<SimpleUser> teammatesList) {
        // A new dialog is built on each click from the list the presenter passes, which is empty
        // until teammates have loaded.
        Utils.createTeammatesDialog(requireActivity(), teammatesList, true, this).show();
    }

    @Override
    public void displayNoData() {
        fakeProgressHandler.stop();
        binding.emptyLayout.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayError(Throwable throwable) {
        // Only reports the error and changes no layout visibility; the presenter follows it with
        // displayNoData or displayRefreshing(false) as needed.
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayFullscreenLoading() {
        fakeProgressHandler.start();
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
    }

    @Override
    public void receiveProgress(int fakeProgress) {
        // The tick is a percentage: 40 sets the text through formatted_percentage and animates the
        // bar to 0.4 over 1000 ms.
        binding.loadingProgressText.setText(getString(R.string.formatted_percentage, fakeProgress));
        binding.loadingProgress.changeProgressSmoothly( fakeProgress / 100f, 1000L);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        // The spinners of all three tabs switch together, whichever tab started the refresh.
        for(TabHolder tabHolder : tabHolders) {
            tabHolder.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColorResource(R.color.division_status_color)
                .navigationColorResource(R.color.division_navigation_color)
                .tabsColorDefault();
    }

    /**
     * Holds one tab's prebuilt view and its list; the adapter starts with an empty list and shows
     * nothing until displayData calls setItems.
     */
    static final class TabHolder {
        final View tabView;
        final SwipeRefreshLayout swipeRefreshLayout;
        final DivisionStatisticsAdapter adapter;
        final RecyclerView recyclerView;

        TabHolder(View view){
            this.tabView = view;
            swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
            adapter = new DivisionStatisticsAdapter(Collections.emptyList());
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Serves the three prebuilt tab views instead of inflating pages. instantiateItem adds a
     * holder's view and returns that same view, and destroyItem removes it. The same view can
     * therefore be added again when the page comes back, and isViewFromObject can compare by
     * identity.
     */
    private static class Adapter extends PagerAdapter {

        final Context context;
        final TabHolder[] holders;

        Adapter(Context context, TabHolder[] holders) {
            // Only the application context is kept, and it is used only to read the tab titles.
            this.context = context.getApplicationContext();
            this.holders = holders;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return context.getString(R.string.division_tab_1_title);
                case 1:
                    return context.getString(R.string.division_tab_2_title);
                case 2:
                    return context.getString(R.string.division_tab_3_title);
                default:
                    // Only positions 0 to 2 exist, matching getCount and the tabHolders array.
                    throw new IllegalStateException();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = holders[position].tabView;
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView( (View) object);
        }

        @Override
        public int getCount() {
            // Must equal the length of tabHolders and the number of cases in getPageTitle.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
