package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An avatar picture with a letters view over it, for IAvatarHolder users. The shape comes from
 * the view's background and the transformation applied to the picture; the letters scale with the
 * view's size.
 */
public class AvatarView extends FrameLayout implements IAvatarHolder {
    private final ImageView avatarView;
    private final TextView letterView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(avatarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        letterView = new TextView(context);
        letterView.setGravity(Gravity.CENTER);
        letterView.setTextColor(Color.WHITE);
        letterView.setTypeface(Typeface.DEFAULT_BOLD);
        letterView.setMaxLines(1);
        letterView.setVisibility(INVISIBLE);
        addView(letterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two letters fit at about a third of the shorter side.
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(w, h) * 0.36f);
    }

    @Override
    public TextView getAvatarLetterView() {
        return letterView;
    }

    @Override
    public ImageView getAvatarView() {
        return avatarView;
    }
}
