/*
 * Hosts the stats comparison screen. It reads a game and a user slug from its arguments, hands
 * them to a presenter created in onCreate, and renders what the presenter pushes back through
 * IStatsCompareView. The binding and adapter are rebuilt in each onCreateView, while the presenter
 * stays for the fragment's lifetime, so data loaded earlier can be shown again on a new view.
 * Pull-to-refresh and the back button are the listeners set here. An error that arrives before
 * anything was loaded closes the screen.
 */
package com.evnonia.plink.screens.stata.compare;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.content.ComparedStats;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStatsCompareBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class StatsCompareFragment extends BaseMvpFragment implements IStatsCompareView, ICustomStatusNaviColorize {

    private static final String ARG_USER_SLUG = "userSlug";
    private static final String ARG_GAME = "game";

    /**
     * Arguments have to be set here, because onCreate reads both keys through requireArguments,
     * which throws when a fragment has no arguments.
     */
    public static StatsCompareFragment newInstance(SimpleGameVM game, String userSlug) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_USER_SLUG, userSlug);
        bundle.putParcelable(ARG_GAME, game);

        StatsCompareFragment host = new StatsCompareFragment();
        host.setArguments(bundle);
        return host;
    }

    private StatsCompareAdapter adapter;
    private FragmentStatsCompareBinding binding;
    private StatsComparePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleGameVM game = requireArguments().getParcelable(ARG_GAME);
        // Built in onCreate rather than onCreateView, so one presenter, and the request its
        // constructor starts at once, belongs to each fragment instance.
        presenter = registerPresenter(new StatsComparePresenter(game, requireArguments().getString(ARG_USER_SLUG), new DefaultComponentProvider()));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStatsCompareBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> goBack());
        Context context = binding.getRoot().getContext();

        // Starts empty; rows arrive once the presenter calls displayStats.
        adapter = new StatsCompareAdapter(new ArrayList<>(0));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        return binding.getRoot();
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onDestroyView() {
        // Dropped so the destroyed view hierarchy is not held. The display methods below
        // dereference binding, so they assume a live view.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayLoading(boolean isLoading) {
        binding.swipeRefresh.setRefreshing(isLoading);
    }

    @Override
    public void closeCauseError(Throwable throwable) {
        // The error is reported before popping, while the screen still exists.
        showError(throwable);
        goBack();
    }

    @Override
    public void displayStats(@NonNull ComparedStats comparedStats) {
        // One header row followed by one row per value, in the order getValues returns them; for
        // example, three values give four rows.
        List<StatsCompareAdapter.Item> items = new ArrayList<>();
        items.add(new StatsCompareAdapter.HeaderItem(comparedStats));
        for (ComparedStats.Value value : comparedStats.getValues()) {
            items.add(new StatsCompareAdapter.ValueItem(value));
        }
        adapter.setItems(items);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // Status bar and navigation bar share the same color, 0xFF0F1923.
        return ActivityFeatures.begin()
                .statusBarColor(0xFF0F1923)
                .navigationColor(0xFF0F1923)
                .tabsColorDefault();
    }
}
