/*
 * A matching-in-progress backdrop that pops nine avatar images in with a bounce and pulses three
 * circles in a loop. Avatar rounds are tracked in avatarAnimators, and when the last animator of a
 * round ends while the animation flag is still set, a new shuffled round begins. The circle
 * animators repeat forever until stopAnimation clears the flag and cancels everything.
 */
package com.evnonia.plink.wigets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.matching.cards.MatchingPulsingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MatchingLoadingView extends FrameLayout {

    private final Set<ViewPropertyAnimator> avatarAnimators = new HashSet<>();
    private final Set<ObjectAnimator> circleAnimators = new HashSet<>();

    /**
     * True between startAnimation and stopAnimation; the avatar end listener reads it to decide
     * whether to begin another round.
     */
    private boolean animation;
    private final List<MatchingPulsingView> circles;
    private final List<ImageView> imageViews;

    public MatchingLoadingView(Context context) {
        this(context, null);
    }

    public MatchingLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.bg_matching_loading);

        inflate(context, R.layout.view_matching_loading, this);

        circles = Arrays.asList(
                (MatchingPulsingView) findViewById(R.id.circle1),
                (MatchingPulsingView) findViewById(R.id.circle2),
                (MatchingPulsingView) findViewById(R.id.circle3)
        );

        imageViews = Arrays.asList(
                (ImageView) findViewById(R.id.avatar1),
                (ImageView) findViewById(R.id.avatar2),
                (ImageView) findViewById(R.id.avatar3),
                (ImageView) findViewById(R.id.avatar4),
                (ImageView) findViewById(R.id.avatar5),
                (ImageView) findViewById(R.id.avatar6),
                (ImageView) findViewById(R.id.avatar7),
                (ImageView) findViewById(R.id.avatar8),
                (ImageView) findViewById(R.id.avatar9)
        );
    }

    private void startAvatarAnimations() {

        // A shuffled copy gives each round a new pop-in order without changing the fixed list.
        final List<ImageView> copy = new ArrayList<>(imageViews);
        Collections.shuffle(copy);

        for (int i = 0; i < copy.size(); i++) {
            final ImageView imageView = copy.get(i);

            // Each avatar waits i times a fresh 200 to 399 ms step, so the first starts at once
            // and the fourth (i = 3) with a step of 250 waits 750 ms.
            final long delay = i * (new Random().nextInt(200) + 200);

            // Scale is reset to 0 so every round grows each avatar from nothing, even after the
            // previous round left it at full size.
            imageView.setScaleX(0);
            imageView.setScaleY(0);

            final ViewPropertyAnimator animator = imageView.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(new Random().nextInt(500) + 500)
                    .setStartDelay(delay)
                    .setInterpolator(new BounceInterpolator());

            animator.setListener(new AnimatorAdapter(){
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The round is done only when every animator started in it has ended.
                    avatarAnimators.remove(animator);
                    if (avatarAnimators.isEmpty() && MatchingLoadingView.this.animation) {
                        startAvatarAnimations();
                    }
                }
            });
            avatarAnimators.add(animator);
            animator.start();
        }
    }

    public void startAnimation() {
        animation = true;
        startAvatarAnimations();
        // Each circle pulses in 2000 ms cycles, started 0, 750 and 1500 ms apart, and restarts
        // from the beginning forever.
        for (int i = 0; i < circles.size(); i++) {
            MatchingPulsingView circle = circles.get(i);
            final ObjectAnimator animator = circle.createAnimator();
            animator.setDuration(2000);
            animator.setStartDelay(i * 750);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            circleAnimators.add(animator);
            animator.start();
        }
    }

    public void stopAnimation() {
        animation = false;
        // Loops over a copy because cancelling can fire the end listener, which removes from
        // avatarAnimators during the walk; animation is cleared first so that listener does not
        // start a new round.
        for (ViewPropertyAnimator animator : new HashSet<>(avatarAnimators)) {
            animator.cancel();
        }
        avatarAnimators.clear();
        for (ObjectAnimator animator : circleAnimators) {
            animator.cancel();
        }
        circleAnimators.clear();
    }
}
