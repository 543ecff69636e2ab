/*
 * Hosts the matching-filter screen for one game, named by the slug that newInstance stores in the
 * arguments, and connects its presenter with the filter adapter. The presenter drives the display
 * through the IMatchingFilterView calls, and the apply, clear and back buttons call back into it.
 * When the user enables a filter that needs location while neither fine nor coarse permission is
 * granted, the fragment requests both and tells the presenter if both are refused. Back navigation
 * asks for confirmation while the presenter reports changes, offering to apply them or to leave.
 */
package com.evnonia.plink.screens.matching.filter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentMatchingFilterBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.pro.ProRequiredInfo;
import com.evnonia.plink.screens.pro.ProRequiredScreen;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.DividerItemDecoration;

import java.util.List;
import java.util.Map;

/**
 * Presents filters for matching
 */
public class MatchingFilterFragment extends BaseMvpFragment implements IMatchingFilterView, MatchingFilterAdapter.ActionListener, ProRequiredScreen, BackClickListener {

	private FragmentMatchingFilterBinding binding;
	private Navigator navigator;
	private ISettings settings;
	private MatchingFilterAdapter adapter;
	private MatchingFilterPresenter presenter;
	/**
	 * Registered in onCreate, as the Activity Result API requires registration before the fragment
	 * starts; unregistered in onDestroy.
	 */
	private ActivityResultLauncher<String[]> locationPermissionLauncher;

	/**
	 * Storing the slug in the arguments lets it survive re-creation of the fragment; onCreate
	 * reads it back.
	 */
	public static MatchingFilterFragment newInstance(String gameSlug) {
		Bundle args = new Bundle();
		args.putString("gameSlug", gameSlug);
		MatchingFilterFragment fragment = new MatchingFilterFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = SettingsInstance.get();
		// requireArguments throws if the fragment was created without a bundle from newInstance.
		presenter = registerPresenter(new MatchingFilterPresenter(requireArguments().getString("gameSlug")));
		locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
			// Failure is reported only when both permissions are denied, so a grant of coarse
			// location alone is accepted.
			if (!safelyBoolFromMap(Manifest.permission.ACCESS_FINE_LOCATION, result) && !safelyBoolFromMap(Manifest.permission.ACCESS_COARSE_LOCATION, result)) {
				Toast.makeText(requireActivity(), R.string.location_permission_rejected_message, Toast.LENGTH_LONG).show();
				presenter.fireLocationPermissionFailed();
			}
		});
	}

	/**
	 * A key that is missing or maps to null reads as false instead of unboxing null.
	 */
	private static boolean safelyBoolFromMap(@NonNull String key, Map<String, Boolean> result) {
		Boolean value = result.get(key);
		return value != null && value;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentMatchingFilterBinding.inflate(inflater, container, false);
		Context context = binding.getRoot().getContext();
		// A new adapter is made for each view, and this fragment receives its enable toggles and
		// lock taps.
		adapter = new MatchingFilterAdapter(settings);
		adapter.setLocationSwitchListener(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(context));
		binding.recyclerView.setNestedScrollingEnabled(false);
		binding.recyclerView.setAdapter(adapter);
		binding.apply.setOnClickListener(v -> presenter.applyFilters());
		binding.clearFilters.setOnClickListener(v -> presenter.clearFilters());
		binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Released here, so the show methods that use binding may run only while the view exists.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		locationPermissionLauncher.unregister();
		super.onDestroy();
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The navigator comes from the host activity and is later used to pop this screen.
		this.navigator = NavigatorHost.find((Activity) context);
	}

	@Override
	public void returnSuccess() {
		// A target fragment, if set, gets RESULT_OK with an empty intent before this screen is
		// popped.
		if (getTargetFragment() != null) {
			getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
		}
		navigator.pop();
	}

	@Override
	public void notifyFilterListChanged() {
		// A full rebind, for changes the presenter makes to models in the list the adapter already
		// holds.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showBottomBar(boolean visible) {
		binding.apply.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void enableApplyFilters(boolean visible) {
		binding.apply.setEnabled(visible);
	}

	@Override
	public void showFilters(UserGameVM game, List<BaseFilterVM<?>> filters) {
		adapter.setFilters(game, filters);
	}

	@Override
	public void showError(Throwable throwable) {
		StringUtils.handleError(throwable);
	}

	@Override
	public void showEmptyView(boolean visible) {
		binding.empty.setVisibility(visible ? View.VISIBLE : View.GONE);
		binding.recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	@Override
	public void displayLoading(boolean visible) {
		binding.loading.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onLockedClicked() {
		// The offer is made only when the host is a TabsActivity; elsewhere the tap does nothing.
		if (getActivity() instanceof TabsActivity) {
			((TabsActivity) requireActivity()).offerPayProAccount("premium_filter");
		}
	}

	@Override
	public void onFilterEnabled(BaseFilterVM<?> vm, boolean enabled) {
		// A request is made only when a location filter is being turned on and both permissions
		// are missing; turning a filter off never asks.
		if (vm.isLocationRequired()
				&& missingLocationPermission()
				&& enabled) {
			requestLocationPermission();
		}
	}

	private void requestLocationPermission() {
		// Below API 23 permissions are granted at install time, so no runtime request is made.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			locationPermissionLauncher.launch(new String[]{
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION,
			});
		}
	}

	/**
	 * True only when fine and coarse are both missing; either grant is enough.
	 */
	private boolean missingLocationPermission() {
		return ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public ProRequiredInfo getProRequiredInfo() {
		return new ProRequiredInfo(true)
				.setImage(R.drawable.img_soft_2_universal)
				.setButtonText(R.string.soft_2_trial_button)
				.setTitle(R.string.soft_2_filters_title);
	}

	@Override
	public boolean onBackPressed() {
		// When there are changes, a dialog either applies them through the presenter or pops the
		// screen without applying, and false is returned; otherwise true is returned.
		if (presenter.hasChanges()) {
			new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
					.setTitle(R.string.confirmation_title)
					.setMessage(R.string.matching_filters_back_confirmation)
					.setPositiveButton(R.string.apply, (dialog, which) -> {
						presenter.applyFilters();
					})
					.setNegativeButton(R.string.button_discard, (dialog, which) -> {
						navigator.pop();
					})
					.show();
			return false;
		}
		return true;
	}
}
