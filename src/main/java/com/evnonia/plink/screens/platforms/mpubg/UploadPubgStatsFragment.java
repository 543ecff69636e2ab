/*
 * Lets the user pick a stats screenshot for PUBG_NS or M_PUBG, passes its Uri to
 * UploadPubgStatsPresenter, and then acts on the presenter's outcome. Both upload buttons open a
 * CropImage chooser, and the picked Uri comes back through onActivityResult. When CropImage
 * reports that read-storage permission is needed, the Uri is held in waitPermissionUri until
 * onRequestPermissionsResult resumes it. That field is kept across recreation through the saved
 * state. The presenter is built in onCreate from the system and updating arguments. It calls back
 * into this view to toggle loadingLayout, pop the screen, or open the nickname screen.
 */
package com.evnonia.plink.screens.platforms.mpubg;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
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
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.mpubg.nickname.MPubgNicknameFragment;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.theartofdev.edmodo.cropper.CropImage;

public class UploadPubgStatsFragment extends AbsLogin2WebFragment implements IUploadPubgStatsView, IBackgroundCustomizable {

    /**
     * Request codes that route onActivityResult and onRequestPermissionsResult to the right
     * branch.
     */
    private static final int REQUEST_PICK_IMAGE = 1, REQUEST_READ_STORAGE = 2;

    private UploadPubgStatsPresenter presenter;

    /**
     * Uri picked while read-storage permission was still missing. It is held until the permission
     * answer arrives and is saved across recreation.
     */
    private Uri waitPermissionUri;

    /**
     * Null between onDestroyView and the next onCreateInternalView.
     */
    private View loadingLayout;

    private GameSystem system;

    /**
     * updating selects the presenter's flow: true uploads against the system's game info and
     * closes, false creates an account and moves on to nickname editing. system must be PUBG_NS or
     * M_PUBG, or view creation throws.
     */
    public static UploadPubgStatsFragment newInstance(GameSystem system, boolean updating) {
        final Bundle args = new Bundle();
        args.putSerializable("system", system);
        args.putBoolean("updating", updating);
        final UploadPubgStatsFragment fragment = new UploadPubgStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persist the pending Uri so that a permission request spanning recreation can still
        // finish the upload.
        outState.putParcelable("waitPermissionUri", waitPermissionUri);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the presenter exists. Only onRequestPermissionsResult reads it.
        if (savedInstanceState != null) {
            waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
        }
        boolean updating = requireArguments().getBoolean("updating");
        system = (GameSystem) requireArguments().getSerializable("system");
        presenter = registerPresenter(new UploadPubgStatsPresenter(system, updating));
    }

    @Override
    protected GameSystem getGameSystem() {
        return system;
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view;
        // Each system has its own layout. Any other GameSystem fails fast with
        // IllegalStateException.
        switch (system) {
            case PUBG_NS:
                view = inflater.inflate(R.layout.fragment_sync_pubg_newstate, container, false);
                break;
            case M_PUBG:
                view = inflater.inflate(R.layout.fragment_sync_pubg_mobile, container, false);
                break;
            default:
                throw new IllegalStateException();
        }
        // Both buttons start the same image chooser.
        view.findViewById(R.id.buttonUpload).setOnClickListener(v -> selectImage());
        view.findViewById(R.id.buttonUpload2).setOnClickListener(v -> selectImage());
        loadingLayout = view.findViewById(R.id.loadingLayout);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No default branch is needed, because any other system would already have thrown during
        // view inflation.
        switch (system) {
            case PUBG_NS:
                titleView.setText(GameSystem.PUBG_NS.getDisplayName());
                smallIcon.setImageResource(R.drawable.ic_ns_mobile_32dp);
                break;
            case M_PUBG:
                titleView.setText(GameSystem.M_PUBG.getDisplayName());
                smallIcon.setImageResource(R.drawable.ic_login_v2_pubg_32);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, leaving the screen unchanged.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            final Uri uri = CropImage.getPickImageResultUri(requireActivity(), data);
            // If reading the Uri needs storage permission, keep it and ask. The upload then
            // continues in onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(requireActivity(), uri)) {
                waitPermissionUri = uri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                onImageSelected(uri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted first result continues. On denial, waitPermissionUri stays set and no
        // upload starts.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onImageSelected(waitPermissionUri);
        }
    }

    private void onImageSelected(Uri imageUri) {
        presenter.fireImageSelected(imageUri);
    }

    private void selectImage() {
        final Intent intent = CropImage.getPickImageChooserIntent(requireActivity(), getString(R.string.pick_image_intent_chooser_title), false, false);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void showUploading(boolean uploading) {
        // GONE rather than INVISIBLE, so the overlay takes no layout space when idle.
        loadingLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Drop the reference so the fragment does not hold on to the destroyed view hierarchy.
        loadingLayout = null;
        super.onDestroyView();
    }

    @Override
    public void goToNicknameEditing(Account account) {
        // Pop this screen first, so the nickname screen replaces it instead of stacking on top.
        final Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        navigator.openDirect(MPubgNicknameFragment.newInstance(account));
    }

    @Override
    public void closeAsUpdated() {
        // If a target fragment is set, it receives RESULT_OK with the stored request code and no
        // data, before this screen is popped.
        final Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        NavigatorHost.find(this).pop();
    }

    @Override
    public void showParceError() {
        // Shown when the presenter matches the server's parse-failure message, titled with the
        // current system's name.
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(system.getDisplayName())
                .setMessage(R.string.attach_pubg_parce_error)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @NonNull
    @Override
    public Optional<Integer> requireCustomBackground() {
        // Both systems use the same PUBG background.
        return Optional.wrap(R.drawable.background_games_pubg);
    }

}
