/*
 * Works as a Picasso transformation: it paints the mask into a new transparent bitmap of the
 * source's size, then draws the source over it in SRC_IN mode. Source pixels therefore survive
 * only where the mask has alpha, scaled by that alpha. The source is recycled and the new bitmap
 * returned.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Transformation;

/**
 * Keeps the bitmap only where the mask drawable, stretched over the whole bitmap, is opaque.
 */
public class MaskTransformation implements Transformation {
    private final Context context;
    private final int maskId;

    public MaskTransformation(Context context, @DrawableRes int maskId) {
        // The application context is kept, so a cached transformation does not hold an Activity.
        this.context = context.getApplicationContext();
        this.maskId = maskId;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 keeps an alpha channel, which SRC_IN needs to cut along the mask.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Drawable mask = ContextCompat.getDrawable(context, maskId);
        // Without a drawable the canvas stays fully transparent, so SRC_IN yields an empty bitmap.
        if (mask != null) {
            mask.setBounds(0, 0, width, height);
            mask.draw(canvas);
        }

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);

        // Picasso requires the source to be recycled when a transformation returns a different
        // bitmap.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The key is part of Picasso's cache key, so results for different masks are cached apart.
        return "mask(maskId=" + maskId + ")";
    }
}
