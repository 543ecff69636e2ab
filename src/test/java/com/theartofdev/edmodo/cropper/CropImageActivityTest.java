package com.theartofdev.edmodo.cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The stand-in cropper crops a picked image for real: a square crop of a 400x200 image, asked to
 * fit inside 100x100, is the image's green middle, written at 100x100.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class CropImageActivityTest {

    @Test
    public void cropsTheCenteredSquareAndFitsItInsideTheRequestedSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Red left quarter, green middle half, blue right quarter.
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.GREEN);
        canvas.drawRect(100, 0, 300, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 400, 200, paint);
        File file = new File(context.getCacheDir(), "source.png");
        try (OutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Activity activity = Robolectric.buildActivity(CropImageActivity.class,
                CropImage.activity(Uri.fromFile(file))
                        .setAspectRatio(1, 1)
                        .setRequestedSize(100, 100, CropImageView.RequestSizeOptions.RESIZE_INSIDE)
                        .setOutputCompressQuality(100)
                        .getIntent(context))
                .setup().get();
        // The crop runs on its own thread and finishes the activity on the main one.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CropImage.ActivityResult result = CropImage.getActivityResult(shadow.getResultIntent());
        assertEquals(new Rect(100, 0, 300, 200), result.getCropRect());
        assertEquals(0, result.getRotation());
        Bitmap cropped;
        try (InputStream in = new FileInputStream(result.getUri().getPath())) {
            cropped = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        for (int[] xy : new int[][]{{2, 2}, {97, 2}, {50, 50}, {2, 97}, {97, 97}}) {
            int pixel = cropped.getPixel(xy[0], xy[1]);
            assertTrue("pixel " + xy[0] + "," + xy[1] + " is green",
                    Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
        }
    }
}
