/*
 * Lets the player link or refresh a mobile Warzone account by uploading a stats screenshot.
 * Pressing upload opens a bottom sheet that stores the chosen game mode in selectedMode and then
 * launches an image chooser. The picked image returns through onActivityResult, may wait on a
 * storage permission request, and is then passed with the mode to WarzoneMobileSyncPresenter. The
 * presenter answers through IWarzoneMobileSyncView to toggle the loading overlay, show errors, or
 * leave the screen. selectedMode and waitPermissionUri go into the saved state bundle, since the
 * fragment may be recreated while the chooser or the permission dialog is showing.
 */
package com.evnonia.plink.screens.platforms.warzone.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import com.evnonia.plink.databinding.FragmentSyncWarzoneMobileBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.warzone.nickname.WarzoneMobileNicknameFragment;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;

public class WarzoneMobileSyncFragment extends AbsLogin2WebFragment implements IWarzoneMobileSyncView, IBackgroundCustomizable {

    /**
     * Request codes that tell onActivityResult and onRequestPermissionsResult apart from other
     * results this fragment receives.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_READ_STORAGE = 2;

    private FragmentSyncWarzoneMobileBinding binding;
    private WarzoneMobileSyncPresenter presenter;
    private ISettings settings;
    /**
     * Image held back while READ_EXTERNAL_STORAGE is requested; it is read only if the grant
     * arrives.
     */
    private Uri waitPermissionUri;
    /**
     * Mode tag set by the bottom sheet, either mcod2_multiplayer or mcod2_battleroyal, and null
     * before any choice is made.
     */
    private String selectedMode;

    /**
     * The updating flag picks the presenter's branch: true sends game info for the chosen mode and
     * closes, false creates a new account and then opens nickname entry.
     */
    public static WarzoneMobileSyncFragment newInstance(boolean update) {
        Bundle b = new Bundle();
        b.putBoolean("updating", update);
        WarzoneMobileSyncFragment f = new WarzoneMobileSyncFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result can arrive, so an image returning to a recreated instance
        // still has its mode and pending URI.
        if (savedInstanceState != null) {
            selectedMode = savedInstanceState.getString("selectedMode");
            waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
        }
        ComponentProvider componentProvider = new DefaultComponentProvider();
        boolean update = requireArguments().getBoolean("updating");
        settings = componentProvider.provide(ISettings.class);
        presenter = registerPresenter(new WarzoneMobileSyncPresenter(componentProvider.provide(PlinkRepository.class), update));
        AmplitudeEvents.logAccountLinkView(GameSystem.WARZONE_MOBILE.getId(), settings.getAccounts());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedMode", selectedMode);
        outState.putParcelable("waitPermissionUri", waitPermissionUri);
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncWarzoneMobileBinding.inflate(inflater, container, false);

        binding.buttonUpload.setOnClickListener(v -> showSelectModeDialog(v.getContext()));
        binding.syncTitle.setText(getString(R.string.sync_x_platform_title, getString(R.string.warzone_mobile_title)));

        String battleRoyale = getString(R.string.warzone_mobile_sync_battle_royale_part);
        String multiplayer = getString(R.string.warzone_mobile_sync_multiplayer_part);
        // Returns a colour span for a part equal to one of the two mode names and an empty array
        // for anything else, so only those names are tinted.
        SpannableBuilder.SpanProvider spanProvider = part -> {
            if (multiplayer.equals(part)) {
                return new Object[]{new ForegroundColorSpan(0xffeac912)};
            } else if (battleRoyale.equals(part)) {
                return new Object[]{new ForegroundColorSpan(0xff79c370)};
            }
            return new Object[]{};
        };

        // Steps 3 and 4 share the same provider and parts, so each mode name gets the same colour
        // in both texts.
        binding.text3.setText(new SpannableBuilder()
                .append(getString(R.string.warzone_mobile_sync_step_3), spanProvider, battleRoyale, multiplayer)
                .create());
        binding.text4.setText(new SpannableBuilder()
                .append(getString(R.string.warzone_mobile_sync_step_4), spanProvider, battleRoyale, multiplayer)
                .create());

        return binding.getRoot();
    }

    /**
     * Each button dismisses the sheet before starting the chooser; the tag it passes is what the
     * presenter later sends as the game mode.
     */
    private void showSelectModeDialog(Context context) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.DarkBottomSheetDialogTheme);
        View view = View.inflate(context, R.layout.dialog_warzone_select_mode, null);
        dialog.setContentView(view);
        view.findViewById(R.id.buttonMultiplayer).setOnClickListener(v -> {
            dialog.dismiss();
            selectImage("mcod2_multiplayer");
        });
        view.findViewById(R.id.buttonBattleRoyale).setOnClickListener(v -> {
            dialog.dismiss();
            selectImage("mcod2_battleroyal");
        });
        dialog.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(getString(R.string.warzone_mobile_title));
        smallIcon.setImageResource(R.drawable.ic_warzone_mobile_32dp);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.WARZONE_MOBILE;
    }

    @Override
    public void onDestroyView() {
        // Cleared when the view goes away; showUploading dereferences binding, so it must only run
        // while a view exists.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored. If the picked URI needs storage
        // permission, it is parked in waitPermissionUri and handled only after the grant.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(requireActivity(), data);
            if (CropImage.isReadExternalStoragePermissionsRequired(requireActivity(), imageUri)) {
                waitPermissionUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                onImageSelected(imageUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array leaves the parked image unprocessed, and no upload
        // starts.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onImageSelected(waitPermissionUri);
        }
    }

    /**
     * Single path into the upload, reached directly or after the permission grant, using the mode
     * stored earlier by selectImage.
     */
    private void onImageSelected(Uri uri) {
        AmplitudeEvents.logScreensRecognizeClick(GameSystem.WARZONE_MOBILE.getId(), settings.getAccounts(), null);
        presenter.fireUploadClick(uri, selectedMode);
    }

    private void selectImage(String type) {
        // Stored before leaving for the chooser, so the mode is still known when the image result
        // comes back.
        this.selectedMode = type;
        AmplitudeEvents.logScreenshotUploadClick(GameSystem.WARZONE_MOBILE.getId(), settings.getAccounts());
        Intent i = CropImage.getPickImageChooserIntent(requireActivity(), getString(R.string.pick_image_intent_chooser_title), false, false);
        startActivityForResult(i, REQUEST_PICK_IMAGE);
    }

    @Override
    public void showUploading(boolean show) {
        binding.loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showParceError() {
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.warzone_mobile_title)
                .setMessage(R.string.attach_pubg_parce_error)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    @Override
    public void closeAsUpdated() {
        // Reports success to the fragment that opened this screen, if one was set, and then
        // removes this screen.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        NavigatorHost.find(this).pop();
    }

    @Override
    public void goToNicknameEditing(Account account) {
        // Removes this screen first, then opens nickname entry for the newly created account.
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(WarzoneMobileNicknameFragment.newInstance(account));
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_warzone_mobile);
    }
}
