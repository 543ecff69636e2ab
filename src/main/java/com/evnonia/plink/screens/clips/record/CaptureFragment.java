/*
 * Shows a camera preview and records a video of up to one minute into the app cache, or takes a
 * video from the system picker or from the Xbox clip screen, and returns it as a fragment result
 * before popping itself. bindCamera attaches a preview and a video recorder to the view lifecycle,
 * and switchCamera rebinds them with the other lens. The fields videoCapture, recording and
 * binding are shared state: startRecording does nothing while a recording exists or no capture is
 * bound, and the Finalize event clears recording and then either returns the file or deletes it.
 * Each result is handed to returnClip through postResume.
 */
package com.evnonia.plink.screens.clips.record;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentClipCaptureBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.xbox.SelectXboxClipFragment;
import com.evnonia.plink.screens.common.SelectVideoContract;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Records a clip with the camera, or takes one from the gallery or from Xbox, and hands it back as
 * ClipAttrs under "attrs" through a fragment result under requestKey, then leaves.
 */
public class CaptureFragment extends BaseMvpFragment {

    /**
     * A recording stops by itself at this length.
     */
    private static final long MAX_DURATION_MS = 60_000;
    /**
     * Drives both the preview aspect ratio and the recorder; if HD is unsupported, the recorder
     * falls back by a strategy anchored at SD.
     */
    private static final Quality QUALITY = Quality.HD;
    /**
     * Request key the Xbox clip screen answers on, with the clip file under "file".
     */
    private static final String XBOX_REQUEST_KEY = "capture-xbox-clip";

    private FragmentClipCaptureBinding binding;
    /**
     * Key under which the chosen clip goes back through the parent fragment manager; read from the
     * arguments in onCreate.
     */
    private String requestKey;
    private boolean hasXboxAccount;
    private ActivityResultLauncher<String> selectVideoLauncher;
    /**
     * Lens used by the next bindCamera; switchCamera toggles it between the default back and front
     * cameras.
     */
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    /**
     * Null until the camera provider binds, and set back to null when binding fails, which turns
     * startRecording into a no-op.
     */
    private VideoCapture<Recorder> videoCapture;
    /**
     * Non-null from the start of a recording until its Finalize event; it blocks a second
     * recording and lets stopRecording and onStop end the current one.
     */
    private Recording recording;

    /**
     * Packs the two arguments onCreate reads back; hasXboxAccount decides whether the gallery
     * button also offers the Xbox import.
     */
    public static CaptureFragment newInstance(String requestKey, boolean hasXboxAccount) {
        Bundle args = new Bundle();
        args.putString("requestKey", requestKey);
        args.putBoolean("hasXboxAccount", hasXboxAccount);

        CaptureFragment fragment = new CaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestKey = requireArguments().getString("requestKey");
        hasXboxAccount = requireArguments().getBoolean("hasXboxAccount");

        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; a cancelled pick yields a null uri and is ignored.
        selectVideoLauncher = registerForActivityResult(new SelectVideoContract(), uri -> {
            if (uri != null) {
                postResume(() -> returnClip(new ClipAttrs("gallery", uri)));
            }
        });
        // Listening with this fragment as lifecycle owner ties delivery to its lifecycle; the
        // received file is wrapped as a file uri tagged "xbox".
        getParentFragmentManager().setFragmentResultListener(XBOX_REQUEST_KEY, this, (key, result) -> {
            File file = (File) result.getSerializable("file");
            postResume(() -> returnClip(new ClipAttrs("xbox", Uri.fromFile(file))));
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentClipCaptureBinding.inflate(inflater, container, false);
        binding.buttonClose.setOnClickListener(v -> NavigatorHost.find(this).pop());
        binding.buttonGallery.setOnClickListener(v -> onGalleryClick());
        binding.cameraButton.setOnClickListener(v -> switchCamera());
        binding.captureButton.setOnClickListener(v -> startRecording());
        binding.stopButton.setOnClickListener(v -> stopRecording());

        // Sets the preview's dimension ratio from the quality's aspect ratio for the current
        // orientation, so the preview matches the recorded frame.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(binding.getRoot());
        constraintSet.setDimensionRatio(R.id.previewView, VideoQualityExtKt.getAspectRatioString(QUALITY, portrait));
        constraintSet.applyTo(binding.getRoot());

        // Starts in the idle state with the full minute shown as remaining.
        displayRecording(false);
        displayDuration(0);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for the view because it needs the view lifecycle owner and the preview's
        // surface provider.
        bindCamera();
    }

    private void bindCamera() {
        Context context = requireContext();
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        // Runs on the main thread once the provider is ready; the view may be gone by then, so a
        // null binding ends it without touching the camera.
        future.addListener(() -> {
            if (binding == null) {
                return;
            }
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder()
                        .setTargetAspectRatio(VideoQualityExtKt.getAspectRatio(QUALITY))
                        .build();
                preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
                Recorder recorder = new Recorder.Builder()
                        .setQualitySelector(QualitySelector.from(QUALITY, FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)))
                        .build();
                videoCapture = VideoCapture.withOutput(recorder);
                // Clears the previous use cases first, so a lens switch replaces the old preview
                // and recorder instead of binding a second set.
                provider.unbindAll();
                provider.bindToLifecycle(getViewLifecycleOwner(), cameraSelector, preview, videoCapture);
            } catch (Exception e) {
                videoCapture = null;
                Toast.makeText(context, R.string.internal_error, Toast.LENGTH_SHORT).show();
            }
        }, ContextCompat.getMainExecutor(context));
    }

