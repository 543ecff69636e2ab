/*
 * A screen that lists regions and lets the user pick one, acting as the view for
 * RegionalContentPresenter. onCreate registers the presenter. onCreateView builds the list with an
 * empty adapter, which the presenter fills later through showRegionalContent. A tap on a region
 * passes its type to the presenter. The back button and a successful change both close the screen
 * through finish, which pops the navigator.
 */
package com.evnonia.plink.screens.regional_content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.databinding.FragmentRegionalContentBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.general.LoadingDialog;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionalContentFragment extends BaseMvpFragment implements RegionalContentView, RegionalContentAdapter.ActionListener {

    private RegionalContentPresenter presenter;
    private RegionalContentAdapter adapter;

    private FragmentRegionalContentBinding binding;
    private ILoadingView iLoadingView;

    public static RegionalContentFragment newInstance() {
        RegionalContentFragment fragment = new RegionalContentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so rebuilding the view does not create a
        // new presenter.
        presenter = registerPresenter(new RegionalContentPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRegionalContentBinding.inflate(inflater, container, false);
        iLoadingView = LoadingDialog.view(getParentFragmentManager());
        // Starts empty; rows appear only once the presenter calls showRegionalContent.
        adapter = new RegionalContentAdapter(new ArrayList<>(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.buttonBack.setOnClickListener(view -> finish());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clears the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onRegionClick(RegionContent regionContent) {
        presenter.onRegionClick(regionContent.getType());
    }

    @Override
    public void showRegionalContent(List<RegionItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void showLoading() {
        // The dialog is shown only while the fragment is visible, but hideLoading has no such
        // check, so hiding is always attempted.
        if (isVisible()) iLoadingView.showLoading();
    }

    @Override
    public void hideLoading() {
        iLoadingView.hideLoading();
    }

    @Override
    public void finish() {
        NavigatorHost.find(this).pop();
    }
}
