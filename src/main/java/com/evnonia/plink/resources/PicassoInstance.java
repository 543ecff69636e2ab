/*
 * Wraps one shared Picasso image loader behind a static singleton that init must create before get
 * returns anything but null. The constructor builds Picasso from the application context with
 * RGB_565 as the default bitmap config. The load, cancel, pause and resume methods all forward
 * straight to that Picasso object, so callers reach image loading and tagged request control only
 * through this wrapper.
 */
package com.evnonia.plink.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StatFs;
import android.widget.ImageView;

import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.utils.OtherUtils;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class PicassoInstance implements PlinkComponent {

    /**
     * Built once in the constructor and never reassigned; a second init call creates a new wrapper
     * with its own Picasso rather than reconfiguring this one.
     */
    final Picasso picasso;

    private static PicassoInstance instance;

    private static final String PICASSO_CACHE = "picasso-cache";
    private static final int MAX_DISK_CACHE_SIZE = 1024 * 1024 * 50; // 50 MB
    private static final int MIN_DISK_CACHE_SIZE = 1024 * 1024 * 5;  // 5 MB

    private PicassoInstance(Context context) {
        // Using the application context keeps this long-lived loader from holding on to whichever
        // Activity context was passed in.
        final Picasso.Builder builder = new Picasso.Builder(context.getApplicationContext());
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving bitmap
        // memory but dropping the alpha channel, so transparent images lose their transparency.
        picasso = builder
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private static Picasso createCustomPicasso(Context context) {
        final File picassoCache = createDefaultCacheDir(context);

        final OkHttpClient client = new OkHttpClient.Builder()
                .cache(new Cache(picassoCache, calculateDiskCacheSize(picassoCache)))
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .build();

        return new Picasso.Builder(context.getApplicationContext())
                .downloader(new OkHttp3Downloader(client))
                .defaultBitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            final StatFs statFs = new StatFs(dir.getAbsolutePath());
            final long available = (statFs.getBlockCountLong() * statFs.getBlockSizeLong());
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    private static File createDefaultCacheDir(Context context) {
        final File cache = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    public static void init(Context context) {
        // Replaces any earlier instance on each call, so it belongs in one-time startup code; get
        // returns null until this has run.
        instance = new PicassoInstance(context);
    }

    public static PicassoInstance get() {
        return instance;
    }

    public RequestCreator load(Uri image) {
        return picasso.load(image);
    }

    @SuppressWarnings("ConstantConditions")
    public RequestCreator load(String image) {
        // Strings that OtherUtils.isEmpty flags become null because Picasso throws on an empty
        // path, whereas a null path starts no download and only shows the placeholder if one is
        // set.
        return picasso.load(OtherUtils.isEmpty(image) ? null : image);
    }

    public RequestCreator load(int drawable) {
        return picasso.load(drawable);
    }

    public RequestCreator load(File file) {
        return picasso.load(file);
    }

    public void cancelRequest(ImageView imageView) {
        picasso.cancelRequest(imageView);
    }

    public void cancelTag(Object object) {
        picasso.cancelTag(object);
    }

    public void resumeTag(Object tag) {
        picasso.resumeTag(tag);
    }

    public void pauseTag(Object tag) {
        picasso.pauseTag(tag);
    }
}
