/*
 * Hosts the country picker screen. It creates a SelectCountryPresenter, forwards search text,
 * pull-to-refresh and country taps to it, and applies the presenter's callbacks to the binding. A
 * search bar tracked by searchNow opens with the keyboard and closes on cancel or back, clearing
 * its text. The binding exists only between onCreateView and onDestroyView, and the view methods
 * dereference it directly, so they need a created view.
 */
package com.evnonia.plink.screens.settings.country;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.databinding.FragmentCountryBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class SelectCountryFragment extends BaseMvpFragment
        implements ISelectCountryView, CountriesAdapter.ActionListener, BackClickListener {

    private SelectCountryPresenter presenter;
    private FragmentCountryBinding binding;

    private CountriesAdapter countriesAdapter;

    /**
     * True while the search bar is shown; it drives syncSearchViewsVisibility and onBackPressed.
     */
    private boolean searchNow;

    /**
     * Held in a field so onDestroyView can remove this same watcher; every edit refilters through
     * the presenter, which onCreate creates before this watcher is attached.
     */
    private final TextWatcherAdapter watcherAdapter = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.fireQueryEdited(s);
        }
    };

    public static SelectCountryFragment newInstance() {
        Bundle arguments = new Bundle();
        SelectCountryFragment fragment = new SelectCountryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new SelectCountryPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCountryBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> goBack());
        binding.buttonSearch.setOnClickListener(v -> onSearchClick());
        binding.buttonSearchCancel.setOnClickListener(v -> onSearchCancelClick());


        // The fragment is the adapter's ActionListener, so row taps arrive in onCountrySelected.
        countriesAdapter = new CountriesAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(countriesAdapter);

        binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
        binding.searchEditText.addTextChangedListener(watcherAdapter);

        return binding.getRoot();
    }

    private void cancelSearch() {
        UiUtil.hideKeyboard(requireActivity());
        // Clearing the text fires the watcher with empty text, and that filter matches every name
        // again.
        binding.searchEditText.setText(null);
        searchNow = false;
        syncSearchViewsVisibility();
    }

    @Override
    public boolean onBackPressed() {
        if (searchNow) {
            cancelSearch();
            // Back closes an open search first; true is returned only when no search was open.
            return false;
        }
        return true;
    }

    private void syncSearchViewsVisibility() {
        binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
    }

    private void onSearchClick() {
        searchNow = true;
        syncSearchViewsVisibility();
        binding.searchEditText.requestFocus();
        // Focus is requested before the keyboard is shown so typing goes into the search field.
        UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
    }

    private void onSearchCancelClick() {
        cancelSearch();
    }

    @Override
    public void onDestroyView() {
        // Removes the watcher before dropping the binding so the old EditText stops forwarding
        // edits.
        binding.searchEditText.removeTextChangedListener(watcherAdapter);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void displayLoading(boolean loading) {
        binding.swipeRefreshLayout.setRefreshing(loading);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displaySaving(boolean saving) {
        binding.loadingLayout.setVisibility(saving ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayCountries(Country selectedCountry, List<Country> countries) {
        // Passes the presenter's list straight to the adapter; a null selectedCountry drops the
        // selected row.
        countriesAdapter.setCountries(countries, selectedCountry);
    }

    @Override
    public void onCountrySelected(Country country) {
        // The keyboard is hidden before the save starts; a null country clears the country on the
        // profile.
        UiUtil.hideKeyboard(requireActivity());
        presenter.fireCountrySelected(country);
    }


}
