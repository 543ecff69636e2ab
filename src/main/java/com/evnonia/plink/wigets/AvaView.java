package com.evnonia.plink.wigets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * Round user avatar: the picture, or the name's letters over a coloured circle when there is no
 * picture, an optional frame drawn over both and an online dot at the bottom right. The letters
 * and the dot scale with the view's size.
 */
public class AvaView extends FrameLayout {
    private static final int ONLINE_COLOR = 0xFF3DD35F;

    private final ImageView imageView;
    private final TextView textView;
    private final ImageView frameImageView;
    private final View onlineView;

    public AvaView(Context context) {
        this(context, null);
    }

    public AvaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The background colour set behind the letters is clipped to the same circle.
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        imageView.setClipToOutline(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setMaxLines(1);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        frameImageView = new ImageView(context);
        frameImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameImageView.setVisibility(GONE);
        addView(frameImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ONLINE_COLOR);
        dot.setStroke(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics())), Color.WHITE);
        onlineView = new View(context);
        onlineView.setBackground(dot);
        onlineView.setVisibility(GONE);
        addView(onlineView, new LayoutParams(0, 0, Gravity.BOTTOM | Gravity.END));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // The dot is a quarter of the avatar, and two letters fit the circle at about a third of
        // its diameter. The children are measured again only when the size changed.
        int dotSize = side / 4;
        LayoutParams params = (LayoutParams) onlineView.getLayoutParams();
        if (params.width != dotSize) {
            params.width = dotSize;
            params.height = dotSize;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, side * 0.36f);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setOnline(boolean online) {
        onlineView.setVisibility(online ? VISIBLE : GONE);
    }

    /**
     * Shows or hides a ring drawn from the given drawable around the avatar, in place of the dot:
     * as in OvalAvatarView, 1dp of padding shrinks the picture inside it.
     */
    public void setOnline(boolean online, @DrawableRes int ring) {
        int padding = online ? Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics())) : 0;
        setBackgroundResource(online ? ring : 0);
        setPadding(padding, padding, padding, padding);
        onlineView.setVisibility(GONE);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getFrameImageView() {
        return frameImageView;
    }
}
