package com.evnonia.plink.wigets;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops the bitmap to a circle of its shorter side, centred. With noAlphaOnly, a bitmap that has
 * an alpha channel is left as it is, so logos that already carry their own shape stay unchanged.
 */
public class RoundTransformation implements Transformation {
    private final boolean noAlphaOnly;

    public RoundTransformation() {
        this(false);
    }

    public RoundTransformation(boolean noAlphaOnly) {
        this.noAlphaOnly = noAlphaOnly;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (noAlphaOnly && source.hasAlpha()) {
            return source;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "round(noAlphaOnly=" + noAlphaOnly + ")";
    }
}
