/*
 * Runs a one-shot onboarding sequence chained through AnimationBridge stage codes. startAnimation
 * drops in the text block and the no button, and each reported end makes onAnimationEnd start the
 * next step. The yes button drops in next. Then card3 tilts off to the left as the no ripple
 * grows. Then card2 tilts off to the right as the no ripple fades and the yes ripple grows, and
 * finally the yes ripple fades out.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class NewOnboarding2Tab implements AnimationBridge.Receiver, TabHolder {

    /**
     * Stage codes carried by AnimationBridge.Listener; each marks the step that just ended.
     */
    private static final int BUTTON_NO_SHOWN = 1;
    private static final int BUTTON_YES_SHOWN = 2;
    private static final int CARD_1_SWIPED = 3;
    private static final int CARD_2_SWIPED = 4;

    ImageView card3;
    ImageView card2;
    View buttonNo;
    View buttonNoRipple;
    View buttonYes;
    View buttonYesRipple;
    View textsLayout;

    private final View rootView;
    private final Context context;
    private final AnimationBridge animationBridge = new AnimationBridge();

    /**
     * Rotation in degrees and horizontal offset in pixels (128 dp) for departing cards. Negated
     * values send card3 left; positive values send card2 right.
     */
    private final float cardAngle;
    private final float cardTranslationX;

    /**
     * Inflates without attaching to container. The card offset is converted from dp once here,
     * using the context's density.
     */
    NewOnboarding2Tab(Context context, ViewGroup container) {
        this.context = context;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.tab_onboarding_2, container, false);
        initFields();
        cardTranslationX = ViewUtils.dpToPx(context, 128f);
        cardAngle = 15f;
        animationBridge.setReceiver(this);
    }

    @Override public View getRootView() {
        return rootView;
    }

    /**
     * The no button starts 32 dp above its position and slides down over 500 ms, while its alpha
     * goes to 1 during the last 250 ms. Only that alpha animator reports BUTTON_NO_SHOWN.
     */
    @Override public void startAnimation() {
        animateTexts();
        float startTranslation = ViewUtils.dpToPx(context, 32f);
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(buttonNo, "translationY", -startTranslation, 0f);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(buttonNo, "alpha", 1f);
        alpha.setDuration(250);
        alpha.setStartDelay(250);
        alpha.addListener(new AnimationBridge.Listener(animationBridge, BUTTON_NO_SHOWN));
        alpha.start();
    }

    /**
     * Same drop-in as the no button but with no listener, so the text block runs in parallel and
     * does not gate the chain.
     */
    private void animateTexts() {
        float startTranslation = ViewUtils.dpToPx(context, 32f);
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(textsLayout, "translationY", -startTranslation, 0f);
        animator.setDuration(500);
        animator.start();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(textsLayout, "alpha", 1f);
        alpha.setDuration(250);
        alpha.setStartDelay(250);
        alpha.start();
    }

    private void initFields() {
        card3 = rootView.findViewById(R.id.card3);
        card2 = rootView.findViewById(R.id.card2);
        buttonNo = rootView.findViewById(R.id.buttonNo);
        buttonNoRipple = rootView.findViewById(R.id.buttonNoRipple);
        buttonYes = rootView.findViewById(R.id.buttonYes);
        buttonYesRipple = rootView.findViewById(R.id.buttonYesRipple);
        textsLayout = rootView.findViewById(R.id.textsLayout);
    }

    /**
     * Detaching the receiver first means ends of animations still running reach the stub instead
     * of reading the view fields that are nulled here.
     */
    @Override public void destroy() {
        animationBridge.setReceiver(null);
        card3 = null;
        card2 = null;
        buttonNo = null;
        buttonNoRipple = null;
        buttonYes = null;
        buttonYesRipple = null;
        textsLayout = null;
    }

    @Override public void onAnimationEnd(int code) {
        switch (code) {
            case BUTTON_NO_SHOWN:
                float startTranslation = ViewUtils.dpToPx(context, 32f);
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(buttonYes, "translationY", -startTranslation, 0f);
                animator.setDuration(500);
                animator.start();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(buttonYes, "alpha", 1f);
                alpha.setDuration(250);
                alpha.setStartDelay(250);
                alpha.addListener(new AnimationBridge.Listener(animationBridge, BUTTON_YES_SHOWN));
                alpha.start();
                break;

            // card3 waits 250 ms, then over 250 ms turns to -15 degrees, moves 128 dp left and
            // fades out. Meanwhile the no ripple fades in and grows to 72 dp over 500 ms, and the
            // ripple's end reports CARD_1_SWIPED.
            case BUTTON_YES_SHOWN:
                ViewPropertyObjectAnimator.animate(card3)
                        .rotation(-cardAngle)
                        .alpha(0)
                        .translationX(-cardTranslationX)
                        .setStartDelay(250)
                        .setDuration(250)
                        .start();
                ViewPropertyObjectAnimator.animate(buttonNoRipple)
                        .alpha(1)
                        .size(ViewUtils.dpToPx(context, 72f))
                        .addListener(new AnimationBridge.Listener(animationBridge, CARD_1_SWIPED))
                        .setDuration(500)
                        .start();
                break;

            case CARD_1_SWIPED:
                // Fades the no ripple back out. card2 repeats card3's exit but to the right at +15
                // degrees, and the growing yes ripple's end reports CARD_2_SWIPED.
                buttonNoRipple.animate()
                        .alpha(0)
                        .setDuration(500)
                        .start();
                ViewPropertyObjectAnimator.animate(card2)
                        .rotation(cardAngle)
                        .alpha(0)
                        .translationX(cardTranslationX)
                        .setStartDelay(250)
                        .setDuration(250)
                        .start();
                ViewPropertyObjectAnimator.animate(buttonYesRipple)
                        .alpha(1)
                        .size(ViewUtils.dpToPx(context, 72f))
                        .addListener(new AnimationBridge.Listener(animationBridge, CARD_2_SWIPED))
                        .setDuration(500)
                        .start();
                break;

            // Last step: the yes ripple fades out with no listener, so no further code arrives.
            case CARD_2_SWIPED:
                buttonYesRipple.animate()
                        .alpha(0)
                        .setDuration(500)
                        .start();
                break;
        }
    }

}