    private void switchCamera() {
        cameraSelector = cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA
                ? CameraSelector.DEFAULT_FRONT_CAMERA
                : CameraSelector.DEFAULT_BACK_CAMERA;
        // Rebinding builds a fresh Preview and Recorder for the new lens; the camera button is
        // hidden while recording, so this cannot run mid-recording from the UI.
        bindCamera();
    }

    private void startRecording() {
        if (videoCapture == null || recording != null) {
            return;
        }
        Context context = requireContext();
        // Each recording gets its own timestamped file in the cache directory; the duration limit
        // makes the recorder finalize by itself at MAX_DURATION_MS.
        File file = new File(context.getCacheDir(), "clip_" + System.currentTimeMillis() + ".mp4");
        FileOutputOptions options = new FileOutputOptions.Builder(file)
                .setDurationLimitMillis(MAX_DURATION_MS)
                .build();
        // The callers open this screen only with the camera and microphone permissions granted.
        recording = videoCapture.getOutput()
                .prepareRecording(context, options)
                .withAudioEnabled()
                .start(ContextCompat.getMainExecutor(context), event -> onRecordEvent(event, file));
        // Swaps the capture button for stop and hides the lens and gallery buttons until the
        // Finalize event.
        displayRecording(true);
    }

    private void stopRecording() {
        if (recording != null) {
            // Stopping is asynchronous: the outcome arrives later as a Finalize event in
            // onRecordEvent, which is where recording is cleared.
            recording.stop();
        }
    }

    private void onRecordEvent(VideoRecordEvent event, File file) {
        // Every event carries recording stats, so the progress bar and countdown move with each
        // status event; skipped once the view is gone.
        if (binding != null) {
            displayDuration(TimeUnit.NANOSECONDS.toMillis(event.getRecordingStats().getRecordedDurationNanos()));
        }
        if (event instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
            // Cleared on every Finalize, errors included, so startRecording accepts a new
            // recording afterwards.
            recording = null;
            if (binding != null) {
                displayRecording(false);
            }
            // Reaching the length limit still leaves a whole file.
            if (!finalize.hasError() || finalize.getError() == VideoRecordEvent.Finalize.ERROR_DURATION_LIMIT_REACHED) {
                postResume(() -> returnClip(new ClipAttrs("camera", Uri.fromFile(file))));
            } else {
                // The failed file is removed; the error toast is shown only while a view exists to
                // supply its context.
                file.delete();
                if (binding != null) {
                    Toast.makeText(binding.getRoot().getContext(), R.string.internal_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void displayRecording(boolean recording) {
        binding.captureButton.setVisibility(recording ? View.GONE : View.VISIBLE);
        binding.stopButton.setVisibility(recording ? View.VISIBLE : View.GONE);
        binding.cameraButton.setVisibility(recording ? View.INVISIBLE : View.VISIBLE);
        binding.buttonGallery.setVisibility(recording ? View.INVISIBLE : View.VISIBLE);
    }

    private void displayDuration(long recordedMs) {
        // Example: at 45,000 ms the bar is 0.75 and the label shows (60,000 - 45,000) / 1000 = 15
        // seconds; at 59,500 ms integer division gives 0; past the limit the bar is capped at 1
        // and the seconds at 0.
        binding.durationProgress.setProgress(Math.min(1f, recordedMs / (float) MAX_DURATION_MS));
        long remainsSeconds = Math.max(0, (MAX_DURATION_MS - recordedMs) / 1000);
        binding.remains.setText(getString(R.string.seconds_short_count, remainsSeconds));
    }

    private void onGalleryClick() {
        // Without an Xbox account the picker opens directly; otherwise a bottom sheet offers
        // gallery or Xbox, matched by the menu item ids.
        if (!hasXboxAccount) {
            selectFromGallery();
            return;
        }
        Context context = requireContext();
        BottomSheetMenuDialog.create(context, Arrays.asList(
                new Item<>("gallery", context.getString(R.string.upload_screenshot_select_from_gallery), R.drawable.ic_gallery_white_24dp),
                new Item<>("xbox", context.getString(R.string.clip_capture_import_xbox), R.drawable.ic_xbox)
        ), R.string.profile_add_new_clip, item -> {
            switch (item.getId()) {
                case "gallery":
                    selectFromGallery();
                    break;
                case "xbox":
                    selectFromXbox();
                    break;
            }
        }, true).show();
    }

    private void selectFromGallery() {
        selectVideoLauncher.launch(getString(R.string.upload_screenshot_select_from_gallery));
    }

    private void selectFromXbox() {
        // The target file is named like a camera recording and passed to the Xbox clip screen; its
        // answer comes back through the listener set in onCreate.
        File file = new File(requireContext().getCacheDir(), "clip_" + System.currentTimeMillis() + ".mp4");
        NavigatorHost.find(this).openDirect(SelectXboxClipFragment.newInstance(file, XBOX_REQUEST_KEY));
    }

    private void returnClip(ClipAttrs attrs) {
        // Publishes the clip on the parent fragment manager under requestKey, then pops this
        // screen.
        Bundle result = new Bundle();
        result.putParcelable("attrs", attrs);
        getParentFragmentManager().setFragmentResult(requestKey, result);
        NavigatorHost.find(this).pop();
    }

    @Override
    public void onStop() {
        // Leaving the screen ends the recording; what was recorded is handed on after resume.
        stopRecording();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dropped so callbacks that arrive after the view is gone, such as camera readiness or
        // record events, can test for null and skip the UI.
        binding = null;
        super.onDestroyView();
    }
}
