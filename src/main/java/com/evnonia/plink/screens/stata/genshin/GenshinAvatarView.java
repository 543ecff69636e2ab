/*
 * Custom vertical layout that shows an avatar image with a name and a description, in one of two
 * layouts chosen by the genshinStyle attribute. The constructor reads that attribute once,
 * inflates the matching layout and looks up the three child views. setRarity then paints the image
 * background in a way that depends on the same style.
 */
package com.evnonia.plink.screens.stata.genshin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class GenshinAvatarView extends LinearLayout {
    private final int style;
    private final ImageView imageView;
    private final TextView nameView, descriptionView;

    public GenshinAvatarView(Context context) {
        this(context, null);
    }

    public GenshinAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenshinAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // The style must be read before inflating, because it picks the layout. Calling recycle in
        // finally returns the TypedArray even if reading throws.
        TypedArray taArray = context.obtainStyledAttributes(attrs, R.styleable.GenshinAvatarView);
        try {
            style = taArray.getInt(R.styleable.GenshinAvatarView_genshinStyle, 0);
            if (style == 1) {
                inflate(context, R.layout.item_genshin_avatar_small, this);

                // For example, at a density of 2.625, 2dp becomes 5.25, and the cast truncates it
                // to 5 pixels.
                int pad = (int) dp2Px(context, 2);
                setPadding(pad, pad, pad, pad);
                setGravity(Gravity.CENTER_HORIZONTAL);
            } else inflate(context, R.layout.item_genshin_avatar_big, this);
        } finally {
            taArray.recycle();
        }

        imageView = findViewById(R.id.image);
        nameView = findViewById(R.id.name);
        descriptionView = findViewById(R.id.description);

    }

    private static float dp2Px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setNameText(CharSequence text) {
        // The null check lets this view work with a layout that has no R.id.name view.
        if (nameView != null) nameView.setText(text);
    }

    public void setRarity(int rarity) {
        // A rarity below 5 picks "#7F5CB0", and 5 or more picks "#C77D3D"; for example, 4 gives
        // the first and 5 the second.
        int bgColor = Color.parseColor(rarity < 5 ? "#7F5CB0" : "#C77D3D");

        // Style 0 tints the CardView around the image, and style 1 puts a 4dp rounded shape behind
        // the image. Any other style value changes nothing here, even though the constructor
        // inflated the big layout for it.
        switch (style) {
            case 0:
                CardView card = findViewById(R.id.imageLayout);
                card.setCardBackgroundColor(bgColor);
                break;
            case 1:
                float r = ViewUtils.dpToPx(getContext(), 4);

                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(r);
                shape.setColor(bgColor);
                imageView.setBackground(shape);
                break;
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setDescriptionText(CharSequence text) {
        descriptionView.setText(text);
    }
}
