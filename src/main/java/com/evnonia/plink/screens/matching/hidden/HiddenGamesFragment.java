/*
 * Screen that lists games the user has hidden from matching, with pull-to-refresh and a return
 * button per game. The fragment only renders. It forwards refresh and return taps to
 * HiddenGamesPresenter and gets back games, refresh state, errors and removals through
 * IHiddenGamesView. The adapter starts empty and is later given the presenter's own list. So when
 * the presenter deletes an entry, the fragment only has to announce the removal, shifted past the
 * header.
 */
package com.evnonia.plink.screens.matching.hidden;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentHiddenGamesBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class HiddenGamesFragment extends BaseMvpFragment implements IHiddenGamesView ,HiddenGamesAdapter.ActionListener{

    private FragmentHiddenGamesBinding binding;
    private HiddenGamesAdapter gamesAdapter;
    private HiddenGamesPresenter presenter;


    public static HiddenGamesFragment newInstance() {
        Bundle args = new Bundle();
        HiddenGamesFragment fragment = new HiddenGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics event fires only on first creation, not when the fragment is recreated
        // from saved state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logHiddenGames();
        }
        presenter = registerPresenter(new HiddenGamesPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHiddenGamesBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        // Starts empty until the presenter delivers games.
        gamesAdapter = new HiddenGamesAdapter(Collections.emptyList(), this);

        Drawable divider = AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_divider);

        // If the drawable does not resolve, the list is shown without dividers.
        if (divider != null) {
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(requireActivity(), 1, 1)
                            .addRule(new DividerItemDecoration.IfNext(HiddenGamesAdapter.VTYPE_GAME));
            dividerItemDecoration.setDrawable(divider);
            binding.recyclerView.addItemDecoration(dividerItemDecoration);
        }


        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(gamesAdapter);

        // Refresh gestures go to the presenter, which ignores them while a load is running.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped with the view hierarchy, and displayRefrshing dereferences it, so
        // it needs a live view.
        this.binding = null;
        super.onDestroyView();
    }


    @Override
    public void notifyGameRemoved(int index) {
        // Shift by one for the header row
        gamesAdapter.notifyItemRemoved(index + 1);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void displayRefrshing(boolean is) {
        binding.swipeRefreshLayout.setRefreshing(is);
    }

    @Override
    public void displayGames(List<UserGameVM> items) {
        // This receives the presenter's list object itself, which later removals change in place.
        gamesAdapter.setItems(items);
    }


    @Override
    public void onReturnClick(UserGameVM vm) {
        presenter.fireReturnClick(vm);
    }
}
