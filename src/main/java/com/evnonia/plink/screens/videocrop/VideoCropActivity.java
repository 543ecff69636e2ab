/*
 * Plays the video from the incoming URI muted and looping into a TextureView, lets the user size a
 * crop region in a VideoOverlayView laid over it, and returns the crop from the menu action. The
 * player's prepare callback and the texture's availability can arrive in either order. Each
 * records its half in fields (playerPrepared, videoWidth/videoHeight, surfaceTexture), and
 * whichever comes second attaches the surface, resizes the view and builds the overlay. Building
 * the overlay sets overlayReady and refreshes the menu, which enables the crop item. Cropping
 * snapshots the view, writes the selected part as a JPEG in the cache directory, and finishes with
 * the preview file, a scaled rectangle and the source URI.
 */
package com.evnonia.plink.screens.videocrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evnonia.plink.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class VideoCropActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {
    /**
     * Packs the source video under the "uri" key that onCreate reads back.
     */
    public static Intent newIntent(Context context, Uri uri) {
        return new Intent(context, VideoCropActivity.class)
                .putExtra("uri", uri);
    }

    private MediaPlayer player;
    private boolean playerPrepared;
    private TextureView textureView;
    private VideoOverlayView videoOverlayView;
    /**
     * Width-over-height bounds for the selection, handed to the overlay in onCreate; setupOverlay
     * also uses the minimum to size the initial region.
     */
    private float minAspectRatio = 1 / 1f;
    private float maxAspectRatio = 16 / 9f;
    /**
     * Kept from onSurfaceTextureAvailable until onDestroy releases it; non-null also tells
     * onPrepared that the surface has arrived.
     */
    private SurfaceTexture surfaceTexture;
    private int videoWidth;
    private int videoHeight;
    /**
     * Set once setupOverlay has placed the region; gates the crop menu item.
     */
    private boolean overlayReady;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_crop);

        textureView = findViewById(R.id.textureView);
        textureView.setSurfaceTextureListener(this);
        textureView.setOpaque(false);

        videoOverlayView = findViewById(R.id.videoOverlayView);
        videoOverlayView.setAspectRatioLimits(minAspectRatio, maxAspectRatio);

        uri = getIntent().getParcelableExtra("uri");

        player = new MediaPlayer();
        // On a bad source the screen shows the error and closes before the toolbar is set up; the
        // player already exists, so onDestroy can still release it.
        try {
            player.setDataSource(this, uri);
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        player.setVolume(0f, 0f);
        player.prepareAsync();
        player.setLooping(true);
        player.setOnPreparedListener(this);

        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_video_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem cropMenuItem = menu.findItem(R.id.crop_video_menu_crop);
        if (cropMenuItem != null) {
            // Stays disabled until setupOverlay sets overlayReady and calls invalidateOptionsMenu,
            // which runs this method again.
            cropMenuItem.setEnabled(overlayReady);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.crop_video_menu_crop) {
            return super.onOptionsItemSelected(item);
        }
        // The selection is in overlay pixels and the snapshot comes from the TextureView;
        // createBitmap throws IllegalArgumentException if the truncated rectangle runs past the
        // bitmap's edges.
        Region selection = videoOverlayView.getSelection();
        Bitmap bitmap = textureView.getBitmap();
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
                (int) selection.getLeft(),
                (int) selection.getTop(),
                (int) selection.getWidth(),
                (int) selection.getHeight());
        bitmap.recycle();
        // A random UUID with its dashes removed gives a 32-character file name in the app cache.
        File cropped = new File(getCacheDir(), UUID.randomUUID().toString().replace("-", "") + ".jpg");
        try (FileOutputStream outputStream = new FileOutputStream(cropped)) {
            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
            Uri preUri = Uri.fromFile(cropped);
            // Scale the on-screen selection to video pixel coordinates
            float scale = videoWidth / selection.getWidth();
            // One factor, videoWidth over the selection width, is applied to every edge, so the
            // result is exactly videoWidth wide; e.g. a 540-wide selection of a 720-wide video
            // gives scale 1.333, turning top 210 into 280.
            RectF rectF = new RectF(selection.getLeft() * scale, selection.getTop() * scale,
                    (selection.getLeft() + selection.getWidth()) * scale,
                    (selection.getTop() + selection.getHeight()) * scale);
            // The caller receives the JPEG preview under "preview", the RectF under "rect" and the
            // original video under "uri".
            setResult(RESULT_OK, new Intent().putExtra("preview", preUri).putExtra("rect", rectF).putExtra("uri", uri));
            finish();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            croppedBitmap.recycle();
        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        playerPrepared = true;
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        // Without a texture yet, only the dimensions are stored; onSurfaceTextureAvailable
        // attaches the surface and builds the overlay later.
        if (surfaceTexture != null) {
            player.setSurface(new Surface(surfaceTexture));
            adjustAspectRatio(videoWidth, videoHeight);
            setupOverlay();
        }
        // Playback starts whether or not a surface is attached yet.
        player.start();
    }

    /**
     * Shrinks the TextureView to the video's shape within its current size, trying full width
     * first and falling back to full height. E.g. a 720x960 video in a 1080x1920 view has ratio
     * 1.333, so the calculated height 1440 fits and the view becomes 1080x1440; a 1080x1920 video
     * gives exactly 1920, which is not smaller, so the height branch yields 1080x1920.
     */
    private void adjustAspectRatio(int videoWidth, int videoHeight) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        double aspectRatio = (double) videoHeight / videoWidth;

        int newWidth, newHeight;
        int calculatedHeight = (int) (viewWidth * aspectRatio);
        if (viewHeight > calculatedHeight) {
            newWidth = viewWidth;
            newHeight = calculatedHeight;
        } else {
            newWidth = (int) (viewHeight / aspectRatio);
            newHeight = viewHeight;
        }

        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        params.height = newHeight;
        params.width = newWidth;
        textureView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // This is set once the surface has arrived.
        // onSurfaceTextureDestroyed returns false, which leaves releasing the texture to this
        // code.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        player.release();
        super.onDestroy();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Surface surface = new Surface(surfaceTexture);
        // Whichever of this and onPrepared runs second does the setup, so the texture is stored in
        // both branches for onPrepared to pick up.
        if (playerPrepared) {
            this.surfaceTexture = surfaceTexture;
            adjustAspectRatio(videoWidth, videoHeight);
            player.setSurface(surface);
            setupOverlay();
        } else {
            this.surfaceTexture = surfaceTexture;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Fits the video's aspect into the view to find the displayed picture size, then places a
     * full-width region whose height is that width divided by minAspectRatio, centred vertically.
     * E.g. a 540x960 picture with minimum 1 gives a 540-high square from top 210 to bottom 750.
     */
    private void setupOverlay() {
        int overlayWidth, overlayHeight;
        float realAspect = videoWidth / (float) videoHeight;
        float textureViewAspect = textureView.getWidth() / (float) textureView.getHeight();
        if (realAspect > textureViewAspect) {
            overlayWidth = textureView.getWidth();
            overlayHeight = (int) (overlayWidth / realAspect);
        } else {
            overlayHeight = textureView.getHeight();
            overlayWidth = (int) (overlayHeight * realAspect);
        }
        // Only videos narrower than the minimum aspect ratio are supported
        if (!(realAspect < minAspectRatio)) {
            throw new UnsupportedOperationException();
        }
        int regionSizeRect = (int) (overlayWidth / minAspectRatio);
        int top = (overlayHeight - regionSizeRect) / 2;
        // setRegion takes left, top, bottom, right in that order.
        videoOverlayView.setRegion(0, top, regionSizeRect + top, overlayWidth);
        videoOverlayView.invalidate();
        overlayReady = true;
        invalidateOptionsMenu();
    }
}
