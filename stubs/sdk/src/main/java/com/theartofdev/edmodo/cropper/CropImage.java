// Stand-in for the image cropper library's CropImage, written for this app (the library is not
// served by any registry here). It builds the intent that starts CropImageActivity with the
// crop settings the screens ask for, reads the crop result back, and offers the image picker
// helpers that the upload screens call.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.InputStream;

/**
 * Entry point of the cropper: {@code CropImage.activity(uri)...start(activity, fragment)} starts
 * the crop screen and the result comes back to {@code onActivityResult} under
 * {@link #CROP_IMAGE_ACTIVITY_REQUEST_CODE}, to be read with {@link #getActivityResult(Intent)}.
 */
public final class CropImage {

    /** Request code under which the crop screen's result comes back. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "cropper.source";
    static final String EXTRA_REQUESTED_WIDTH = "cropper.requested_width";
    static final String EXTRA_REQUESTED_HEIGHT = "cropper.requested_height";
    static final String EXTRA_REQUEST_SIZE_OPTIONS = "cropper.request_size_options";
    static final String EXTRA_ASPECT_X = "cropper.aspect_x";
    static final String EXTRA_ASPECT_Y = "cropper.aspect_y";
    static final String EXTRA_MIN_RATIO = "cropper.min_ratio";
    static final String EXTRA_MAX_RATIO = "cropper.max_ratio";
    static final String EXTRA_QUALITY = "cropper.quality";
    static final String EXTRA_RESULT = "cropper.result";

    private CropImage() {
    }

    /**
     * Starts building a crop of an image that the user picks first on the crop screen.
     */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /**
     * Starts building a crop of the given image.
     */
    public static ActivityBuilder activity(@Nullable Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * Reads the crop result from the data of {@code onActivityResult}; null without data.
     */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        return data != null ? data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    /**
     * An intent that lets the user pick an image from the apps that offer images. The app asks
     * for neither documents nor camera; this stand-in offers neither.
     */
    public static Intent getPickImageChooserIntent(Context context, CharSequence title,
                                                   boolean includeDocuments, boolean includeCamera) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        return Intent.createChooser(pick, title);
    }

    /**
     * The picked image's uri from the picker's result data; null without one.
     */
    @Nullable
    public static Uri getPickImageResultUri(Context context, @Nullable Intent data) {
        return data != null ? data.getData() : null;
    }

    /**
     * True when the image can't be read now and the storage read permission, not yet granted,
     * may open it.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        if (uri == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try (InputStream ignored = context.getContentResolver().openInputStream(uri)) {
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The crop settings, put into the intent that starts {@link CropImageActivity}.
     */
    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        private ActivityBuilder(@Nullable Uri source) {
            if (source != null) {
                this.intent.putExtra(EXTRA_SOURCE, source);
            }
        }

        /**
         * The size the cropped image is fitted into, as the options say.
         */
        public ActivityBuilder setRequestedSize(int width, int height, CropImageView.RequestSizeOptions options) {
            this.intent.putExtra(EXTRA_REQUESTED_WIDTH, width);
            this.intent.putExtra(EXTRA_REQUESTED_HEIGHT, height);
            this.intent.putExtra(EXTRA_REQUEST_SIZE_OPTIONS, options);
            return this;
        }

        /**
         * JPEG quality of the written image, 0 to 100 (90 when not set).
         */
        public ActivityBuilder setOutputCompressQuality(int quality) {
            this.intent.putExtra(EXTRA_QUALITY, quality);
            return this;
        }

        /**
         * A fixed width:height of the crop, as the image is shown.
         */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.intent.putExtra(EXTRA_ASPECT_X, aspectX);
            this.intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            return this;
        }

        /**
         * The crop keeps the image's own width:height ratio, brought within the given range.
         */
        public ActivityBuilder setAspectRatioRange(float minRatio, float maxRatio) {
            this.intent.putExtra(EXTRA_MIN_RATIO, minRatio);
            this.intent.putExtra(EXTRA_MAX_RATIO, maxRatio);
            return this;
        }

        /**
         * The intent that starts the crop screen with these settings.
         */
        public Intent getIntent(Context context) {
            return new Intent(this.intent).setClass(context, CropImageActivity.class);
        }

        /**
         * Starts the crop screen; the result comes to the activity's onActivityResult.
         */
        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        /**
         * Starts the crop screen; the result comes to the fragment's onActivityResult.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * What the crop screen hands back: the written image, the crop rectangle in the source
     * image's pixels and orientation, and the quarter turn applied to the output.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Rect cropRect;
        private final int rotation;

        ActivityResult(Uri uri, Rect cropRect, int rotation) {
            this.uri = uri;
            this.cropRect = cropRect;
            this.rotation = rotation;
        }

        private ActivityResult(Parcel in) {
            this.uri = in.readParcelable(Uri.class.getClassLoader());
            this.cropRect = in.readParcelable(Rect.class.getClassLoader());
            this.rotation = in.readInt();
        }

        /** The cropped image, a JPEG file. */
        public Uri getUri() {
            return uri;
        }

        /** The cropped part, in the source image's pixels, before rotation. */
        public Rect getCropRect() {
            return cropRect;
        }

        /** Degrees (0, 90, 180 or 270) the output was turned to stand upright. */
        public int getRotation() {
            return rotation;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeParcelable(cropRect, flags);
            dest.writeInt(rotation);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
