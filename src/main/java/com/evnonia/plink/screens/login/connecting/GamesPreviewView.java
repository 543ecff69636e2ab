/*
 * Animated carousel of game icons. setItems puts a loading placeholder in front of the given games
 * and binds them to the row of ImageViews from the layout, with the second view large and the
 * others small. When at least two real games are given, a 400 ms step repeats after a one-second
 * pause: the large icon shrinks, the next one grows and the first view slides off to the left. The
 * first view then moves to the end of the row, the head item is dropped and all icons are rebound.
 * Stepping stops once two items remain, and the EndListener is told; with fewer games it is told
 * after the same pause.
 */
package com.evnonia.plink.screens.login.connecting;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.wigets.AnimatorAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GamesPreviewView extends FrameLayout {

    /**
     * Sliding continues only while the list holds more than this many items, counting the
     * placeholder. For example, [placeholder, A, B] runs one slide and leaves [A, B].
     */
    private static final int ANIMATE_WHILE_ITEMS_COUNT = 2;
    /**
     * Marks the placeholder at index 0; bindIcon compares by reference and shows the loading
     * drawable instead of loading a URL.
     */
    private static final Item FIRST_DUMMY_ITEM = new Item(null, null);

    /**
     * Working copy that loses its head item after each slide; it stays empty until setItems is
     * called.
     */
    private List<Item> items = Collections.emptyList();
    /**
     * Kept in the same order as the layout's children: startChangeAnimation rotates both together,
     * and setItems rebuilds this list from the children.
     */
    private final List<ImageView> imageViews;
    private final TextView gameName;
    private final ViewGroup imageViewsLayout;

    private EndListener endListener;
    /**
     * What setItems posted to run after 1000 ms, kept so the next setItems can remove it.
     */
    private Runnable delayedStart;
    /**
     * Every animator created since the last setItems, so that the next setItems can cancel them.
     */
    private final Set<ValueAnimator> animators = new HashSet<>();

    /**
     * Pixel sizes of the large centre icon (122 dp) and of the others (54 dp).
     */
    private final int largeIconSize;
    private final int smallIconSize;

    public GamesPreviewView(@NonNull Context context) {
        this(context, null);
    }

    public GamesPreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_games_preview, this);
        gameName = findViewById(R.id.gameName);
        imageViewsLayout = findViewById(R.id.imageViewsLayout);

        // Views are taken in child order: index 0 is the one that slides out, 1 is the large one,
        // and 2 is the one that grows next.
        imageViews = new ArrayList<>(imageViewsLayout.getChildCount());
        for (int i = 0; i < imageViewsLayout.getChildCount(); i++) {
            imageViews.add((ImageView) imageViewsLayout.getChildAt(i));
        }

        smallIconSize = dp2Px(context, 54);
        largeIconSize = dp2Px(context, 122);

        // Background alpha starts at 0; a slide fades it in on the icon that grows and out on the
        // one that shrinks.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).getBackground().setAlpha(0);
        }
    }

    private static int dp2Px(Context context, float dp) {
        // The cast truncates, so 54 dp at density 1.5 gives 81 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private void bindIcon(ImageView imageView, Item item) {
        if (item == FIRST_DUMMY_ITEM) {
            imageView.setImageResource(R.drawable.ic_game_loading);
            return;
        }
        // Real items load through Picasso with the loading drawable as placeholder, cropped to a
        // square of largeIconSize whether the view is small or large.
        PicassoInstance.get().load(item.url)
                .placeholder(R.drawable.ic_game_loading)
                .resize(largeIconSize, largeIconSize)
                .centerCrop()
                .into(imageView);
    }

    public void setItems(List<Item> items) {
        // Copying first leaves the caller's list untouched when the placeholder is put in front.
        this.items = new ArrayList<>(items);
        this.items.add(0, FIRST_DUMMY_ITEM);
        // Old animators and any pending delayed start are stopped first, so nothing left from a
        // previous run touches the new list.
        cancelAllAnimations();
        removeCallbacks(delayedStart);
        // The list is re-read from the layout because earlier slides moved children to the end.
        // The loop then makes index 1 large and the others small, each with zero margin.
        imageViews.clear();
        for (int i = 0; i < imageViewsLayout.getChildCount(); i++) {
            imageViews.add((ImageView) imageViewsLayout.getChildAt(i));
        }
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = imageViews.get(i);
            imageView.getBackground().setAlpha(0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            layoutParams.width = i == 1 ? largeIconSize : smallIconSize;
            layoutParams.height = i == 1 ? largeIconSize : smallIconSize;
            layoutParams.leftMargin = 0;
            imageView.setLayoutParams(layoutParams);
            // The layout can hold more views than there are items; get throws for those indexes
            // and the view is cleared.
            try {
                bindIcon(imageView, this.items.get(i));
            } catch (Exception e) {
                imageView.setImageDrawable(null);
            }
        }
        // Index 1 is the first real game, which sits under the large icon.
        gameName.setText(this.items.get(1).name);
        // Two games give [placeholder, A, B], size 3, so slides start after 1000 ms. One game
        // gives size 2, so there is no slide and only the end listener is posted.
        if (this.items.size() > ANIMATE_WHILE_ITEMS_COUNT) {
            delayedStart = this::startChangeAnimation;
            postDelayed(delayedStart, 1000);
        } else if (endListener != null) {
            // The end listener is also posted through delayedStart, so a later setItems can cancel
            // it; without a listener nothing is posted.
            delayedStart = endListener::onAnimationEnded;
            postDelayed(delayedStart, 1000);
        }
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    private void cancelAllAnimations() {
        // Works on a copy and empties the set before cancelling anything.
        List<ValueAnimator> list = new ArrayList<>(animators);
        animators.clear();
        for (ValueAnimator animator : list) {
            // Listeners go first: a cancelled slide must not run its end handler on the new list.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    private void startChangeAnimation() {
        // Roles by index: 1 is large, shrinks and fades its background out; 2 grows and fades in;
        // 0 slides left by one small width. All five animators run for 400 ms together.
        ImageView firstIcon = imageViews.get(1);
        ImageView secondIcon = imageViews.get(2);
        ImageView thirdIcon = imageViews.get(0);
        ValueAnimator firstIconWidthAnimator = createSizeChangeAnimator(firstIcon, largeIconSize, smallIconSize);
        firstIconWidthAnimator.setDuration(400);
        firstIconWidthAnimator.start();
        ValueAnimator firstIconAlphaAnimator = createBackgroundAlphaAnimator(firstIcon, 255, 0);
        firstIconAlphaAnimator.setDuration(400);
        firstIconAlphaAnimator.start();
        ValueAnimator secondIconAnimator = createSizeChangeAnimator(secondIcon, smallIconSize, largeIconSize);
        secondIconAnimator.setDuration(400);
        secondIconAnimator.start();
        ValueAnimator secondIconAlphaAnimator = createBackgroundAlphaAnimator(secondIcon, 0, 255);
        secondIconAlphaAnimator.setDuration(400);
        secondIconAlphaAnimator.start();
        ValueAnimator thirdIconAnimator = createMarginLeftAnimator(thirdIcon, 0, -smallIconSize);
        thirdIconAnimator.setDuration(400);
        // Only the slide carries the end handler, which decides whether to stop or start the next
        // step.
        thirdIconAnimator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the item that belonged to the view that just slid out.
                if (items.size() > 0) {
                    items.remove(0);
                }
                // For example, from [A, B, C] removing A leaves [B, C], size 2, so the name
                // switches to the last item C, the listener fires and no further slide starts.
                if (items.size() <= ANIMATE_WHILE_ITEMS_COUNT) {
                    Item lastItem = items.isEmpty() ? null : items.get(items.size() - 1);
                    if (lastItem != null) {
                        gameName.setText(lastItem.name);
                    }
                    if (endListener != null) {
                        endListener.onAnimationEnded();
                    }
                    return;
                }
                // View 0 moves to the end of both the layout and imageViews, so the former views 1
                // and 2 become 0 and 1. Its margin, left at -smallIconSize by the slide, is reset
                // to 0.
                ImageView topImage = imageViews.remove(0);
                imageViewsLayout.removeView(topImage);
                imageViewsLayout.addView(topImage);
                imageViews.add(topImage);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topImage.getLayoutParams();
                layoutParams.leftMargin = 0;
                // Each view is rebound to the item at its new index, and views past the end of
                // items are cleared by the catch.
                for (int i = 0; i < imageViews.size(); i++) {
                    ImageView icon = imageViews.get(i);
                    try {
                        Item item = items.get(i);
                        bindIcon(icon, item);
                        // The name shown is the item at index 2, bound to the icon that the next
                        // slide enlarges.
                        if (i == 2) {
                            gameName.setText(item.name);
                        }
                    } catch (Exception e) {
                        icon.setImageDrawable(null);
                    }

                }
                // Each step starts the next one right away, with no pause in between.
                startChangeAnimation();
            }
        });
        thirdIconAnimator.start();
    }

    private ValueAnimator createMarginLeftAnimator(View view, int... sizes) {
        ValueAnimator animator = ValueAnimator.ofInt(sizes);
        animator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = value;
            view.setLayoutParams(layoutParams);
        });
        // Each of the three factories adds its animator to animators before returning, which is
        // how cancelAllAnimations reaches it.
        animators.add(animator);
        return animator;
    }

    private ValueAnimator createBackgroundAlphaAnimator(View view, int... alphas) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(alphas);
        valueAnimator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            view.getBackground().setAlpha(value);
        });
        animators.add(valueAnimator);
        return valueAnimator;
    }

    private ValueAnimator createSizeChangeAnimator(View view, int... sizes) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(sizes);
        valueAnimator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = value;
            layoutParams.width = value;
            view.setLayoutParams(layoutParams);
        });
        animators.add(valueAnimator);
        return valueAnimator;
    }

    public static class Item {
        private final String url;
        private final String name;

        public Item(String url, String name) {
            this.url = url;
            this.name = name;
        }
    }

    /**
     * Told once the carousel stops: after the last slide, or 1000 ms after setItems when there is
     * nothing to slide.
     */
    public interface EndListener {

        void onAnimationEnded();
    }

}
