/*
 * Prompts the user to re-sync a linked platform account. The platform and account slug come in as
 * arguments, and the attention, title and message texts are filled with the platform's display
 * name. "Later" and back both leave the screen. "Sync" removes this screen and opens a sync place
 * for the same platform, passing the slug so that flow relinks the existing account instead of
 * adding a new one.
 */
package com.evnonia.plink.screens.platforms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentPlatformUpgradeBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.SyncPlatformPlace;

public class UpgdateLinkFragment extends BaseMvpFragment {
	private GameSystem system;
	private String accountSlug;
	private FragmentPlatformUpgradeBinding binding;

	/**
	 * Use this factory: onCreate expects both keys it stores.
	 */
	public static UpgdateLinkFragment newInstance(GameSystem system, String slug) {

		Bundle args = new Bundle();
		args.putSerializable("system", system);
		args.putString("accountSlug", slug);

		UpgdateLinkFragment fragment = new UpgdateLinkFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requireArguments throws if the fragment was created without arguments. The keys must
		// match those written in newInstance.
		system = (GameSystem) requireArguments().getSerializable("system");
		accountSlug = requireArguments().getString("accountSlug");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentPlatformUpgradeBinding.inflate(inflater, container, false);

		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
		binding.attention.setText(getString(R.string.resync_platform_attention, system.getDisplayName()));
		binding.title.setText(getString(R.string.resync_platform_title, system.getDisplayName()));
		binding.message.setText(getString(R.string.resync_platform_message, system.getDisplayName()));
		binding.icon.setImageResource(system.getIcon72());
		binding.buttonSync.setOnClickListener(v -> onSyncClick());
		binding.buttonLater.setOnClickListener(v -> onLaterClick());

		return binding.getRoot();
	}

	private void onLaterClick() {
		NavigatorHost.find(this).pop();
	}

	private void onSyncClick() {
		Navigator navigator = NavigatorHost.find(this);
		// Pops this prompt before opening the sync place, so the prompt is no longer on the stack
		// beneath it.
		navigator.pop();
		navigator
			.openPlace(
				new SyncPlatformPlace(system)
					.setRelinkSlug(accountSlug)
			);
	}

	@Override
	public void onDestroyView() {
		// The fragment can outlive its view, so the binding is cleared here to stop it from
		// holding old views.
		binding = null;
		super.onDestroyView();
	}
}
