/*
 * Circular avatar layout that combines an image, a text label and an online indicator, all
 * inflated from a layout. Text color and size come from styled attributes, defaulting to opaque
 * white and 18 dp. setOnline shows or hides the indicator and pads the image by 1 dp when shown;
 * configOnline sets the indicator's border drawable and tints it.
 */
package com.evnonia.plink.wigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class OvalAvatarView extends RelativeLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final View onlineView;

    public OvalAvatarView(Context context) {
        this(context, null);
    }

    public OvalAvatarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        int textColor;
        int textSize;
        // Attributes are read, and the TypedArray is recycled in finally, before inflating, so the
        // values are ready when the text view is found.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OvalAvatarView);
        try {
            textColor = typedArray.getColor(R.styleable.OvalAvatarView_ovalTextColor, 0xFFFFFFFF);
            textSize = typedArray.getDimensionPixelSize(R.styleable.OvalAvatarView_ovalTextSize, ViewUtils.dpToPx(context, 18));
        } finally {
            typedArray.recycle();
        }
        inflate(context, R.layout.view_avatar_oval, this);
        // Layout-editor preview only; at runtime no background is set here.
        if (isInEditMode()) {
            setBackgroundResource(R.drawable.avatar_background_red);
        }

        imageView = findViewById(R.id.avatarImageView);
        textView = findViewById(R.id.avatarTextView);
        // The pixel unit is needed because getDimensionPixelSize already converted dp to pixels;
        // plain setTextSize would treat the value as sp and scale it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);

        onlineView = findViewById(R.id.onlineView);
    }

    public void configOnline(@ColorInt int color) {
        configOnline(color, R.drawable.circle_white_1dp);
    }
    
    public void configOnline(@ColorInt int color, @DrawableRes int border) {
        onlineView.setBackgroundResource(border);
        // MULTIPLY blends the color with the drawable's own pixels, so white areas take the full
        // color.
        onlineView.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setOnline(boolean online) {
        int padding = online
                ? ViewUtils.dpToPx(getContext(), 1)
                : 0;
        imageView.setPadding(padding, padding, padding, padding);
        onlineView.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
