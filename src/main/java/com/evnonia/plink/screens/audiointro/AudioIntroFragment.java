/*
 * Records a short audio clip of at most 20 seconds, lets the user play it back or delete it, and
 * hands the file to the presenter for upload. A four-value state (none, recording, recorded,
 * playing) decides which controls are shown; while the view exists, changes go through
 * moveStateTo, which re-syncs the views. A main-looper handler runs two repeating messages: a
 * one-second countdown that ends recording when it reaches zero, and a 100 ms tick that advances
 * the playback waveform. Pausing ends recording or playback, and view teardown drops the handler
 * and binding, so callbacks must not outlive the view.
 */
package com.evnonia.plink.screens.audiointro;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.databinding.FragmentAudioIntroBinding;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.media.record.AudioRecordException;
import com.evnonia.plink.media.record.AudioRecordWrapper;
import com.evnonia.plink.media.record.Recording;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

public class AudioIntroFragment extends BaseMvpFragment implements IAudioIntroView, AudioRecordWrapper.AmplitudeListener,
        MediaPlayer.OnCompletionListener, BackClickListener {

    /**
     * Recording cap in seconds; the countdown starts from it, it is the text shown in the none
     * state, and stopRecording runs when the countdown reaches zero.
     */
    private static final int MAX_RECORD_DURATION_SECONDS = 20;
    /**
     * Milliseconds between amplitude samples given to the recorder; also the delay of the playback
     * seek tick and the interval passed to playbackView.updateParts during playback.
     */
    private static final int AMPLITUDE_INTERVAL = 100;

    /**
     * syncStateViews maps each value to its controls: none shows record, recording shows stop and
     * the live waveform, recorded shows play, delete, save and the clip waveform, and playing is
     * the same but without play.
     */
    private enum State {
        none,
        recording,
        recorded,
        playing,
    }

    private FragmentAudioIntroBinding binding;

    private ActivityResultLauncher<String> requestPermissionLauncher;
    private AudioRecordWrapper recorder;
    private AudioIntroPresenter presenter;

    /**
     * Set by stopRecording and cleared on delete; syncStateViews and onRecordPlayClick dereference
     * it in the recorded and playing states, so it is set before moving to them.
     */
    private Recording recording;

    /**
     * Kept across view recreation; onDestroyView forces it to recorded or none so the next
     * onCreateView restores the right controls.
     */
    private State state = State.none;

    private MediaPlayer player;

    /**
     * Created for each view in onCreateView and set to null in onDestroyView.
     */
    private AudioIntroFragmentHandler handler;

    public static AudioIntroFragment newInstance() {
        Bundle args = new Bundle();

        AudioIntroFragment fragment = new AudioIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recorder lives for the whole fragment, longer than any one view, and must exist
        // before onCreateView attaches the amplitude listener.
        recorder = new AudioRecordWrapper(requireContext(), ".m4a", AMPLITUDE_INTERVAL);
        presenter = registerPresenter(new AudioIntroPresenter(new DefaultComponentProvider()));

        // The launcher must be registered during creation; recording starts only when permission
        // is granted, and a denial leaves the state unchanged.
        requestPermissionLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                    if (isGranted) {
                        doRecordingInternal();
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioIntroBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener((stub) -> {
            // handleGoBackClick returns false while a save runs or after it has shown the exit
            // dialog, so navigation happens here only when nothing would be lost.
            if (handleGoBackClick()) {
                goBack();
            }
        });

        // The weak reference inside the handler keeps queued messages from holding the fragment
        // alive.
        handler = new AudioIntroFragmentHandler(this);

        binding.buttonRecord.setOnClickListener((stub) -> onRecordStartClick());
        binding.buttonStop.setOnClickListener((stub) -> stopRecording());
        binding.buttonPlay.setOnClickListener((stub) -> onRecordPlayClick());
        binding.buttonDelete.setOnClickListener((stub) -> onRecordDeleteClick());

        // Paired with removeAmplitudeListener in onDestroyView.
        recorder.addAmplitudeListener(this);
        // Restores the controls from a state that may have survived an earlier view.
        syncStateViews();
        return binding.getRoot();
    }

    @Override
    public void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    private void onRecordDeleteClick() {
        // Stops playback and cancels both timers before dropping the clip, so no later tick acts
        // on it.
        releasePlayer();
        handler.stopSeekProgress();
        handler.stopRemainsSeconds();
        recording = null;
        moveStateTo(State.none);
    }

    private void onRecordPlayClick() {
        AmplitudeEvents.logAmplitudeEvent("Audio_recording_played");
        // Rewinds the waveform cursor; each seek tick then advances it one step from the start.
        recording.setPosition(0);
        // Any earlier player is released before a new one is created.
        releasePlayer();

        player = new MediaPlayer();
        try {
            player.setDataSource(recording.getFile().getPath());
            // Prepares synchronously; on IOException the error is reported, the player released
            // and the state stays recorded.
            player.prepare();
        } catch (IOException exception) {
            StringUtils.handleError(exception);
            releasePlayer();
            return;
        }
        player.start();
        player.setOnCompletionListener(this);
        // Whole seconds, truncated: a 4 700 ms clip shows 00:04.
        int seconds = player.getDuration() / 1000;
        displayRemainsSecondsText(seconds);
        // Both timers start here; the seek tick repeats while onSeekProgressScheduled returns
        // true, and the countdown reschedules itself through handleSecondsRemains.
        handler.scheduleSeekProgress();
        handler.sendRemainsSeconds(seconds);
        moveStateTo(State.playing);
    }

    /**
     * The views are synced first, then a newly recorded clip has its waveform position reset to
     * the start.
     */
    private void moveStateTo(State state) {
        this.state = state;
        syncStateViews();
        if (state == State.recorded) {
            recording.setPosition(0);
        }
    }

    private void syncStateViews() {
        binding.buttonSave.setVisibility(state == State.recorded || state == State.playing ? View.VISIBLE : View.GONE);
        // The save listener is rebound on every sync so it always uploads the current recording's
        // file, and it is cleared when there is none.
        if (recording != null) {
            binding.buttonSave.setOnClickListener(v -> presenter.saveRecord(recording.getFile()));
        } else {
            binding.buttonSave.setOnClickListener(null);
        }
        binding.startRecordText.setVisibility(state == State.none ? View.VISIBLE : View.GONE);
        binding.buttonPlay.setVisibility(state == State.recorded ? View.VISIBLE : View.GONE);
        binding.buttonRecord.setVisibility(state == State.none ? View.VISIBLE : View.GONE);
        binding.buttonStop.setVisibility(state == State.recording ? View.VISIBLE : View.GONE);
        binding.buttonDelete.setVisibility(state == State.recorded || state == State.playing ? View.VISIBLE : View.GONE);
        binding.waveform.setVisibility(state == State.recording ? View.VISIBLE : View.GONE);
        binding.playbackView.setVisibility(state == State.playing || state == State.recorded ? View.VISIBLE : View.GONE);
        // Only none and recorded set the time text here; in recording and playing it comes from
        // the caller and the countdown ticks.
        switch (state) {
            case none:
                displayRemainsSecondsText(MAX_RECORD_DURATION_SECONDS);
                break;
            case recorded:
                // Duration in milliseconds truncated to whole seconds.
                displayRemainsSecondsText((int) (recording.getDuration() / 1000));
                break;
        }
        if (recording != null) {
            // Draws the whole clip waveform, passing -1 and 0 instead of the interval and current
            // position that onSeekProgressScheduled uses.
            binding.playbackView.updateParts(recording.getWaveform(), -1, 0);
        }
    }

    @Override
    public void displaySaving(boolean saving) {
        binding.loadingLayout.setVisibility(saving ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only when back navigation may go ahead. During a save it is blocked with no
     * message; with an active capture or an unsaved clip it shows the exit dialog and leaves the
     * decision to that dialog.
     */
    private boolean handleGoBackClick() {
        if (presenter.isSaving()) {
            return false;
        }
        switch (state) {
            case recorded:
            case playing:
            case recording:
                showExitConfirmation();
                return false;
        }
        return true;
    }

    /**
     * Applies the same rule to the system back press as to the on-screen back button.
     */
    @Override
    public boolean onBackPressed() {
        return handleGoBackClick();
    }

    private void showExitConfirmation() {
        View view = View.inflate(requireActivity(), R.layout.dialog_audio_intro_exit_confirmation, null);

        // Exit calls goBack directly, without going through handleGoBackClick again; cancel only
        // dismisses the dialog.
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setView(view)
                .setPositiveButton(R.string.button_exit, (dialog, which) -> goBack())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Called on each seek tick; it returns true to keep ticking and stops once the recording is
     * gone or movePosition reports no further step.
     */
    private boolean onSeekProgressScheduled() {
        if (recording != null && recording.movePosition()) {
            binding.playbackView.updateParts(recording.getWaveform(), AMPLITUDE_INTERVAL, recording.getPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends by itself, the screen returns to the recorded state.
        resetPlaying();
    }

    /**
     * Cancels both timers together with the player, so a pending countdown tick cannot read the
     * released player while the state is still playing.
     */
    private void resetPlaying() {
        releasePlayer();
        handler.stopSeekProgress();
        handler.stopRemainsSeconds();
        moveStateTo(State.recorded);
    }

    /**
     * Countdown tick. During playback it recomputes the remaining time from the player and ignores
     * value: a duration of 8 000 and a position of 2 500 give 5. Otherwise it shows value and
     * schedules value - 1, and a tick carrying 0 stops recording. Starting at 20, the display runs
     * from 20 down to 1 and the stop comes about 20 seconds after the start.
     */
    private void handleSecondsRemains(int value) {
        if (state == State.playing) {
            int remainsInPlaying = (player.getDuration() - player.getCurrentPosition()) / 1000;
            displayRemainsSecondsText(remainsInPlaying);
            handler.sendRemainsSeconds(remainsInPlaying);
        } else if (value > 0) {
            handler.sendRemainsSeconds(value - 1);
            displayRemainsSecondsText(value);
        } else {
            stopRecording();
        }
    }

    /**
     * Shows the value as two-digit minutes and seconds joined by a colon.
     */
    private void displayRemainsSecondsText(int value) {
        Duration duration = Duration.fromSeconds(value);
        binding.remains.setText(String.format("%s:%s", TimeUtil.twoDigitString(duration.getMinutes()), TimeUtil.twoDigitString(duration.getSeconds())));
    }

    /**
     * Reached from the stop button, from the countdown reaching zero, and from onPause. The clip
     * returned by the recorder replaces any earlier one; if the recorder throws, the error is
     * reported and the state does not change.
     */
    private void stopRecording() {
        AmplitudeEvents.logAmplitudeEvent("Audio_recording_made");
        try {
            recording = recorder.stopRecording();
            handler.stopRemainsSeconds();
            moveStateTo(State.recorded);
        } catch (AudioRecordException exception) {
            StringUtils.handleError(exception);
        }
    }

    /**
     * Asks for microphone permission first if it is missing; recording then starts from the
     * permission callback registered in onCreate.
     */
    private void onRecordStartClick() {
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        } else {
            doRecordingInternal();
        }
    }

    /**
     * The countdown message carries 19 because 20 is shown at once and the first tick fires a
     * second later. On AudioRecordException the state stays as it was.
     */
    private void doRecordingInternal() {
        try {
            recorder.doRecord();
            handler.sendRemainsSeconds(MAX_RECORD_DURATION_SECONDS - 1);
            displayRemainsSecondsText(MAX_RECORD_DURATION_SECONDS);
            moveStateTo(State.recording);
        } catch (AudioRecordException exception) {
            StringUtils.handleError(exception);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        switch (state) {
            case playing:
                resetPlaying();
                break;
            case recording:
                stopRecording();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        handler.release();
        handler = null;
        if (recording != null) {
            state = State.recorded;
        } else {
            state = State.none;
        }
        recorder.removeAmplitudeListener(this);
        recorder.reset();
        binding = null;
        super.onDestroyView();
    }

    /**
     * Detaches the completion listener before release so the released player no longer refers to
     * this fragment.
     */
    private void releasePlayer() {
        if (player != null) {
            player.setOnCompletionListener(null);
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        requestPermissionLauncher.unregister();
        recorder.reset();
        recorder = null;
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onAmplitudeUpdated(List<Integer> amplitudes, int position) {
        binding.waveform.updateParts(amplitudes, position);
    }

    /**
     * Runs on the main looper and holds the fragment weakly; each of the two message kinds can be
     * cancelled on its own.
     */
    private static final class AudioIntroFragmentHandler extends Handler {

        static final int SEEK_PROGRESS = 1;

        static final int REMAINS_SECONDS = 2;

        final Reference<AudioIntroFragment> reference;

        AudioIntroFragmentHandler(AudioIntroFragment fragment) {
            super(Looper.getMainLooper());
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AudioIntroFragment fragment = reference.get();
            // A seek tick reschedules itself only while the fragment reports more to show;
            // countdown rescheduling is left to handleSecondsRemains.
            if (fragment != null && msg.what == SEEK_PROGRESS && fragment.onSeekProgressScheduled()) {
                scheduleSeekProgress();
            }
            if (fragment != null && msg.what == REMAINS_SECONDS) {
                fragment.handleSecondsRemains(msg.arg1);
            }
        }

        void stopRemainsSeconds() {
            removeMessages(REMAINS_SECONDS);
        }

        void stopSeekProgress() {
            removeMessages(SEEK_PROGRESS);
        }

        /**
         * Cancels both message kinds; used when the view is torn down.
         */
        void release() {
            removeMessages(SEEK_PROGRESS);
            removeMessages(REMAINS_SECONDS);
        }

        /**
         * arg1 carries the seconds value that is handled one second later.
         */
        void sendRemainsSeconds(int value) {
            Message msg = new Message();
            msg.what = REMAINS_SECONDS;
            msg.arg1 = value;
            sendMessageDelayed(msg, 1000L);
        }

        void scheduleSeekProgress() {
            sendEmptyMessageDelayed(SEEK_PROGRESS, AMPLITUDE_INTERVAL);
        }
    }
}
