// Stand-in for the image cropper library's CropImageActivity, written for this app (the library
// is not served by any registry here). It lets the user pick an image when none was given, makes
// a centered crop of it with the ratio and size that CropImage.ActivityBuilder asked for, turns it
// upright as its EXIF data says, writes it as a JPEG file in the cache and hands back a
// CropImage.ActivityResult. It shows no screen of its own.
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image of its intent (or one the user picks) and finishes with RESULT_OK and the
 * result, or with RESULT_CANCELED when nothing was picked or the image can't be read.
 */
public class CropImageActivity extends Activity {
    private static final String TAG = "CropImageActivity";
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_READ_STORAGE = 2;
    private static final String STATE_PICKED = "picked";
    private static final int DEFAULT_QUALITY = 90;

    /** The picked image while the read permission is asked for. */
    private Uri picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the picker or the permission request was open: its result comes.
            this.picked = savedInstanceState.getParcelable(STATE_PICKED);
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            cropInBackground(source);
        } else {
            startActivityForResult(CropImage.getPickImageChooserIntent(this, null, false, false), REQUEST_PICK);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_PICKED, this.picked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Uri uri = CropImage.getPickImageResultUri(this, data);
        if (resultCode != RESULT_OK || uri == null) {
            cancel();
        } else if (CropImage.isReadExternalStoragePermissionsRequired(this, uri)) {
            this.picked = uri;
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        } else {
            cropInBackground(uri);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        if (this.picked != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropInBackground(this.picked);
        } else {
            cancel();
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Decoding and writing a photo takes too long for the main thread; the activity finishes on
     * it when done.
     */
    private void cropInBackground(Uri source) {
        new Thread(() -> {
            CropImage.ActivityResult result;
            try {
                result = crop(source);
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Can't crop " + source, e);
                result = null;
            }
            CropImage.ActivityResult done = result;
            runOnUiThread(() -> {
                if (done == null) {
                    cancel();
                } else {
                    setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, done));
                    finish();
                }
            });
        }, TAG).start();
    }

    private CropImage.ActivityResult crop(Uri source) throws IOException {
        Intent intent = getIntent();
        int rotation = readRotation(source);
        boolean turned = rotation == 90 || rotation == 270;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image");
        }
        // Sizes as the image is shown (after the turn) and the centered crop of the wanted ratio.
        int shownWidth = turned ? bounds.outHeight : bounds.outWidth;
        int shownHeight = turned ? bounds.outWidth : bounds.outHeight;
        float ratio = cropRatio(intent, (float) shownWidth / shownHeight);
        int cropWidth = shownWidth;
        int cropHeight = shownHeight;
        if (ratio > 0) {
            if ((float) shownWidth / shownHeight > ratio) {
                cropWidth = Math.max(1, Math.round(shownHeight * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(shownWidth / ratio));
            }
        }
        int outWidth = cropWidth;
        int outHeight = cropHeight;
        int requestedWidth = intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0);
        int requestedHeight = intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0);
        if (intent.getSerializableExtra(CropImage.EXTRA_REQUEST_SIZE_OPTIONS) == CropImageView.RequestSizeOptions.RESIZE_INSIDE
                && requestedWidth > 0 && requestedHeight > 0) {
            float scale = Math.min(1f, Math.min((float) requestedWidth / cropWidth, (float) requestedHeight / cropHeight));
            outWidth = Math.max(1, Math.round(cropWidth * scale));
            outHeight = Math.max(1, Math.round(cropHeight * scale));
        }

        // The crop rectangle in the source's own pixels, before the turn.
        int rectWidth = turned ? cropHeight : cropWidth;
        int rectHeight = turned ? cropWidth : cropHeight;
        int left = (bounds.outWidth - rectWidth) / 2;
        int top = (bounds.outHeight - rectHeight) / 2;
        Rect cropRect = new Rect(left, top, left + rectWidth, top + rectHeight);

        // Decode at the smallest scale that still gives the output its full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (cropWidth / (options.inSampleSize * 2) >= outWidth
                && cropHeight / (options.inSampleSize * 2) >= outHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = open(source)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Can't decode the image");
        }
        float sx = (float) decoded.getWidth() / bounds.outWidth;
        float sy = (float) decoded.getHeight() / bounds.outHeight;
        int x = Math.min(Math.round(cropRect.left * sx), decoded.getWidth() - 1);
        int y = Math.min(Math.round(cropRect.top * sy), decoded.getHeight() - 1);
        int width = Math.max(1, Math.min(Math.round(rectWidth * sx), decoded.getWidth() - x));
        int height = Math.max(1, Math.min(Math.round(rectHeight * sy), decoded.getHeight() - y));

        Matrix matrix = new Matrix();
        matrix.setScale((float) (turned ? outHeight : outWidth) / width, (float) (turned ? outWidth : outHeight) / height);
        matrix.postRotate(rotation);
        Bitmap output = Bitmap.createBitmap(decoded, x, y, width, height, matrix, true);

        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, intent.getIntExtra(CropImage.EXTRA_QUALITY, DEFAULT_QUALITY), out);
        }
        return new CropImage.ActivityResult(Uri.fromFile(file), cropRect, rotation);
    }

    /**
     * The width:height the crop must have, or 0 for the whole image.
     */
    private static float cropRatio(Intent intent, float imageRatio) {
        int aspectX = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        if (aspectX > 0 && aspectY > 0) {
            return (float) aspectX / aspectY;
        }
        if (intent.hasExtra(CropImage.EXTRA_MIN_RATIO)) {
            float min = intent.getFloatExtra(CropImage.EXTRA_MIN_RATIO, imageRatio);
            float max = intent.getFloatExtra(CropImage.EXTRA_MAX_RATIO, imageRatio);
            return Math.max(min, Math.min(max, imageRatio));
        }
        return 0;
    }

    private int readRotation(Uri source) {
        try (InputStream in = open(source)) {
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private InputStream open(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Can't open " + source);
        }
        return in;
    }
}
