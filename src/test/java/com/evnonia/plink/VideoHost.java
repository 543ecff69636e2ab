package com.evnonia.plink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.Java2DFrameConverter;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What a device and its Play Store give the video jobs and Robolectric doesn't: the "videocoding"
 * feature module delivered (the package's split name, which Play's SplitInstallManager reads), a
 * decoder for H.264 and one for AAC (Robolectric's ShadowMediaCodec, passing samples through) for
 * the players, the surface a shown TextureView gets from a device's hardware-drawn window, and the
 * gallery picker. TestAppDelegate installs all but the picker for every test: Robolectric resets
 * them after each.
 */
public final class VideoHost {

    private VideoHost() {
    }

    static void install(Application app) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .splitNames = new String[]{"videocoding"};
        decoder("c2.android.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, CodecProfileLevel.AVCLevel62,
                CodecProfileLevel.AVCProfileConstrainedBaseline, CodecProfileLevel.AVCProfileBaseline,
                CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh);
        decoder("c2.android.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, 0, CodecProfileLevel.AACObjectLC);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                View decor = activity.getWindow().getDecorView();
                decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> giveSurfaces(decor));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Gives each laid-out TextureView without a surface one, and tells its listener. */
    private static void giveSurfaces(View view) {
        if (view instanceof TextureView && !((TextureView) view).isAvailable() && view.getWidth() > 0) {
            TextureView texture = (TextureView) view;
            SurfaceTexture surface = new SurfaceTexture(false);
            texture.setSurfaceTexture(surface);
            if (texture.getSurfaceTextureListener() != null) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void decoder(String name, String mime, int level, int... profiles) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        CodecProfileLevel[] profileLevels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            profileLevels[i] = new CodecProfileLevel();
            profileLevels[i].profile = profiles[i];
            profileLevels[i].level = level;
        }
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder
                .newBuilder()
                .setMediaFormat(format)
                .setProfileLevels(profileLevels);
        if (mime.startsWith("video/")) {
            capabilities.setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setCapabilities(capabilities.build())
                .build());
        ShadowMediaCodec.addDecoder(name, new ShadowMediaCodec.CodecConfig(150_000, 150_000, new ShadowMediaCodec.CodecConfig.Codec() {
            private int pcmFrame;

            @Override
            public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                // An AAC frame decodes to 1024 16-bit samples a channel.
                pcmFrame = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                        ? 2048 * format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
            }

            @Override
            public void process(ByteBuffer in, ByteBuffer out) {
                // The frames themselves don't matter to the screens: video passes through and
                // audio decodes to silence of the right length.
                if (pcmFrame == 0) {
                    out.put(in);
                } else {
                    in.position(in.limit());
                    out.put(new byte[pcmFrame]);
                }
            }
        }));
    }

    /**
     * Runs the main looper and moves the device's clock on until the condition holds: the players
     * work on threads that wait for the clock. Fails after thirty seconds.
     */
    public static void playUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Answers the gallery picker that the activity started last as the system does once a video
     * is picked: the video lands in the device's Movies folder and the result intent carries its
     * file Uri. The device's MediaMetadataRetriever knows its size, turn, length and first frame
     * (read here with FFmpeg); a file FFmpeg can't open fails it, as it fails on a device.
     */
    public static Uri pickVideo(Activity activity, String name, byte[] video) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (pick == null || !Intent.ACTION_GET_CONTENT.equals(pick.getAction()) || !"video/*".equals(pick.getType())) {
            throw new AssertionError("no video picker was started: " + picker.intent);
        }
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File file = new File(movies, name);
        Files.write(file.toPath(), video);
        Uri uri = Uri.fromFile(file);
        DataSource source = DataSource.toDataSource(activity, uri);
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(file)) {
            grabber.start();
            long turn = Math.round(-grabber.getDisplayRotation()) % 360;
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf(grabber.getImageWidth()));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf(grabber.getImageHeight()));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                    String.valueOf(turn < 0 ? turn + 360 : turn));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(grabber.getLengthInTime() / 1000));
            Frame first = grabber.grabImage();
            if (first != null) {
                // Colour ints, not the bitmap's raw bytes, whose order differs between a device and this host.
                BufferedImage image = new Java2DFrameConverter().convert(first);
                int[] colors = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                ShadowMediaMetadataRetriever.addFrame(source, 0,
                        Bitmap.createBitmap(colors, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
            }
        } catch (FFmpegFrameGrabber.Exception e) {
            ShadowMediaMetadataRetriever.addException(source, new IllegalArgumentException("setDataSource failed", e));
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }
}
