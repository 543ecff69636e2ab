package com.evnonia.plink.screens.platforms.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a picture with the camera app. The picture is written to a file of the app, shared with
 * the camera through the app's FileProvider; the result is its uri, or null when no picture was
 * taken.
 */
public class MakePictureContract extends ActivityResultContract<Void, Uri> {

    private static Uri pictureUri;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, Void input) {
        // The file name is fixed, so each picture replaces the previous one.
        File file = new File(context.getFilesDir(), "camera_picture.jpg");
        pictureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, pictureUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Override
    public Uri parseResult(int resultCode, @Nullable Intent intent) {
        return resultCode == Activity.RESULT_OK ? pictureUri : null;
    }
}
