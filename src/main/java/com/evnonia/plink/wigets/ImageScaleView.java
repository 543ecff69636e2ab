/*
 * Positions the drawable through its image matrix whenever the view's frame changes. It scales the
 * image up, keeping its aspect ratio, until the frame is covered, then centers it horizontally and
 * pins it to the top or bottom. The isvMatrixType attribute picks the anchor: 0 for top, 1 for
 * bottom, with top as the default.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.evnonia.plink.R;

public class ImageScaleView extends AppCompatImageView {

    private MatrixCropType mMatrixType;

    public ImageScaleView(Context context) {
        this(context, null);
    }

    public ImageScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default used when there are no attributes or the value is unknown.
        mMatrixType = MatrixCropType.TOP_CENTER;
        if (attrs != null) {
            TypedArray styledAttributes =
                    context.getTheme()
                            .obtainStyledAttributes(attrs, R.styleable.ImageScaleView, 0, 0);
            try {
                int type = styledAttributes.getInteger(R.styleable.ImageScaleView_isvMatrixType, 0);
                mMatrixType = MatrixCropType.fromValue(type);
            } finally {
                styledAttributes.recycle();
            }
        }
    }


    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        float frameWidth = (r - l);
        float frameHeight = b - t;

        if (getDrawable() != null) {

            float factorHeight;
            float factorWidth;
            float factor = 1;

            // Figure out how big the image is, and which axis is the limiting factor. We need
            // to preserve the ratio, so that the image does not look smooshed
            if (frameWidth > getDrawable().getIntrinsicWidth()
                    || frameHeight > getDrawable().getIntrinsicHeight()) {
                factorHeight = frameHeight / getDrawable().getIntrinsicHeight();
                factorWidth = frameWidth / getDrawable().getIntrinsicWidth();
                // The larger ratio makes the image cover both axes. A 100x50 drawable in a 300x300
                // frame gives ratios 6 and 3, so factor 6 and an image of 600x300.
                factor = Math.max(factorHeight, factorWidth);
            }
            float finalWidth = getDrawable().getIntrinsicWidth() * factor;
            float finalHeight = getDrawable().getIntrinsicHeight() * factor;

            Matrix matrix = getImageMatrix();
            matrix.setScale(factor, factor, 0, 0);
            switch (mMatrixType) {
                case TOP_CENTER:
                    // In the example the difference is -300, so the image shifts left by 150 and
                    // is cut equally on both sides.
                    float difference = frameWidth - finalWidth;
                    // center horizontally
                    float translateDistance = difference / 2;
                    matrix.postTranslate(translateDistance, 0);
                    break;
                case BOTTOM_CENTER:
                    difference = frameWidth - finalWidth;
                    // center horizontally
                    translateDistance = difference / 2;

                    // Moves the image so its bottom edge lines up with the frame's; this is zero
                    // in the example because the heights match.
                    matrix.postTranslate(translateDistance, frameHeight - finalHeight);
                    break;
            }
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }

    private enum MatrixCropType {
        TOP_CENTER(0), BOTTOM_CENTER(1);

        private final int mValue;

        MatrixCropType(int value) {
            mValue = value;
        }

        /**
         * Unknown values fall back to TOP_CENTER.
         */
        public static MatrixCropType fromValue(int value) {
            for (MatrixCropType type : MatrixCropType.values()) {
                if (type.mValue == value) {
                    return type;
                }
            }
            return TOP_CENTER;
        }
    }
}
