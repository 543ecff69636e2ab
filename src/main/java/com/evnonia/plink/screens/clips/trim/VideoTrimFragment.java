/*
 * Lets the user pick a start and end point within a video before publishing it as a clip.
 * onViewCreated builds an ExoPlayer over the clip's URI, renders it into the texture view, and
 * hands it to the nested PlayerDelegate. That delegate is also the timeline's delegate and a
 * main-thread Handler that polls playback progress. The fragment's own player listener resizes the
 * video frame and swaps the play/pause icon. Continue copies the player's duration, video size and
 * handle positions into the ClipAttrs and opens the publish screen, while back asks for
 * confirmation first.
 */
package com.evnonia.plink.screens.clips.trim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentVideoTrimBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.screens.clips.publish.ClipPublishFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.video.VideoTimelinePlayView;

import java.lang.ref.WeakReference;

public class VideoTrimFragment extends BaseMvpFragment implements BackClickListener {

    /**
     * Valid only between onCreateView and onDestroyView; PlayerDelegate holds the same binding
     * until it is released.
     */
    private FragmentVideoTrimBinding binding;

    /**
     * Read from the arguments in onCreate, then replaced by what getUpdatedClipAttrs returns when
     * the user continues.
     */
    private ClipAttrs attrs;
    /**
     * Null before the video is displayed and after onDestroyView, so callers check it first.
     */
    private PlayerDelegate playerDelegate;

    /**
     * Makes the clip-selected event log only once, even though the player can reach STATE_READY
     * again, for example after a seek has to buffer.
     */
    private boolean selectClipEventSent;

    private String clipFlowTag;

    /**
     * Both values travel in the arguments bundle, so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static VideoTrimFragment newInstance(ClipAttrs attrs, String clipFlowTag) {
        Bundle args = new Bundle();
        args.putString("clipFlowTag", clipFlowTag);
        args.putParcelable("attrs", attrs);

        VideoTrimFragment fragment = new VideoTrimFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // clipFlowTag is used by goBack to pop and is passed on to the publish screen.
        clipFlowTag = requireArguments().getString("clipFlowTag");
        attrs = requireArguments().getParcelable("attrs");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVideoTrimBinding.inflate(inflater, container, false);
        // The back button and system back share the same confirmation dialog.
        binding.buttonBack.setOnClickListener(v -> showExitConfirmation());
        binding.buttonSave.setOnClickListener(v -> onContinueClick());

        return binding.getRoot();
    }

    private void goBack() {
        NavigatorHost.find(this).pop(clipFlowTag);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        displayVideoFile(attrs);
    }

    private void onContinueClick() {
        // Continue is ignored until the player knows the video's duration, because the trim points
        // are fractions of it.
        if (playerDelegate != null && playerDelegate.isPrepared()) {
            attrs = playerDelegate.getUpdatedClipAttrs();
            // Durations are in ms, so this division logs whole seconds: 45500 ms becomes 45.
            AmplitudeEvents.logClipCut(attrs.getType(), attrs.getResultDuration() / 1000);
            NavigatorHost.find(this).openDirect(ClipPublishFragment.newInstance(attrs, clipFlowTag));
        }
    }

    private void displayVideoFile(ClipAttrs attrs) {
        Context context = requireContext();
        Uri mediaUri = attrs.getUri();

        // A new player and media source are built for each view; the delegate releases the player
        // in onDestroyView.
        MediaSource mediaSource = new DefaultMediaSourceFactory(context)
                .createMediaSource(MediaItem.fromUri(mediaUri));
        ExoPlayer exoPlayer = new ExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                .build();
        ConstraintLayout constraint = binding.constraint;
        VideoTimelinePlayView timeline = binding.timelineview;
        ImageView pause = binding.playPause;

        PlayerDelegate delegate = new PlayerDelegate(attrs, exoPlayer, binding);
        playerDelegate = delegate;

        // The listener below reaches the player only through this weak reference, so the listener
        // itself holds no strong reference to it.
        WeakReference<ExoPlayer> player = new WeakReference<>(exoPlayer);

        exoPlayer.setVideoTextureView(binding.textureView);
        exoPlayer.setMediaSource(mediaSource);
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // Reapplies the layout with the texture container's ratio set to the decoded
                // video's size, for example 1920:1080, so the frame keeps its proportions.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(constraint);
                constraintSet.setDimensionRatio(R.id.textureLayout,
                        videoSize.width + ":" + videoSize.height);
                constraintSet.applyTo(constraint);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                pause.setImageResource(isPlaying ? R.drawable.ic_pause_white_24dp : R.drawable.ic_play_white_24dp);
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                ExoPlayer p = player.get();
                // STATE_READY is reached once the duration is known; onRealVideoDurationReady
                // ignores every call after the first.
                if (playbackState == ExoPlayer.STATE_READY && p != null) {
                    onRealVideoDurationReady(p.getDuration());
                }
            }
        });
        exoPlayer.prepare();
        // The playhead starts at the beginning of the video.
        timeline.setProgress(0f);
        timeline.setVideoPath(attrs.getUri(), 0, 1f);
        // From here on, handle and playhead moves on the timeline are reported to the delegate.
        timeline.setDelegate(delegate);

        binding.playPause.setOnClickListener((v) -> delegate.playOrPause());
    }

    private void onRealVideoDurationReady(long duration) {
        if (selectClipEventSent)
            return;

        AmplitudeEvents.logClipSelected(attrs.getType(), duration/1000);
        selectClipEventSent = true;
    }

    @Override
    public void onPause() {
        PlayerDelegate tmp = playerDelegate;
        // Stops playback and progress polling when the screen is paused; the player itself is
        // kept.
        if (tmp != null)
            tmp.pause();

        super.onPause();
    }

    private void showExitConfirmation() {
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.confirmation_title)
                .setMessage(R.string.clip_creation_close_confirmation)
                .setPositiveButton(R.string.yes, (dialog, which) -> goBack())
                .setNegativeButton(R.string.cancel, null).show();
    }


    @Override
    public boolean onBackPressed() {
        showExitConfirmation();
        // Always shows the dialog and returns false; the screen closes only through the dialog's
        // positive button.
        return false;
    }

    @Override
    public void onDestroyView() {
        // The click listener is removed before the binding is cleared.
        binding.playPause.setOnClickListener(null);
        PlayerDelegate tmp = playerDelegate;
        if (tmp != null) {
            // release returns early once its released flag is set, and clearing the field makes
            // later null checks skip it.
            tmp.release();
            playerDelegate = null;
        }
        binding = null;
        super.onDestroyView();
    }


    /**
     * A main-looper Handler that drives the playhead. While the video plays, it reposts
     * WHAT_PROGRESS every 250 ms, and each message moves the timeline playhead to the player's
     * position and stops playback once it passes the right handle. As the timeline delegate, it
     * keeps the player position inside the handles and updates the start, end and current time
     * labels. Progress values here are fractions from 0 to 1 of the player's duration.
     */
    private static final class PlayerDelegate extends Handler implements VideoTimelinePlayView.VideoTimelineViewDelegate {

