/*
 * Links or refreshes an account from a profile screenshot. The upload button logs an analytics
 * event and opens the CropImage image chooser. The picked Uri goes to StandoffSyncPresenter
 * directly or, when reading it needs READ_EXTERNAL_STORAGE, only after that permission is granted.
 * The "updating" argument tells the presenter which request to make. closeAsUpdated reports
 * RESULT_OK to the target fragment and pops. goToNicknameEditing replaces this screen with the
 * nickname editor.
 */
package com.evnonia.plink.screens.platforms.standoff;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncStandoffBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.standoff.nickname.StandoffNicknameFragment;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.theartofdev.edmodo.cropper.CropImage;

public class StandoffSyncFragment extends AbsLogin2WebFragment implements IStandoffSyncView, IBackgroundCustomizable {

	/**
	 * Request code matched in onActivityResult for the chooser result.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	/**
	 * Request code matched in onRequestPermissionsResult for the storage permission.
	 */
	private static final int REQUEST_READ_STORAGE = 2;

	private FragmentSyncStandoffBinding binding;
	private ISettings settings;
	private StandoffSyncPresenter presenter;
	/**
	 * The Uri picked while the permission request is pending. It is saved in onSaveInstanceState
	 * and restored in onCreate, so a recreation during the permission dialog still knows which
	 * image to upload.
	 */
	private Uri waitPermissionUri;

	/**
	 * true selects the presenter's refresh path instead of the new-account path. The flag is
	 * stored under "updating", which onCreate reads back through requireArguments.
	 */
	public static StandoffSyncFragment newInstance(boolean update) {
		Bundle args = new Bundle();
		args.putBoolean("updating", update);
		StandoffSyncFragment fragment = new StandoffSyncFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("waitPermissionUri", waitPermissionUri);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
		}
		// Settings and the repository both come from a new DefaultComponentProvider; the
		// repository is handed to the presenter.
		ComponentProvider provider = new DefaultComponentProvider();
		boolean update = requireArguments().getBoolean("updating");
		settings = provider.provide(ISettings.class);
		presenter = registerPresenter(new StandoffSyncPresenter(provider.provide(PlinkRepository.class), update));
		AmplitudeEvents.logAccountLinkView(GameSystem.STANDOFF2.getId(), settings.getAccounts());
	}

	@Override
	public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentSyncStandoffBinding.inflate(inflater, container, false);
		binding.buttonUpload.setOnClickListener(v -> selectImage());

		binding.syncTitle.setText(getString(R.string.sync_x_platform_title, getString(R.string.standoff_2_title)));
		// Each of these three texts is built from a plain string, a highlighted string and a
		// ForegroundColorSpan of the same colour.
		binding.text1.setText(new SpannableBuilder().append(
				getString(R.string.standoff_manual_text_1),
				getString(R.string.standoff_manual_text_1_highlighted),
				new ForegroundColorSpan(0xFFFEC700)
		).create());

		binding.text2.setText(new SpannableBuilder().append(
				getString(R.string.standoff_manual_text_2),
				getString(R.string.standoff_manual_text_2_highlighted),
				new ForegroundColorSpan(0xFFFEC700)
		).create());

		binding.text5.setText(new SpannableBuilder().append(
				getString(R.string.upload_screenshot_dont_edit),
				getString(R.string.upload_screenshot_dont_edit_highlighted),
				new ForegroundColorSpan(0xFFFEC700)
		).create());

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView.setText(GameSystem.STANDOFF2.getDisplayName());
		smallIcon.setImageResource(R.drawable.ic_standoff_32dp);
	}

	@Override
	protected GameSystem getGameSystem() {
		return GameSystem.STANDOFF2;
	}

	@Override
	public void onDestroyView() {
		// Nulled with the view; showUploading and other view callbacks dereference binding.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and other request codes are ignored.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
			Uri imageUri = CropImage.getPickImageResultUri(requireActivity(), data);
			// CropImage decides whether this Uri needs storage permission. When it does not, the
			// upload starts at once.
			boolean requirePermissions = CropImage.isReadExternalStoragePermissionsRequired(requireActivity(), imageUri);
			if (!requirePermissions) {
				onImageSelected(imageUri);
			} else {
				waitPermissionUri = imageUri;

				// The fragment's own requestPermissions routes the answer to this fragment's
				// onRequestPermissionsResult.
				requestPermissions(
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						REQUEST_READ_STORAGE);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults is empty when the permission request was interrupted
		if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Only a grant of the single requested permission starts the upload. A denial does
			// nothing, and waitPermissionUri stays set.
			onImageSelected(waitPermissionUri);
		}
	}

	private void onImageSelected(Uri imageUri) {
		// Logs the recognize event, then starts the upload; the presenter turns on the loading
		// layout.
		AmplitudeEvents.logScreensRecognizeClick(GameSystem.STANDOFF2.getId(), settings.getAccounts(), null);
		presenter.fireUploadClick(imageUri);
	}

	private void selectImage() {
		AmplitudeEvents.logScreenshotUploadClick(GameSystem.STANDOFF2.getId(), settings.getAccounts());
		Intent intent = CropImage.getPickImageChooserIntent(
				requireActivity(),
				getString(R.string.pick_image_intent_chooser_title),
				false,
				false);
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	public void showUploading(boolean uploading) {
		// Called on each attach with the presenter's stored flag, and again on every change.
		binding.loadingLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showParceError() {
		new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
				.setTitle(R.string.standoff_2_title)
				.setMessage(R.string.attach_pubg_parce_error)
				.setPositiveButton(R.string.got_it, null)
				.show();
	}

	@Override
	public void closeAsUpdated() {
		// Reports success to the target fragment, with a null data Intent, only if a target was
		// set, then pops this screen.
		Fragment target = getTargetFragment();
		if (target != null) {
			target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
		}
		NavigatorHost.find(this).pop();
	}

	@Override
	public void goToNicknameEditing(Account account) {
		Navigator navigator = NavigatorHost.find(this);
		// Pops first, so the nickname screen replaces this one instead of stacking above it.
		navigator.pop();
		navigator.openDirect(StandoffNicknameFragment.newInstance(account));
	}

	@Override
	public void showError(Throwable e) {
		StringUtils.handleError(e);
	}

	@Override
	public Optional<Integer> requireCustomBackground() {
		return Optional.wrap(R.drawable.background_games_standoff);
	}
}
