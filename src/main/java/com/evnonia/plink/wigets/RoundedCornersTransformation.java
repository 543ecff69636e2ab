/*
 * Draws the source through a bitmap shader into a new transparent bitmap of the same size, filling
 * only a rounded rectangle, then recycles the source and returns the new bitmap.
 */
package com.evnonia.plink.wigets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the corners of the bitmap with the given radius in pixels. The margin insets the rounded
 * rectangle from every edge, leaving that border transparent.
 */
public class RoundedCornersTransformation implements Transformation {
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader is not shifted, so the margin hides the source's outer pixels instead of
        // moving the image; with width 100 and margin 4 the rectangle spans 4 to 96.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so it names both settings.
        return "rounded_corners(radius=" + radius + ", margin=" + margin + ")";
    }
}