        final ClipAttrs attrs;

        static final int WHAT_PROGRESS = 1;

        /**
         * Once set, handleMessage returns at once, so a message already dequeued never touches the
         * cleared binding.
         */
        boolean released = false;

        /**
         * Not final, because release sets it to null.
         */
        FragmentVideoTrimBinding binding;

        final ExoPlayer exoPlayer;
        final Uri uri;

        /**
         * A separate listener, removed in release, that restarts polling and recomputes the handle
         * limit each time the player becomes ready.
         */
        final Player.Listener listener = new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == ExoPlayer.STATE_READY) {
                    onPlayerPrepared();
                }
            }
        };

        PlayerDelegate(ClipAttrs attrs, ExoPlayer exoPlayer, FragmentVideoTrimBinding binding) {
            // Uses the main looper so handleMessage runs on the UI thread and may update views.
            super(Looper.getMainLooper());

            this.attrs = attrs;
            uri = attrs.getUri();
            this.binding = binding;
            this.exoPlayer = exoPlayer;
            exoPlayer.addListener(listener);
        }

        boolean isPrepared() {
            // ExoPlayer reports an unknown duration as a negative constant, so a positive value
            // means the media's length is known.
            return exoPlayer.getDuration() > 0;
        }

        ClipAttrs getUpdatedClipAttrs() {
            VideoSize videoSize = exoPlayer.getVideoSize();
            // Start and end are stored as the handles' fractions, not milliseconds, together with
            // the duration in ms.
            return attrs.setDuration(exoPlayer.getDuration())
                    .setWidth(videoSize.width)
                    .setHeight(videoSize.height)
                    .setStart(binding.timelineview.getLeftProgress())
                    .setEnd(binding.timelineview.getRightProgress());
        }

        void release() {
            if (released)
                return;
            released = true;
            // The listener is removed before release, and the timeline delegate is cleared so
            // drags no longer reach a released player; pending progress messages are dropped last.
            exoPlayer.removeListener(listener);
            exoPlayer.release();
            binding.timelineview.setDelegate(null);
            binding = null;
            removeMessages(WHAT_PROGRESS);
        }

        void pause() {
            exoPlayer.pause();
            cancelProgressUpdate();
        }

        void playOrPause() {
            if (exoPlayer.isPlaying()) {
                pause();
            }
            else {
                // If the playhead is at or past the right handle, playback restarts from the left
                // handle instead of stopping at once.
                if (getPlayerProgress() >= binding.timelineview.getRightProgress()) {
                    seekToProgress(binding.timelineview.getLeftProgress());
                }
                exoPlayer.play();
                // Restarts the 250 ms polling, which stops on pause, and refreshes the start and
                // end labels.
                onPlayerPrepared();
            }
        }

        float getPlayerProgress() {
            // The fraction of the video played: 30000 ms of 120000 ms gives 0.25. The double
            // division keeps the fraction instead of truncating it to 0.
            return (float) (exoPlayer.getCurrentPosition() / (double) exoPlayer.getDuration());
        }

        String formatDuration(float progress) {
            // Converts a fraction back to ms, for example 0.25 of 120000 ms is 30000 ms, then
            // formats it.
            return TimeUtil.formatDuration((long) (exoPlayer.getDuration() * (double) progress));
        }

        @Override
        public void onLeftProgressChanged(float progress) {
            // Dragging the left handle past the playhead pulls the playhead forward to the handle.
            if (getPlayerProgress() < progress)
                seekToProgress(progress);

            binding.timeStart.setText(formatDuration(progress));
        }

        @Override
        public void onRightProgressChanged(float progress) {
            // Dragging the right handle before the playhead pulls the playhead back to the handle.
            if (getPlayerProgress() > progress)
                seekToProgress(progress);
            binding.timeEnd.setText(formatDuration(progress));
        }

        void seekToProgress(float progress) {
            binding.timeCurrent.setText(formatDuration(progress));
            // Uses the same fraction-to-ms conversion as formatDuration.
            long targetPosition = (long) (exoPlayer.getDuration() * (double) progress);
            exoPlayer.seekTo(targetPosition);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (released)
                return;

            float playerProgress = getPlayerProgress();

            // Playback ran past the right handle, so this pauses, stops polling and snaps the
            // playhead to the handle.
            if (playerProgress > binding.timelineview.getRightProgress()) {
                exoPlayer.pause();
                cancelProgressUpdate();

                playerProgress = binding.timelineview.getRightProgress();
                seekToProgress(playerProgress);

                // Reads the player position again after the seek and moves the right handle to it.
                binding.timelineview.setRightProgress(getPlayerProgress());
                binding.timelineview.setProgress(playerProgress);
            }
            else {
                binding.timelineview.setProgress(playerProgress);
            }

            binding.timeCurrent.setText(formatDuration(playerProgress));

            // A follow-up message is posted only while playing, so polling ends by itself once
            // playback stops.
            if (msg.what == WHAT_PROGRESS) {
                if (exoPlayer.isPlaying()) {
                    sendEmptyMessageDelayed(WHAT_PROGRESS, 250);
                }
            }
        }

        @Override
        public void didStartDragging(int type) {
        }

        @Override
        public void didStopDragging(int type) {
        }

        /**
         * Removes only queued WHAT_PROGRESS messages and leaves the player alone.
         */
        void cancelProgressUpdate() {
            removeMessages(WHAT_PROGRESS);
        }

        void onPlayerPrepared() {

            // Cancels before posting, so repeated calls never leave two polling chains running.
            cancelProgressUpdate();
            sendEmptyMessageDelayed(WHAT_PROGRESS, 250);

            // the selected part of the video may be at most one minute long
            long duration = this.exoPlayer.getDuration();
            // For example, 150000 ms gives 60000 / 150000 = 0.4, so the handles can be at most 40%
            // of the timeline apart; a video of a minute or less allows the full range.
            float maxProgressDiff = duration <= 60_000 ? 1f : (float)(60_000d / duration);

            binding.timelineview.setMaxProgressDiff(maxProgressDiff);
            binding.timeStart.setText(formatDuration(binding.timelineview.getLeftProgress()));
            binding.timeEnd.setText(formatDuration(binding.timelineview.getRightProgress()));
        }

        @Override
        public void onPlayProgressChanged(float progress) {
            // Dragging the playhead seeks the player and updates the current-time label.
            seekToProgress(progress);
        }
    }
}
