/*
 * Lets the user pick a screenshot through the CropImage chooser and hands the chosen image uri to
 * McodSyncPresenter. If reading that uri needs storage permission, the uri waits in
 * waitPermissionUri until the permission result arrives. waitPermissionUri is kept across
 * recreation through instance state. The presenter then drives this screen through the view
 * interface. It toggles the loading overlay and shows a parse-error dialog or a general error. On
 * success it either reports RESULT_OK to the target fragment and pops this screen, or replaces
 * this screen with the nickname editor. The "updating" argument decides which of those two success
 * paths the presenter takes.
 */
package com.evnonia.plink.screens.platforms.mcod;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.evnonia.plink.databinding.FragmentSyncMcodBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.mcod.nickname.McodNicknameFragment;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.theartofdev.edmodo.cropper.CropImage;

public class McodSyncFragment extends AbsLogin2WebFragment implements IMcodSyncView, IBackgroundCustomizable {

    /**
     * Matched in onActivityResult; the other code is matched only in onRequestPermissionsResult.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_READ_STORAGE = 2;

    private FragmentSyncMcodBinding binding;

    private McodSyncPresenter presenter;

    private ISettings settings;

    /**
     * Image uri held while read-storage permission is being requested, so the upload can resume
     * once it is granted.
     */
    private Uri waitPermissionUri;

    /**
     * Pass updating as true to have the presenter update existing game info from the screenshot
     * instead of creating a new account.
     */
    public static McodSyncFragment newInstance(boolean updating) {
        Bundle args = new Bundle();
        args.putBoolean("updating", updating);

        McodSyncFragment fragment = new McodSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the pending uri means a recreation between the permission request and its result
        // still finds the image to upload.
        outState.putParcelable("waitPermissionUri", waitPermissionUri);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment restores the uri; on first creation it stays null until an
        // image needs permission.
        if (savedInstanceState != null) {
            waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
        }

        // The flag is read from the arguments on every creation, so the presenter mode survives
        // recreation.
        final boolean updating = requireArguments().getBoolean("updating");

        settings = SettingsInstance.get();

        presenter = registerPresenter(new McodSyncPresenter(updating));
        // The analytics view event is logged on each onCreate, which includes recreations.
        AmplitudeEvents.logAccountLinkView(GameSystem.M_COD.getId(), SettingsInstance.get().getAccounts());
    }

    @Nullable
    @Override
    public View onCreateInternalView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = FragmentSyncMcodBinding.inflate(inflater, container, false);
        binding.buttonUpload.setOnClickListener(v -> selectImage());
        // One highlight colour is applied to each of the four instruction texts. Each text pairs
        // its full string resource with its own highlighted string resource.
        final int color = Color.parseColor("#FCED54");
        binding.text1.setText(new SpannableBuilder()
                .append(getString(R.string.mcod_manual_text_1), getString(R.string.mcod_manual_text_1_highlighted), new ForegroundColorSpan(color))
                .create());
        binding.text2.setText(new SpannableBuilder()
                .append(getString(R.string.mcod_manual_text_2), getString(R.string.mcod_manual_text_2_highlighted), new ForegroundColorSpan(color))
                .create());
        binding.text3.setText(new SpannableBuilder()
                .append(getString(R.string.mcod_manual_text_3), getString(R.string.mcod_manual_text_3_highlighted), new ForegroundColorSpan(color))
                .create());
        binding.text4.setText(new SpannableBuilder()
                .append(getString(R.string.mcod_manual_text_4), getString(R.string.mcod_manual_text_4_highlighted), new ForegroundColorSpan(color))
                .create());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(GameSystem.M_COD.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_cod_mobile_32);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.M_COD;
    }

    @Override
    public void onDestroyView() {
        // showUploading dereferences binding, so presenter callbacks that touch the layout must
        // only arrive between onCreateInternalView and this point.
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and any other request code are ignored, so nothing is uploaded.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            final Uri imageUri = CropImage.getPickImageResultUri(requireActivity(), data);
            // If the uri cannot be read without storage permission, the upload is deferred: the
            // uri is stored and the flow continues in onRequestPermissionsResult.
            if (CropImage.isReadExternalStoragePermissionsRequired(requireActivity(), imageUri)) {
                waitPermissionUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
            } else {
                onImageSelected(imageUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is checked. A denial or an
        // empty result array drops the pick without any message.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onImageSelected(waitPermissionUri);
        }
    }

    /**
     * Both the direct path and the after-permission path end here. The analytics click is logged
     * before the presenter starts the upload.
     */
    private void onImageSelected(Uri uri) {
        //Plink uploads screen
        AmplitudeEvents.logScreensRecognizeClick(GameSystem.M_COD.getId(), settings.getAccounts(), null);

        presenter.fireUploadClick(uri);
    }

    /**
     * Runs from the upload button. The picked image comes back through onActivityResult with
     * REQUEST_PICK_IMAGE.
     */
    private void selectImage() {
        //Plink uploads screenshot
        AmplitudeEvents.logScreenshotUploadClick(GameSystem.M_COD.getId(), settings.getAccounts());

        Intent intent = CropImage.getPickImageChooserIntent(requireActivity(), getString(R.string.pick_image_intent_chooser_title),
                false, false);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void showUploading(boolean uploading) {
        // The overlay is shown while the presenter's request is in flight and removed when it
        // succeeds or fails.
        binding.loadingLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showParceError() {
        // The dialog offers a single dismiss button and leaves the user on this screen to pick
        // another image.
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.mcod_title)
                .setMessage(R.string.attach_pubg_parce_error)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    @Override
    public void closeAsSuccess() {
        // The target fragment, if any, is notified with RESULT_OK and null data before this screen
        // is popped. Without a target fragment, the screen is only popped.
        final Fragment fragment = getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }

        NavigatorHost.find(this).pop();
    }

    @Override
    public void goToNicknameEditing(Account account) {
        final Navigator navigator = NavigatorHost.find(this);
        // This screen is popped first, so the nickname editor replaces it in the navigation stack
        // rather than stacking above it.
        navigator.pop();
        navigator.openDirect(McodNicknameFragment.newInstance(account));
    }

    @Override
    public void showError(Throwable throwable) {
        // Errors other than the parse case go to the shared error handler.
        StringUtils.handleError(throwable);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_mcod);
    }
}
