/*
 * Screen that lets the user upload a game screenshot for a chosen game mode, either taken with the
 * camera or picked from the gallery. Entry goes through showManual, which either opens the
 * fragment directly or first asks for a mode in a bottom sheet. The fragment only gathers an image
 * URI and hands it to WarzoneSyncPresenter.fireUploadClick. The presenter then calls back through
 * IWarzoneSyncView to show loading, show errors or close. Callers learn the outcome through a
 * fragment result bundle with a boolean "success", posted under requestKey.
 */
package com.evnonia.plink.screens.platforms.warzone;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentSyncWarzoneBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.clips.RequirePermissionCallback;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.camera.MakePictureContract;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;

import java.util.Arrays;

public class WarzoneSyncFragment extends AbsLogin2WebFragment implements IWarzoneSyncView,
        IBackgroundCustomizable,
        BackClickListener {

    /**
     * Request codes for the older startActivityForResult and requestPermissions callbacks. They
     * must stay distinct so onActivityResult and onRequestPermissionsResult can tell the gallery
     * pick apart from the storage permission answer.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private static final int REQUEST_READ_STORAGE = 2;
    /**
     * Read from the arguments in onCreate. It must be non-null before onCreateInternalView runs,
     * since a Java switch on a null String throws NullPointerException.
     */
    private String gameMode;

    private WarzoneSyncPresenter presenter;

    private FragmentSyncWarzoneBinding binding;

    /**
     * Fragment result key for the outcome; when it is null, returnResult posts nothing.
     */
    private String requestKey;

    private String flow;

    /**
     * The first launcher asks for the camera permission and, on grant, opens the camera. The
     * second returns the photo URI, which goes straight to the presenter.
     */
    private ActivityResultLauncher<String> recordPermissionsLauncher;
    private ActivityResultLauncher<Void> makePictureLauncher;

    private SimpleGameVM game;

    /**
     * Packs every input into the arguments under the same keys onCreate reads back, so the values
     * survive fragment recreation.
     */
    public static WarzoneSyncFragment newInstance(String gameSlug, String gameMode, SimpleGameVM game, String requestKey, String flow) {
        Bundle bundle = new Bundle();
        bundle.putString("gameSlug", gameSlug);
        bundle.putString("gameMode", gameMode);
        bundle.putParcelable("game", game);
        bundle.putString("flow", flow);
        bundle.putString("requestKey", requestKey);
        WarzoneSyncFragment fragment = new WarzoneSyncFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the gallery URI that is waiting on the storage permission, so a recreated fragment
        // can still upload it when the answer arrives; onCreate restores it.
        outState.putParcelable("waitPermissionUri", waitPermissionUri);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            waitPermissionUri = savedInstanceState.getParcelable("waitPermissionUri");
        }
        ComponentProvider locator = new DefaultComponentProvider();
        String gameSlug = requireArguments().getString("gameSlug");
        gameMode = requireArguments().getString("gameMode");
        requestKey = requireArguments().getString("requestKey");
        flow = requireArguments().getString("flow");
        // The presenter is built with the slug and mode it attaches to every upload request.
        presenter = registerPresenter(new WarzoneSyncPresenter(locator.provide(PlinkRepository.class), gameSlug, gameMode));
        // Both launchers are registered here in onCreate because AndroidX requires registration
        // before the fragment is started.
        recordPermissionsLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                result -> {
                    // On denial nothing happens; the user can tap upload again.
                    if (result) {
                        makePhotoInternal();
                    }
                });
        makePictureLauncher = registerForActivityResult(new MakePictureContract(), uri -> {
            // A null URI, such as when no picture comes back, is ignored and nothing is uploaded.
            if (uri != null) {
                presenter.fireUploadClick(uri);
            }
        });

        game = requireArguments().getParcelable("game");

        // Logged only on the first creation, not when the fragment is restored from saved state.
        if (game != null && savedInstanceState == null) {
            AmplitudeEvents.logWarzoneManualEvent("screenshot upload - manual", game.getName(), game.getPlatform(), gameMode, flow);
        }
    }

    /**
     * With a mode given, this opens the screen straight away; otherwise it asks for a mode first.
     * When a game is known, the start event is logged either way.
     */
    public static void showManual(@NonNull FragmentActivity activity, String gameSlug, SimpleGameVM gameVm, String gameMode, String requestKey, String flow) {
        if (gameVm != null) {
            AmplitudeEvents.logWarzoneManualEvent("screenshot upload - start", gameVm.getName(), gameVm.getPlatform(), gameMode, flow);
        }
        Navigator navigator = NavigatorHost.find(activity);
        if (gameMode != null) {
            navigator.openDirect(newInstance(gameSlug, gameMode, gameVm, requestKey, flow));
        } else {
            showSelectModeDialog(activity, gameSlug, gameVm, requestKey, flow);
        }
    }

    private static void showSelectModeDialog(@NonNull FragmentActivity activity, String gameSlug, SimpleGameVM game, String requestKey, String flow) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.DarkBottomSheetDialogTheme);
        View dialogView = View.inflate(activity, R.layout.dialog_cod_select_mode, null);
        dialog.setContentView(dialogView);
        // One-slot array so the click lambdas can record the pick; it stays null when the sheet is
        // dismissed without a choice.
        String[] selectedMode = new String[1];
        View.OnClickListener onPlunderClickListener = v -> {
            selectedMode[0] = "mw3_plunder";
            dialog.dismiss();
        };
        View.OnClickListener onZombiesClickListener = v -> {
            selectedMode[0] = "mw3_zombies";
            dialog.dismiss();
        };
        View.OnClickListener onBrClickListener = v -> {
            selectedMode[0] = "mw3_warzone";
            dialog.dismiss();
        };
        dialogView.findViewById(R.id.buttonWarzonePlunder).setOnClickListener(onPlunderClickListener);
        dialogView.findViewById(R.id.buttonZombies).setOnClickListener(onZombiesClickListener);
        dialogView.findViewById(R.id.buttonWarzoneBr).setOnClickListener(onBrClickListener);
        SwitchCompat ranked = dialogView.findViewById(R.id.ranked);
        // With ranked on, the three tiles that have no ranked variant are dimmed and their
        // listeners removed. That leaves only the two buttons below, which read the switch at
        // click time. For example, ranked on plus buttonMw3 gives "mw3_ranked", while ranked off
        // gives "mw3_multiplayer".
        ranked.setOnCheckedChangeListener((buttonView, isChecked) -> {
            dialogView.findViewById(R.id.zombies).setAlpha(isChecked ? 0.2f : 1.0f);
            dialogView.findViewById(R.id.plunder).setAlpha(isChecked ? 0.2f : 1.0f);
            dialogView.findViewById(R.id.br).setAlpha(isChecked ? 0.2f : 1.0f);
            dialogView.findViewById(R.id.buttonWarzonePlunder).setOnClickListener(isChecked ? null : onPlunderClickListener);
            dialogView.findViewById(R.id.buttonZombies).setOnClickListener(isChecked ? null : onZombiesClickListener);
            dialogView.findViewById(R.id.buttonWarzoneBr).setOnClickListener(isChecked ? null : onBrClickListener);
        });
        dialogView.findViewById(R.id.buttonMw3).setOnClickListener(v -> {
            selectedMode[0] = ranked.isChecked() ? "mw3_ranked" : "mw3_multiplayer";
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.buttonWarzoneResurgence).setOnClickListener(v -> {
            selectedMode[0] = ranked.isChecked() ? "mw3_resurgence_ranked" : "mw3_resurgence";
            dialog.dismiss();
        });

        // Every button only stores a mode and dismisses, so this listener is the single place that
        // acts. A chosen mode is logged and opens the screen. A dismissal with no choice posts
        // success false under requestKey through the activity's fragment manager.
        dialog.setOnDismissListener(dialog1 -> {
            String mode = selectedMode[0];
            if (mode != null) {
                if (game != null) {
                    AmplitudeEvents.logWarzoneManualEvent("screenshot upload - mode selected", game.getName(), game.getPlatform(), mode, flow);
                }
                NavigatorHost.find(activity).openDirect(
                        newInstance(gameSlug, mode, game, requestKey, flow)
                );
            } else {
                Bundle result = new Bundle();
                result.putBoolean("success", false);
                activity.getSupportFragmentManager().setFragmentResult(requestKey, result);
            }
        });
        // Forces the sheet fully expanded when shown, so all mode buttons are visible without
        // dragging.
        dialog.setOnShowListener(dialog1 -> {
            View bsd = dialog.findViewById(R.id.design_bottom_sheet);
            if (bsd != null) {
                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bsd);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        dialog.show();
    }

    @Nullable
    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColor(0xFF16171D)
                .tabsColorDefault();
    }

    @Nullable
    @Override
    public View onCreateInternalView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding lives from here until onDestroyView clears it.
        binding = FragmentSyncWarzoneBinding.inflate(inflater, container, false);
        binding.buttonUpload.setOnClickListener(v -> {
            if (game != null) {
                AmplitudeEvents.logWarzoneManualEvent("screenshot upload click", game.getName(), game.getPlatform(), gameMode, flow);
            }
            showUploadMenu(v.getContext());
        });
        // The first switch picks the big icon and the step 1 text. The bare default label falls
        // into the multiplayer group, so any unlisted mode gets that look.
        switch (gameMode) {
            case "mw3_resurgence_ranked":
            case "mw3_plunder":
            case "mw3_resurgence":
            case "mw3_warzone":
                binding.bigIcon.setImageResource(R.drawable.ic_warzone_72dp);
                binding.text1.setText(R.string.warzone_sync_step_1);
                break;
            case "mw3_zombies":
                binding.bigIcon.setImageResource(R.drawable.ic_cod_zombies_72dp);
                binding.text1.setText(R.string.warzone_sync_step_1_zombie);
                break;
            default:
            case "mw3_multiplayer":
            case "mw3_ranked":
                binding.bigIcon.setImageResource(R.drawable.ic_cod_mw3_72dp);
                binding.text1.setText(R.string.warzone_sync_step_1_mw3);
                break;
        }
        // The second switch sets the step 3 text and the images for steps 3 and 4; an unlisted
        // mode keeps the layout's own values.
        switch (gameMode) {
            case "mw3_multiplayer":
                binding.text3.setText(R.string.cod_sync_step_3_multiplayer);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_mw3);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_mw3);
                break;
            case "mw3_plunder":
                binding.text3.setText(R.string.cod_sync_step_3_plunder);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_plunder);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_plunder);
                break;
            case "mw3_zombies":
                binding.text3.setText(R.string.cod_sync_step_3_zombies);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_mw3_zombies);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_mw3_zombies);
                break;
            case "mw3_warzone":
                binding.text3.setText(R.string.cod_sync_step_3_battle_royale);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_warzone);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_warzone);
                break;
            case "mw3_resurgence":
                binding.text3.setText(R.string.cod_sync_step_3_resurgence);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_resurgency);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_resurgency);
                break;
            case "mw3_ranked":
                binding.text3.setText(R.string.cod_sync_step_3_ranked);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_mw3_ranked);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_mw3_ranked);
                break;
            case "mw3_resurgence_ranked":
                binding.text3.setText(R.string.cod_sync_step_3_resurgence_ranked);
                binding.image3.setImageResource(R.drawable.img_cod_sync_3_resurgence_ranked);
                binding.image4.setImageResource(R.drawable.img_cod_sync_4_resurgence_ranked);
                break;
            default:
                break;
        }
        return binding.getRoot();
    }

    private void showUploadMenu(Context context) {
        BottomSheetMenuDialog.create(context, Arrays.asList(
                new Item<>("camera", context.getString(R.string.upload_screenshot_take_photo), R.drawable.ic_camera_24dp),
                new Item<>("gallery", context.getString(R.string.upload_screenshot_select_from_gallery), R.drawable.ic_gallery_white_24dp),
                new Item<>("cancel", context.getString(R.string.cancel)).setActive(true)
        ), R.string.button_upload_stats, item -> {
            // Only camera and gallery act here; cancel matches no case, so the callback does
            // nothing for it.
            switch (item.getId()) {
                case "camera":
                    makePhoto();
                    break;
                case "gallery":
                    selectImage();
                    break;
            }
        }, true).show();
    }

    private void makePhoto() {
        // If the camera permission is already held, the camera opens at once. Otherwise the
        // permission launcher asks, and its callback continues to makePhotoInternal on grant.
        if (RequirePermissionCallback.allPermissionsGranted(requireContext(), Manifest.permission.CAMERA)) {
            makePhotoInternal();
        } else {
            recordPermissionsLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void makePhotoInternal() {
        // The picture contract takes no input, hence null.
        makePictureLauncher.launch(null);
    }

    @Override
    public void onDestroy() {
        // Both launchers are unregistered before the superclass teardown.
        recordPermissionsLauncher.unregister();
        makePictureLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView.setText(R.string.cod_title);
        smallIcon.setImageResource(R.drawable.ic_cod_32dp);
    }

    @Override
    protected GameSystem getGameSystem() {
        return GameSystem.BATTLE_NET;
    }

    @Override
    public void onDestroyView() {
        // Set to null so the destroyed view hierarchy is not held past the view's lifetime.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Gallery path: only an OK result for REQUEST_PICK_IMAGE is handled, so a cancelled pick
        // is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri uri = CropImage.getPickImageResultUri(requireActivity(), data);
            // When the picked URI needs read-storage permission, it is parked in waitPermissionUri
            // and the permission is requested. The upload then resumes in
            // onRequestPermissionsResult.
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
        // Continues only when the first result is granted; a denial or an empty result drops the
        // parked image.
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onImageSelected(waitPermissionUri);
        }
    }

    private void onImageSelected(Uri imageUri) {
        presenter.fireUploadClick(imageUri);
    }

    /**
     * Set only in onActivityResult, and carried across recreation by onSaveInstanceState.
     */
    private Uri waitPermissionUri;

    private void selectImage() {
        Intent chooser = CropImage.getPickImageChooserIntent(requireActivity(), getString(R.string.pick_image_intent_chooser_title), false, false);
        startActivityForResult(chooser, REQUEST_PICK_IMAGE);
    }

    @Override
    public void showUploading(boolean loading) {
        // The presenter calls this at upload start, at upload end, and on every view attach with
        // its stored flag.
        binding.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showParceError() {
        // Shown when the presenter matches the parse error message; the dialog's button needs no
        // action.
        new AlertDialog.Builder(requireActivity(), R.style.LoginV2Alert)
                .setTitle(R.string.warzone_2_title)
                .setMessage(R.string.attach_pubg_parce_error)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }

    @Override
    public void closeAsUpdated() {
        // The success result is posted before this screen is popped.
        returnResult(true);
        NavigatorHost.find(this).pop();
    }

    private void returnResult(boolean success) {
        // With no key the result is skipped, so callers that pass none get no callback.
        if (requestKey != null) {
            Bundle result = new Bundle();
            result.putBoolean("success", success);
            getParentFragmentManager().setFragmentResult(requestKey, result);
        }
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public boolean onBackPressed() {
        // submit fragment result to parent fragment
        returnResult(false);
        return true;
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.bg_warzone_sync);
    }
}
