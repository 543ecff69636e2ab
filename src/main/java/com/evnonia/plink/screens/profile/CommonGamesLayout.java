package com.evnonia.plink.screens.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * This layout is used to display common games in the profile screen.
 * Games that don't fit and end up out of box are hidden until they fit again.
 */
public class CommonGamesLayout extends LinearLayout {

    public CommonGamesLayout(Context context) {
        this(context, null);
    }

    public CommonGamesLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The superclass positions children first, so getX() below reflects this layout pass.
        super.onLayout(changed, l, t, r, b);
        // Hide children that are out of box and show those that are back in it
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a negative x counts as out of box. INVISIBLE keeps the child's slot, and GONE
            // children are never changed here.
            if (child.getVisibility() == VISIBLE && child.getX() < 0) {
                child.setVisibility(INVISIBLE);
            } else if (child.getVisibility() == INVISIBLE && child.getX() >= 0){
                child.setVisibility(VISIBLE);
            }
        }
    }
}
