/*
 * Builds an onboarding page, fills its eight achievement rows with fixed texts and icons, and
 * plays a staged reveal when startAnimation is called. Each stage's animation carries an
 * AnimationBridge.Listener tagged with a code, and onAnimationEnd branches on that code to start
 * the next stage. The stages run in this order: the first card fades in, its four rows drop in,
 * the second card fades in with its four rows, both cards fade out and are removed, and the friend
 * rows slide in from alternating sides. The bridge receiver is set at construction and cleared in
 * destroy, which also nulls the view fields that onAnimationEnd reads.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class NewOnboarding3Tab implements AnimationBridge.Receiver, TabHolder {

    /**
     * Stage codes passed to AnimationBridge.Listener and matched in onAnimationEnd; they must stay
     * distinct within this class.
     */
    private static final int CARD_1_SHOWN = 1;
    private static final int CARD_2_SHOWN = 2;
    private static final int CARDS_HIDDEN = 3;
    private final AnimationBridge animationBridge = new AnimationBridge();
    /**
     * Inflated with attachToRoot false, so whoever takes getRootView() must add it to a container
     * itself.
     */
    private final View rootView;
    /**
     * These view fields are non-final so destroy can null them; onAnimationEnd dereferences them,
     * so it must not run after destroy.
     */
    ViewGroup rootLayout;
    View textsLayout;
    View card1Layout;
    View card2Layout;
    ViewGroup friendsInnerLayout;
    List<View> achievement1Views;
    List<View> achievement2Views;
    private final Context context;

    NewOnboarding3Tab(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.tab_onboarding_3, parent, false);
        this.rootLayout = rootView.findViewById(R.id.rootLayout);
        this.textsLayout = rootView.findViewById(R.id.textsLayout);
        this.card1Layout = rootView.findViewById(R.id.card1Layout);
        this.card2Layout = rootView.findViewById(R.id.card2Layout);
        this.friendsInnerLayout = rootView.findViewById(R.id.friendsInnerLayout);
        // Arrays.asList gives a fixed-size list of four rows per card; the fill loops and the
        // stagger timing in onAnimationEnd both read its size.
        this.achievement1Views = Arrays.asList(
                rootView.findViewById(R.id.achievement1Layout),
                rootView.findViewById(R.id.achievement2Layout),
                rootView.findViewById(R.id.achievement3Layout),
                rootView.findViewById(R.id.achievement4Layout)
        );
        this.achievement2Views = Arrays.asList(
                rootView.findViewById(R.id.achievement5Layout),
                rootView.findViewById(R.id.achievement6Layout),
                rootView.findViewById(R.id.achievement7Layout),
                rootView.findViewById(R.id.achievement8Layout)
        );

        // The index picks the content: positions 0 to 3 of the first card get achievements 1 to 4,
        // and the second loop gives its rows 5 to 8; an index past 3 would be left unfilled.
        for (int i = 0; i < achievement1Views.size(); i++) {
            View view = achievement1Views.get(i);
            if (i == 0) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_1_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_1_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_1);
            } else if (i == 1) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_2_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_2_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_2);
            } else if (i == 2) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_3_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_3_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_3);
            } else if (i == 3) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_4_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_4_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_4);
            }
        }
        for (int i = 0; i < achievement2Views.size(); i++) {
            View view = achievement2Views.get(i);
            if (i == 0) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_5_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_5_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_5);
            } else if (i == 1) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_6_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_6_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_6);
            } else if (i == 2) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_7_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_7_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_7);
            } else if (i == 3) {
                ((TextView) view.findViewById(R.id.title)).setText(R.string.new_onboarding_3_achieve_8_title);
                ((TextView) view.findViewById(R.id.subtitle)).setText(R.string.new_onboarding_3_achieve_8_subtitle);
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.img_achieve_8);
            }
        }

        // Registered only after every view field has been found, since onAnimationEnd uses them.
        animationBridge.setReceiver(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void startAnimation() {
        // Texts start at once; card1 fades in from 250 ms to 750 ms, and the end of that fade
        // starts the CARD_1_SHOWN stage.
        animateTexts();
        card1Layout.animate()
                .setStartDelay(250)
                .setDuration(500)
                .alpha(1)
                .setListener(new AnimationBridge.Listener(animationBridge, CARD_1_SHOWN))
                .start();
    }

    @Override
    public void destroy() {
        animationBridge.setReceiver(null);
        rootLayout = null;
        textsLayout = null;
        card1Layout = null;
        card2Layout = null;
        friendsInnerLayout = null;
        achievement1Views = null;
        achievement2Views = null;
    }

    /**
     * Runs when a tagged animation ends, with the code its Listener was built with; a code with no
     * case does nothing.
     */
    @Override
    public void onAnimationEnd(int code) {
        switch (code) {
            case CARD_1_SHOWN:
                for (int i = 0; i < achievement1Views.size(); i++) {
                    // Rows stagger by 250 ms, with delays of 0, 250, 500 and 750, and each slide
                    // lasts 500 ms, so the last row settles at 1250 ms.
                    animateItem(achievement1Views.get(i), i * 250L);
                }
                // 4 * 250 + 250 = 1250 ms, so card2 starts fading in just as the last row of card1
                // finishes its slide.
                long duration = achievement1Views.size() * 250L + 250;
                card2Layout.animate()
                        .setStartDelay(duration)
                        .setDuration(500)
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, CARD_2_SHOWN))
                        .start();
                break;
            case CARD_2_SHOWN:
                for (int i = 0; i < achievement2Views.size(); i++) {
                    animateItem(achievement2Views.get(i), i * 250L);
                }
                // The same 1250 ms figure, taken from the first list's size; both cards start
                // fading out together once it has passed.
                long d = achievement1Views.size() * 250L + 250;
                // card1Layout's ViewPropertyAnimator still holds the CARD_1_SHOWN listener from
                // its fade-in; clearing it stops this fade-out from re-entering the first stage.
                // Only card2 carries CARDS_HIDDEN, so the last stage fires once.
                card1Layout.animate().alpha(0).setListener(null).setStartDelay(d).setDuration(500).start();
                card2Layout.animate()
                        .alpha(0)
                        .setStartDelay(d)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, CARDS_HIDDEN))
                        .start();
                break;
            case CARDS_HIDDEN:
                // The cards are removed rather than left transparent, which frees their space in
                // rootLayout before the friends layout is made visible.
                rootLayout.removeView(card1Layout);
                rootLayout.removeView(card2Layout);
                friendsInnerLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < friendsInnerLayout.getChildCount(); i++) {
                    // Each child waits 250 ms longer than the one before. Even indexes (0, 2, …)
                    // start 16 dp to one side and odd indexes 16 dp to the other, and all of them
                    // slide to 0 while fading in.
                    animateFriend(friendsInnerLayout.getChildAt(i), 250L * i, i % 2 == 0);
                }
                break;
        }
    }

    /**
     * Slides textsLayout from -32 dp to 0 over 500 ms. Its alpha rises from the current value to 1
     * over 250 ms after a 250 ms delay, so both end at 500 ms. No listener is attached here; the
     * card timing runs on its own.
     */
    private void animateTexts() {
        ObjectAnimator translation = ObjectAnimator.ofFloat(
                textsLayout,
                "translationY",
                -ViewUtils.dpToPx(context, 32),
                0f
        );
        translation.setDuration(500);
        translation.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                textsLayout,
                "alpha",
                1f
        );
        alpha.setDuration(250);
        alpha.setStartDelay(250);
        alpha.start();
    }

    /**
     * The flag picks the starting side. Alpha runs 250 ms and translation 500 ms from the same
     * delay, so the fade completes halfway through the slide.
     */
    private void animateFriend(View view, long delay, boolean right) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(
                view,
                "translationX",
                right
                        ? ViewUtils.dpToPx(context, 16)
                        : -ViewUtils.dpToPx(context, 16),
                0f
        );
        translation.setDuration(500);
        translation.setStartDelay(delay);
        translation.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                view,
                "alpha",
                1f
        );
        alpha.setDuration(250);
        alpha.setStartDelay(delay);
        alpha.start();
    }

    /**
     * Follows the same pattern vertically: from -16 dp to 0 over 500 ms, with alpha reaching 1 in
     * the first 250 ms after the delay.
     */
    private void animateItem(View view, long delay) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(
                view,
                "translationY",
                -ViewUtils.dpToPx(context, 16),
                0f
        );
        translation.setDuration(500);
        translation.setStartDelay(delay);
        translation.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(
                view,
                "alpha",
                1f
        );
        alpha.setDuration(250);
        alpha.setStartDelay(delay);
        alpha.start();
    }
}
