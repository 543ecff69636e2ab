/*
 * Hosts the squad-creation screen as the view for CreateSquadPresenter. onCreate reads the
 * newInstance arguments to build the presenter. Taps on the back button, the save button and
 * CreateSquadAdapter rows are forwarded to the presenter, which calls back through
 * ICreateSquadView to toggle loading, fill the list and report the created squad. Avatar cropping
 * and game picking run as separate activities, and their results return through onActivityResult
 * to the presenter. The binding and adapter exist only between onCreateView and onDestroyView, so
 * the view callbacks rely on arriving in that window.
 */
package com.evnonia.plink.screens.squad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentCreateSquadBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.games.SelectGameActivity;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateSquadFragment extends BaseMvpFragment
		implements ICreateSquadView, CreateSquadAdapter.ActionListener, BackClickListener {

	/**
	 * Request code that tells the game picker's result apart from the crop result in
	 * onActivityResult.
	 */
	private static final int REQUEST_SELECT_GAME = 0x56;
	private FragmentCreateSquadBinding binding;
	private CreateSquadAdapter adapter;
	private CreateSquadPresenter presenter;
	/**
	 * Kept from the arguments so selectGame can hand the picker the same slug list the presenter
	 * was built with.
	 */
	private ArrayList<String> avaialableGameSlugs;

	/**
	 * The argument keys written here must match the ones read back in onCreate.
	 */
	public static CreateSquadFragment newInstance(SimpleGameVM game, boolean shared,
			ArrayList<String> avaialableGameSlugs) {
		CreateSquadFragment fragment = new CreateSquadFragment();
		Bundle args = new Bundle();
		args.putParcelable("game", game);
		args.putBoolean("shared", shared);
		args.putStringArrayList("avaialableGameSlugs", avaialableGameSlugs);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SimpleGameVM game = requireArguments().getParcelable("game");
		boolean shared = requireArguments().getBoolean("shared");
		avaialableGameSlugs = requireArguments().getStringArrayList("avaialableGameSlugs");
		// Built in onCreate, before any view exists, so the presenter is created per fragment
		// creation rather than per inflated view.
		this.presenter = registerPresenter(new CreateSquadPresenter(game, shared, avaialableGameSlugs));
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		binding = FragmentCreateSquadBinding.inflate(inflater, container, false);
		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
		binding.save.setOnClickListener(v -> presenter.fireCreateSquad());

		// Starts empty; rows arrive later through showSquadInfo, which replaces the whole item
		// list.
		adapter = new CreateSquadAdapter(Collections.emptyList(), this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
		binding.recyclerView.setAdapter(adapter);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Cleared so destroyed views are not held. Every view callback below dereferences binding,
		// so none may run after this point.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void showLoading() {
		binding.loadingProgress.setVisibility(View.VISIBLE);
		binding.contentRoot.setVisibility(View.GONE);
	}

	@Override
	public void hideLoading() {
		binding.loadingProgress.setVisibility(View.GONE);
		binding.contentRoot.setVisibility(View.VISIBLE);
	}

	@Override
	public void showSquadInfo(String name, @Nullable Uri avatar, @Nullable SimpleGameVM game,
			List<SimpleUser> users, boolean creationEnabled, boolean editable) {
		// INVISIBLE rather than GONE keeps the save button's space in the layout when creation is
		// not allowed.
		binding.save.setVisibility(creationEnabled ? View.VISIBLE : View.INVISIBLE);
		adapter.setItems(CreateSquadAdapter.create(name, avatar, game, users, creationEnabled, editable));
	}

	@Override
	public void createSquadSuccess(String squadId) {
		Navigator navigator = NavigatorHost.find(this);
		// The creation screen is popped first, and then the chat for the new squad id is opened.
		navigator.pop();
		navigator.openPlace(new ChatPlace(squadId));
	}

	@Override
	public void displayError(Throwable error) {
		StringUtils.handleError(error);
	}

	@Override
	public void updateCreateSquad(boolean creationEnabled) {
		binding.save.setVisibility(creationEnabled ? View.VISIBLE : View.INVISIBLE);
		adapter.updateCreateSquad(creationEnabled);
	}

	@Override
	public void selectGame(boolean shared) {
		// The shared flag comes from the presenter. The chosen game comes back to onActivityResult
		// under REQUEST_SELECT_GAME.
		startActivityForResult(
				SelectGameActivity.newIntent(requireContext(), shared, true, avaialableGameSlugs),
				REQUEST_SELECT_GAME);
	}

	@Override
	public void onNameHelp() {
		UiUtil.buildConfirmationDialog(requireContext(),
				getString(R.string.squad_name),
				getString(R.string.squad_name_hint),
				getString(R.string.ok),
				null,
				null,
				null,
				true).show();
	}

	@Override
	public void onChangeSquadName(String name) {
		presenter.fireChangeSquadName(name);
	}

	@Override
	public void onSelectAvatar() {
		// Square crop whose output is scaled down to fit within 500 by 500 pixels. Starting it
		// with this fragment routes the result to onActivityResult under
		// CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
		CropImage.activity()
				.setAspectRatio(1, 1)
				.setRequestedSize(500, 500, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
				.start(requireContext(), this);

	}

	@Override
	public void onGamePick() {
		presenter.fireGamePick();
	}

	@Override
	public void onInviteFriend() {
		Navigator navigator = NavigatorHost.find(this);
		// Opens the create_squad_members place without arguments, and this fragment reads no
		// result back from it.
		Place place = Place.simple(Place.Id.create_squad_members);
		navigator.openPlace(place);
	}

	@Override
	public void removeMember(SimpleUser user) {
		presenter.removeMember(user);
	}

	@Override
	public void onCreateSquad() {
		presenter.fireCreateSquad();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled crop or picker leaves the presenter
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
				CropImage.ActivityResult result = CropImage.getActivityResult(data);
				presenter.fireAvatarSelected(result.getUri());
			} else if (requestCode == REQUEST_SELECT_GAME) {
				// The picker returns the chosen game under the "game" extra.
				SimpleGameVM simpleGameVM = data.getParcelableExtra("game");
				presenter.fireGameSelected(simpleGameVM);
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		// With unsaved input, a confirmation dialog is shown and false is returned. Only the
		// dialog's positive button pops the screen, and cancel keeps it open. Without unsaved
		// input, true is returned.
		if (presenter.hasNotSavedData()) {
			new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
					.setTitle(R.string.confirmation_title)
					.setMessage(R.string.squad_creation_cancel_confirm_text)
					.setPositiveButton(R.string.yes,
							(dialogInterface, i) -> NavigatorHost.find(CreateSquadFragment.this).pop())
					.setNegativeButton(R.string.cancel, null)
					.show();
			return false;
		}
		return true;
	}
}
