/*
 * Shows a game's statistics tree as a list, one level at a time, under a header with the game's
 * name, picture and logo. The StataPresenter, built in onCreate from the fragment arguments,
 * pushes levels into displayData. Tapping a row with children goes through onItemClick to the
 * presenter, and back presses step up again through onBackPressed. Pull-to-refresh and a
 * successful ID entry both trigger a refetch. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.evnonia.plink.screens.stata;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStataBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.stata.bloodhunt.BloodhuntIdFragment;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.DividerItemDecoration;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.Collections;

public class StataFragment extends BaseMvpFragment implements IStataView, GameDataAdapter.ActionListener, BackClickListener {

    /**
     * Request key passed to BloodhuntIdFragment when opening it, and used here to listen for its
     * result.
     */
    private static final String ENTER_NAME_KEY = "plink.gg.ENTER_BLOODHUNT_ID";

    private StataPresenter presenter;
    private LinearLayoutManager linearLayoutManager;

    private GameDataAdapter mAdapter;
    private FragmentStataBinding binding;

    /**
     * The game is stored whole as a Parcelable and its slug separately, and onCreate reads both.
     */
    public static StataFragment newInstance(String userSlug, SimpleGameVM game) {
        StataFragment fragment = new StataFragment();
        Bundle args = new Bundle();
        args.putString("userSlug", userSlug);
        args.putString("gameSlug", game.getSlug());
        args.putParcelable("game", game);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SimpleGameVM game = requireArguments().getParcelable("game");
        final String userSlug = requireArguments().getString("userSlug");
        final String gameSlug = requireArguments().getString("gameSlug");
        presenter = registerPresenter(new StataPresenter(userSlug, gameSlug, game));

        // Registered on the parent manager with this fragment as lifecycle owner; a result whose
        // "success" flag is true makes the presenter refetch.
        getParentFragmentManager().setFragmentResultListener(
                ENTER_NAME_KEY,
                this,
                (requestKey, result) -> {
                    if (result.getBoolean("success")) {
                        presenter.fireUsernameResolved();
                    }
                }
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentStataBinding.inflate(inflater, container, false);

        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());

        linearLayoutManager = new LinearLayoutManager(requireActivity());

        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext()));
        // The adapter starts empty; rows arrive when the presenter calls displayData.
        mAdapter = new GameDataAdapter(Collections.emptyList(), this);
        binding.recyclerView.setAdapter(mAdapter);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.buttonSimpleMatching.setOnClickListener(v -> presenter.fireMatchingClick());

        return binding.getRoot();
    }

    @Override
    public void showBloodHuntIdRequired(String gameSlug) {
        NavigatorHost
                .find(this)
                .openDirect(BloodhuntIdFragment.newInstance(gameSlug, false, ENTER_NAME_KEY));
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayGameInfo(String name, String logoUrl, String pictureUrl) {
        binding.tvGameTitle.setText(name);
        PicassoInstance
                .get()
                .load(pictureUrl)
                .placeholder(R.drawable.ic_game_placeholder)
                .error(R.drawable.ic_game_placeholder)
                .into(binding.picture);
        ViewUtils.displayAvatar(binding.logo, logoUrl, new RoundTransformation());
    }

    @Override
    public void onItemClick(GameDataVM.Entry entry) {
        // The scroll position is captured before leaving the level, so going back can restore it.
        final Parcelable scrollState = linearLayoutManager.onSaveInstanceState();
        presenter.fireItemClick(entry, scrollState);
    }

    @Override
    public void showHiddenStat() {
        binding.hiddenLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void displayData(String slug, GameDataVM.Entry data, Object scrollState, boolean mine) {
        binding.hiddenLayout.setVisibility(View.GONE);

        // A level counts as empty only when it has no child entries and no key, which is how the
        // root level looks when no data arrived.
        final boolean empty = OtherUtils.isEmpty(data.getEntries()) && OtherUtils.isEmpty(data.getKey());
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // On one's own profile the empty image gives way to the offer-to-match layout; for other
        // users it is the reverse.
        binding.emptyImage.setVisibility(mine ? View.GONE : View.VISIBLE);
        binding.offerMatchingLayout.setVisibility(mine ? View.VISIBLE : View.GONE);
        if (empty) {
            // One specific game slug gets its own empty-stat text; all others share the default.
            binding.emptyText.setText(
                    "e010ebcd-58f7-4a41-b3de-3aed48213e5d".equals(slug) ? R.string.wow_empty_stat : R.string.empty_stat
            );
        }

        mAdapter.setItems(OtherUtils.listEmptyIfNull(data.getEntries(), false));

        // Child levels use their entry's key as the title; the root, whose key is empty, falls
        // back to the generic statistics title.
        if (OtherUtils.nonEmpty(data.getKey())) {
            binding.toolbarTitle.setText(data.getKey());
        } else {
            binding.toolbarTitle.setText(R.string.statistic);
        }

        // The presenter passes a saved state only when stepping back, so newly opened levels start
        // at the top.
        if (scrollState != null) {
            linearLayoutManager.onRestoreInstanceState((Parcelable) scrollState);
        } else {
            linearLayoutManager.scrollToPosition(0);
        }
    }

    @Override
    public void displayError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        // While loading, the hidden and empty notices are cleared; displayData or showHiddenStat
        // set them again once a result arrives.
        if (refreshing) {
            binding.hiddenLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void openMatching(SimpleGameVM game) {
        NavigatorHost.find(this).openPlace(new MatchingCardsPlace(game.getSlug()));
    }

    @Override
    public boolean onBackPressed() {
        return presenter.fireBackClick();
    }
}
