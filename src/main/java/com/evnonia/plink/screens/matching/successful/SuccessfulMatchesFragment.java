/*
 * Screen listing successful matches. It registers its presenter, connects a swipe-to-refresh list
 * with an empty view to the adapter, and opens a user's profile when a row is tapped. The refresh
 * spinner is on from view creation and turns off when the presenter delivers either a list or an
 * error; an error also empties the list.
 */
package com.evnonia.plink.screens.matching.successful;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.content.viewmodels.SuccessfulMatchesVM;
import com.evnonia.plink.databinding.FragmentSuccessMatchingBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.general.LoadingDialog;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SuccessfulMatchesFragment extends BaseMvpFragment implements ISuccessfulMatchesView,
        SuccessfulMatchesAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private FragmentSuccessMatchingBinding binding;
    private SuccessfulMatchesAdapter mAdapter;
    private SuccessfulMatchesPresenter mPresenter;
    private ILoadingView iLoadingView;

    @NonNull
    public static SuccessfulMatchesFragment newInstance() {
        Bundle args = new Bundle();
        SuccessfulMatchesFragment fragment = new SuccessfulMatchesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment in onCreate, not for each view, so the presenter's cached list
        // can be replayed when a new view attaches.
        mPresenter = registerPresenter(new SuccessfulMatchesPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSuccessMatchingBinding.inflate(inflater, container, false);

        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Loading is shown as a dialog through the parent fragment manager, not inside this
        // layout.
        iLoadingView = LoadingDialog.view(getParentFragmentManager());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Registers the view that the adapter's empty checks work with.
        binding.recyclerView.setEmptyView(binding.empty);
        mAdapter = new SuccessfulMatchesAdapter(new ArrayList<>());
        mAdapter.attachToRecyclerView(binding.recyclerView);
        mAdapter.setOnItemClickListener(this);
        binding.swipeContainer.setOnRefreshListener(this);
        // The spinner starts on because the presenter loads on first attach; showMatchingList or
        // showMatchingListError turns it off.
        binding.swipeContainer.setRefreshing(true);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding here releases the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // The dialog is shown only while the fragment is visible, but hiding always runs, so a
        // dialog shown earlier is dismissed.
        if (isVisible())
            iLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        iLoadingView.hideLoading();
    }

    @Override
    public void showMatchingList(List<SuccessfulMatchesVM> successfulMatches) {
        binding.swipeContainer.setRefreshing(false);
        mAdapter.changeDataSet(successfulMatches);
    }

    @Override
    public void showMatchingListError(Throwable error) {
        binding.swipeContainer.setRefreshing(false);
        // An error replaces the list with an empty one, so the empty view appears instead of stale
        // rows.
        mAdapter.changeDataSet(new ArrayList<>());
        StringUtils.handleError(error);
    }

    @Override
    public void onItemClick(SuccessfulMatchesVM item) {
        NavigatorHost.find(SuccessfulMatchesFragment.this).openPlace(new ProfilePlace(item.getFullUserVM().simplyfy()));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads every page through the presenter; the spinner stays on until the
        // result arrives.
        mPresenter.getMatching();
    }
}
