/*
 * onCreate reads the stream from the intent and takes its playing url, then builds the player and
 * registers this activity for status, video-size and surface callbacks. onStart starts the url and
 * onStop stops it. onDestroy unregisters the listeners, releases the player and nulls it. The
 * surface callbacks attach and detach the player's display. When no url is found the activity
 * finishes before any player exists, which is why the lifecycle methods check player for null.
 */
package com.evnonia.plink.screens.playstream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.ActivityPlayStreamBinding;
import com.evnonia.plink.media.ExoStreamVideoPlayer;
import com.evnonia.plink.media.IStreamVideoPlayer;

/**
 * Plays a live stream's HLS url full screen. Playback runs while the screen is started and is
 * released with the screen.
 */
public class PlayStreamActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        IStreamVideoPlayer.IStatusChangeListener, IStreamVideoPlayer.IVideoSizeChangeListener {

    private ActivityPlayStreamBinding binding;
    private IStreamVideoPlayer player;
    private String url;

    public static Intent newIntent(Context context, StreamVM stream) {
        // The "stream" key must match the getParcelableExtra call in onCreate, or the stream
        // arrives as null.
        return new Intent(context, PlayStreamActivity.class).putExtra("stream", stream);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPlayStreamBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        StreamVM stream = getIntent().getParcelableExtra("stream");
        url = stream != null ? stream.findPlayingUrl() : null;
        // A missing stream and a stream without a url both end here. The activity shows an error
        // and finishes with player still null.
        if (url == null) {
            Toast.makeText(this, R.string.internal_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        player = new ExoStreamVideoPlayer(this);
        player.addStatusChangeListener(this);
        player.addVideoSizeChangeListener(this);
        binding.surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null) {
            player.play(url);
        }
    }

    @Override
    protected void onStop() {
        if (player != null) {
            // Stopped before super.onStop, so playback ends each time the screen leaves the
            // foreground and resumes from onStart.
            player.stop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before release, so the released player holds no reference to this
        // activity.
        if (player != null) {
            player.removeStatusChangeListener(this);
            player.removeVideoSizeChangeListener(this);
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(IStreamVideoPlayer player, int status) {
        // The spinner shows for every status except prepared, including the states before the
        // first frame.
        binding.progressBar.setVisibility(status == IStreamVideoPlayer.STATUS_PREPARED ? View.GONE : View.VISIBLE);
    }

    /**
     * Fits the video into the screen keeping its aspect ratio.
     */
    @Override
    public void onVideoSizeChanged(IStreamVideoPlayer player, int width, int height) {
        View root = binding.getRoot();
        // Skips zero sizes to avoid dividing by zero, including the moment before the root is laid
        // out. Example: a 1920x1080 video on a 1080x1920 root gives scales 0.5625 and about 1.78.
        // The smaller one wins, so the surface becomes 1080x608.
        if (width == 0 || height == 0 || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        float scale = Math.min(root.getWidth() / (float) width, root.getHeight() / (float) height);
        ViewGroup.LayoutParams params = binding.surfaceView.getLayoutParams();
        params.width = Math.round(width * scale);
        params.height = Math.round(height * scale);
        binding.surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // This callback is only added after the player is built in onCreate.
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
