/*
 * Shows one user's achievements for one game: a progress bar and a summary line above a list
 * grouped into unlocked and locked sections. Both slugs travel in the argument bundle to the
 * presenter created in onCreate. The presenter then drives the screen through displayLoading,
 * displayData and closeCauseError, which use the views found in onCreateView.
 */
package com.evnonia.plink.screens.stata.universal.ach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.UnlocableAchievement;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.universal.AchievementsList;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.HorizontalProgressView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementsFragment extends BaseMvpFragment implements IAchievementsView {

    private TextView progressText;
    private HorizontalProgressView progress;
    private ProgressBar loading;

    private AchievementsPresenter presenter;
    private AchievementsAdapter adapter;

    /**
     * Stores both slugs under the keys onCreate reads back. The framework keeps these arguments
     * when it recreates the fragment.
     */
    @NonNull
    public static AchievementsFragment newInstance(@NonNull String userSlug, @NonNull String gameSlug) {
        Bundle args = new Bundle(2);
        args.putString("userSlug", userSlug);
        args.putString("gameSlug", gameSlug);

        AchievementsFragment fragment = new AchievementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter's constructor starts the request at once, so loading begins before this
        // fragment has a view.
        presenter = registerPresenter(new AchievementsPresenter(
                requireArguments().getString("userSlug"),
                requireArguments().getString("gameSlug")));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_universal_stats_ach, container, false);

        root.findViewById(R.id.buttonBack).setOnClickListener(v -> requireActivity().onBackPressed());

        progress = root.findViewById(R.id.progress);
        loading = root.findViewById(R.id.loading);
        progressText = root.findViewById(R.id.progressText);
        // Starts empty; displayData later replaces the whole list.
        adapter = new AchievementsAdapter(Collections.emptyList());

        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void displayLoading(boolean loading) {
        this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayData(AchievementsList data) {
        if (data.getTotal() > 0) {
            // Ratio in the range 0 to 1 for the bar, multiplied by 100 for the text. For example,
            // 3 unlocked of 4 gives 0.75 on the bar and passes 75.0 to formatPercents.
            double percents = data.getUnlocked() / (double) data.getTotal();
            progress.setProgress((float) percents);
            progressText.setText(getString(R.string.universal_stats_all_achievements_progress,
                    data.getUnlocked(), data.getTotal(), Utils.formatPercents(requireActivity(), percents * 100)));
        } else {
            // A zero total skips the division, which would give NaN for 0/0, and shows the loading
            // text instead.
            progress.setProgress(0);
            progressText.setText(R.string.loading);
        }

        List<AchievementsAdapter.Item> items = new ArrayList<>();

        // A header is inserted whenever the unlocked state changes between consecutive achievements
        Boolean flag = null;
        // Sections follow the order the list already has. Unlocked, unlocked, locked becomes:
        // unlocked header, two rows, locked header, one row. An interleaved order would repeat
        // headers, and an empty list produces no rows.
        for (UnlocableAchievement achievement : data.getAchievements()) {
            if (flag == null || flag != achievement.isUnlocked()) {
                flag = achievement.isUnlocked();
                if (flag) {
                    items.add(new AchievementsAdapter.HeaderItem(R.string.achievements_unlocked_title));
                } else {
                    items.add(new AchievementsAdapter.HeaderItem(R.string.achievements_locked_title));
                }
            }

            items.add(new AchievementsAdapter.AchievementItem(achievement));
        }

        adapter.setData(items);
    }

    @Override
    public void closeCauseError(Throwable t) {
        // Reports the error, then leaves the screen by popping the back stack.
        StringUtils.handleError(t);
        requireFragmentManager().popBackStack();
    }
}
