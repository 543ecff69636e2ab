/*
 * Lets the user pick an Among Us screenshot and passes it to AmongUsSyncPresenter, which uploads
 * it and reports back through the IAmongUsSyncView methods below. If the picked image needs
 * read-storage permission, the URI is parked in waitPermissionUri and the upload resumes only
 * after the permission is granted. On success there are two paths. In the advanced connect flow an
 * analyzing screen runs three items, and when they finish the presenter moves on to the next
 * signup step. In the other flow the screen just pops. In updating mode the presenter calls
 * closeAsUpdated instead, which reports RESULT_OK to the target fragment.
 */
package com.evnonia.plink.screens.platforms.among;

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
import com.evnonia.plink.databinding.FragmentSyncAmongUsBinding;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.ArrayList;
import java.util.List;

public class AmongUsSyncFragment extends AbsLogin2WebFragment implements IAmongUsSyncView, IBackgroundCustomizable {
    /**
     * Request codes let onActivityResult and onRequestPermissionsResult tell their own results
     * apart from other callbacks reaching this fragment.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_READ_STORAGE = 2;
    private AmongUsSyncPresenter presenter;
    private FragmentSyncAmongUsBinding binding;
    /**
     * Holds an image picked while the storage permission request is still pending. It is written
     * in onActivityResult, read in onRequestPermissionsResult, and kept in saved state so it
     * survives recreation in between.
     */
    private Uri waitPermissionUri;
    private ISettings settings;

    /**
     * The updating flag travels through the arguments bundle, so it is still there after the
     * fragment is recreated; it picks the presenter's mode.
     */
    public static AmongUsSyncFragment newInstance(boolean updating) {
        Bundle args = new Bundle();
        args.putBoolean("updating", updating);
        AmongUsSyncFragment fragment = new AmongUsSyncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a pending permission result can still find its image after the fragment is
        // recreated.
        outState.putParcelable("waitPermissionUri", waitPermissionUri);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
        }
        // requireArguments throws if the fragment was built without newInstance, since only that
        // sets the "updating" argument.
        boolean updating = requireArguments().getBoolean("updating");

        settings = SettingsInstance.get();
        // The presenter gets the flag. True re-uploads game info and closes the screen; false
        // creates a new account and shows the synced flow.
        presenter = registerPresenter(new AmongUsSyncPresenter(updating));

        AmplitudeEvents.logAccountLinkView(GameSystem.AMONG_US.getId(), SettingsInstance.get().getAccounts());
    }

    @Override
    public View onCreateInternalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncAmongUsBinding.inflate(inflater, container, false);
        // The upload button is the only way into the pick, permission and upload sequence.
        binding.buttonUpload.setOnClickListener(view -> selectImage());
        return binding.getRoot();
    }

    private void selectImage() {

        AmplitudeEvents.logScreenshotUploadClick(GameSystem.AMONG_US.getId(), settings.getAccounts());

        // The chooser comes from the cropper library; its result comes back to onActivityResult
        // under REQUEST_PICK_IMAGE.
        Intent pickImageChooserIntent = CropImage.getPickImageChooserIntent(requireActivity(), getString(R.string.pick_image_intent_chooser_title), false, false);
        startActivityForResult(pickImageChooserIntent, REQUEST_PICK_IMAGE);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView.setText(GameSystem.AMONG_US.getDisplayName());
        smallIcon.setImageResource(R.drawable.ic_among_us_32dp);
    }

    @Override
    public void onDestroyView() {
        // Releases the binding so the destroyed view hierarchy is not held. The view is inflated
        // again in onCreateInternalView.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes are ignored, so the upload does not start.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {

            final Uri imageUri = CropImage.getPickImageResultUri(requireActivity(), data);

            // When the library reports that reading this URI needs permission, the upload is
            // deferred: the URI is stored and the system dialog is shown.
            if (CropImage.isReadExternalStoragePermissionsRequired(requireActivity(), imageUri)) {
                waitPermissionUri = imageUri;
                requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_READ_STORAGE);
            } else {
                onImageSelected(imageUri);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            // An empty result array (request interrupted) or a denial drops the parked image
            // without a message; the user has to pick again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onImageSelected(waitPermissionUri);
            }
        }
    }

    private void onImageSelected(Uri imageUri) {
        AmplitudeEvents.logScreensRecognizeClick(GameSystem.AMONG_US.getId(), settings.getAccounts(), null);
        // Hands off to the presenter, which switches on the loading overlay before the request
        // starts.
        presenter.fireUploadClick(imageUri);
    }

    @Override
    public void showUploading(boolean uploading) {
        // Also called when the presenter reattaches, so the overlay matches the stored uploading
        // state.
        binding.loadingLayout.setVisibility(uploading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountSynced(Account account, int teammatesCount) {
        Navigator navigator = NavigatorHost.find(this);
        // Only the advanced connect flow shows the analyzing screen; any other flow goes straight
        // back to the previous screen.
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            showAnalayzing(
                    new AnalyzingInfoV2(
                            R.drawable.ic_among_us_72dp,
                            getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.AMONG_US.getDisplayName()),
                            R.drawable.img_circle_yellow_big,
                            R.drawable.img_circle_yellow_mini
                    ));

            // The three items, with ids 0, 1 and the teammates item, are fed to the base class.
            // Once all have been received it calls onAllItemsReceived.
            List<AnalyzingItem> items = new ArrayList<>();
            items.add(new SimpleAnalyzingItem(0, R.drawable.ic_v2_stats, getString(R.string.login_v2_stats_analyzed_item)));
            items.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created, getString(R.string.login_v2_profile_created_item)));
            items.add(createTeammatesItem(requireContext(), GameSystem.AMONG_US, teammatesCount));

            startItemsReceiving(items);
        } else {
            navigator.pop();
        }
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.AMONG_US;
    }

    @Override
    protected void onAllItemsReceived() {
        // Returns control to the presenter, which posts goToAccountConnected with the account it
        // stored on success.
        presenter.fireAllItemsReceived();
    }

    @Override
    public void showParceError() {
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.among_us)
                .setMessage(R.string.attach_pubg_parce_error)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    @Override
    public void closeAsUpdated() {
        // Without a target fragment the result is not delivered, but the screen still pops.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        NavigatorHost.find(this).pop();
    }

    @Override
    public void goToAccountConnected(Account account) {
        // The signup factory picks the next fragment for the linked account.
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_among_us);
    }
}
