/*
 * Builds an onboarding page whose reveal is a strict chain: the heading texts slide and fade in,
 * then four images fade in one after another, each turning to its own fixed angle. The end of each
 * step reaches onAnimationEnd through an AnimationBridge.Listener carrying the next code, and that
 * method starts the following image. The fourth image carries no listener, so the chain stops
 * there. destroy clears the bridge receiver and nulls the image fields that onAnimationEnd uses.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class NewOnboarding4Tab implements AnimationBridge.Receiver, TabHolder {

    private static final int TEXTS_SHOWN = 1;
    private static final int IMAGE_1_SHOWN = 2;
    private static final int IMAGE_2_SHOWN = 3;
    private static final int IMAGE_3_SHOWN = 4;
    private final AnimationBridge animationBridge = new AnimationBridge();
    private final View rootView;
    View textsLayout;
    View image1;
    View image2;
    View image3;
    View image4;
    private final Context context;

    NewOnboarding4Tab(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = LayoutInflater.from(context)
                .inflate(R.layout.tab_onboarding_4, parent, false);
        this.textsLayout = rootView.findViewById(R.id.textsLayout);
        this.image1 = rootView.findViewById(R.id.image1);
        this.image2 = rootView.findViewById(R.id.image2);
        this.image3 = rootView.findViewById(R.id.image3);
        this.image4 = rootView.findViewById(R.id.image4);

        animationBridge.setReceiver(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void startAnimation() {
        // Only the texts start here; everything after them is triggered from onAnimationEnd once
        // TEXTS_SHOWN arrives.
        animateTexts();
    }

    @Override
    public void destroy() {
        animationBridge.setReceiver(null);
        textsLayout = null;
        image1 = null;
        image2 = null;
        image3 = null;
        image4 = null;
    }

    @Override
    public void onAnimationEnd(int code) {
        // Each image takes 500 ms, so image1 finishes 500 ms after the texts and image4 finishes
        // 2000 ms after them; the rotation targets are -5, 4, -7 and 2 degrees.
        switch (code) {
            case TEXTS_SHOWN:
                image1.animate()
                        .rotation(-5)
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, IMAGE_1_SHOWN))
                        .setDuration(500)
                        .start();
                break;
            case IMAGE_1_SHOWN:
                image2.animate()
                        .rotation(4)
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, IMAGE_2_SHOWN))
                        .setDuration(500)
                        .start();
                break;
            case IMAGE_2_SHOWN:
                image3.animate()
                        .rotation(-7)
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, IMAGE_3_SHOWN))
                        .setDuration(500)
                        .start();
                break;
            case IMAGE_3_SHOWN:
                image4.animate()
                        .rotation(2)
                        .alpha(1)
                        .setDuration(500)
                        .start();
                break;
        }
    }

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
        // The listener sits on the alpha animator, which ends at 500 ms (250 delay plus 250
        // duration), together with the translation, so image1 starts only once the texts are fully
        // in place.
        alpha.addListener(new AnimationBridge.Listener(animationBridge, TEXTS_SHOWN));
        alpha.start();
    }
}
