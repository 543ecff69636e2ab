/*
 * Animates an onboarding page of four platform cards whose status texts switch one by one to the
 * connected string. Views come from a generated view binding. startAnimation slides in the
 * heading, and from then on each step ends with an AnimationBridge.Listener whose code tells
 * onAnimationEnd what to start next. After the cards appear, each platform goes through the same
 * cycle in the order PS, Origin, Steam, Xbox. Its dots fade in, its status text changes and grows
 * to 1.2 scale, then it shrinks back and is recolored while the next platform's dots begin.
 * destroy clears the receiver and drops the binding that onAnimationEnd reads.
 */
package com.evnonia.plink.screens.onboarding;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.TabOnboarding6Binding;
import com.evnonia.plink.utils.ViewUtils;

public class NewOnboarding6Tab implements AnimationBridge.Receiver, TabHolder {

    /**
     * The codes run in numeric order: each case below starts the animation tagged with the next
     * code, and XBOX_CONNECTED starts nothing further.
     */
    private static final int TEXT_SHOWN = 1;
    private static final int PLATFORMS_SHOWN = 2;
    private static final int PS_DOTS_SHOWN = 3;
    private static final int PS_CONNECTED = 4;
    private static final int ORIGIN_DOTS_SHOWN = 5;
    private static final int ORIGIN_CONNECTED = 6;
    private static final int STEAM_DOTS_SHOWN = 7;
    private static final int STEAM_CONNECTED = 8;
    private static final int XBOX_DOTS_SHOWN = 9;
    private static final int XBOX_CONNECTED = 10;
    private final AnimationBridge animationBridge = new AnimationBridge();
    private final View rootView;
    /**
     * Non-final so destroy can release it; startAnimation and onAnimationEnd dereference it, so
     * neither may run after destroy.
     */
    private TabOnboarding6Binding binding;
    private final Context context;

    NewOnboarding6Tab(Context context, ViewGroup parent) {
        this.context = context;
        this.binding = TabOnboarding6Binding.inflate(
                LayoutInflater.from(context),
                parent,
                false
        );
        this.rootView = binding.getRoot();

        animationBridge.setReceiver(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void destroy() {
        animationBridge.setReceiver(null);
        binding = null;
    }

    @Override
    public void startAnimation() {
        // The start offset is set directly, then animate() moves the texts to 0 while alpha goes
        // to 1, both over 500 ms.
        binding.textsLayout.setTranslationY(-ViewUtils.dpToPx(context, 32));
        binding.textsLayout.animate()
                .alpha(1)
                .translationY(0)
                .setListener(new AnimationBridge.Listener(animationBridge, TEXT_SHOWN))
                .setDuration(500)
                .start();
    }

    @Override
    public void onAnimationEnd(int code) {
        switch (code) {
            case TEXT_SHOWN:
                // All four cards start 16 dp above their place. Origin and Xbox move at once and
                // PS and Steam after 250 ms, so Steam, ending at 750 ms, finishes last; that is
                // why only Steam carries PLATFORMS_SHOWN.
                float translation = -ViewUtils.dpToPx(context, 16);
                binding.originCard.setTranslationY(translation);
                binding.psCard.setTranslationY(translation);
                binding.xboxCard.setTranslationY(translation);
                binding.steamCard.setTranslationY(translation);
                binding.originCard.animate()
                        .alpha(1)
                        .translationY(0f)
                        .setDuration(500)
                        .start();
                binding.psCard.animate()
                        .setStartDelay(250)
                        .alpha(1)
                        .translationY(0)
                        .setDuration(500)
                        .start();
                binding.xboxCard.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(500)
                        .start();
                binding.steamCard.animate()
                        .setStartDelay(250)
                        .alpha(1)
                        .translationY(0)
                        .setListener(new AnimationBridge.Listener(animationBridge, PLATFORMS_SHOWN))
                        .setDuration(500)
                        .start();
                break;
            case PLATFORMS_SHOWN:
                binding.psDots
                        .animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, PS_DOTS_SHOWN))
                        .start();
                break;
            case PS_DOTS_SHOWN:
                binding.psStatus.setText(R.string.new_onboarding_6_connected);
                // Grows to 1.2 scale over 250 ms; the end of this growth triggers the shrink-back
                // and recolor in PS_CONNECTED.
                binding.psStatus
                        .animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(250)
                        .setListener(new AnimationBridge.Listener(animationBridge, PS_CONNECTED))
                        .start();
                break;
            case PS_CONNECTED:
                // The text color changes at the same moment the scale starts returning to 1.
                binding.psStatus.setTextColor(0xFF277CF2);
                // This view's ViewPropertyAnimator still holds the PS_CONNECTED listener; without
                // the null, the end of the shrink would fire PS_CONNECTED again and restart the
                // Origin dots.
                binding.psStatus.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setListener(null)
                        .setDuration(250)
                        .start();
                // The next platform's dots start alongside the shrink, not after it.
                binding.originDots
                        .animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, ORIGIN_DOTS_SHOWN))
                        .start();
                break;
            case ORIGIN_DOTS_SHOWN:
                binding.originStatus.setText(R.string.new_onboarding_6_connected);
                binding.originStatus
                        .animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(250)
                        .setListener(new AnimationBridge.Listener(animationBridge, ORIGIN_CONNECTED))
                        .start();
                break;
            case ORIGIN_CONNECTED:
                // Origin and Steam also swap their dots image for a shield drawable at this step;
                // PS and Xbox keep their dots.
                binding.originDots.setImageResource(R.drawable.img_onboaridng_6_origin_shield);
                binding.originStatus.setTextColor(Color.parseColor("#f2651c"));
                binding.originStatus.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setListener(null)
                        .setDuration(250)
                        .start();
                binding.steamDots
                        .animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, STEAM_DOTS_SHOWN))
                        .start();
                break;
            case STEAM_DOTS_SHOWN:
                binding.steamStatus.setText(R.string.new_onboarding_6_connected);
                binding.steamStatus
                        .animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(250)
                        .setListener(new AnimationBridge.Listener(animationBridge, STEAM_CONNECTED))
                        .start();
                break;
            case STEAM_CONNECTED:
                binding.steamDots.setImageResource(R.drawable.img_onboaridng_6_steam_shield);
                binding.steamStatus.setTextColor(Color.parseColor("#bbbfd6"));
                binding.steamStatus.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setListener(null)
                        .setDuration(250)
                        .start();
                binding.xboxDots
                        .animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, XBOX_DOTS_SHOWN))
                        .start();
                break;
            case XBOX_DOTS_SHOWN:
                binding.xboxStatus.setText(R.string.new_onboarding_6_connected);
                binding.xboxStatus
                        .animate()
                        .scaleX(1.2f)
                        .scaleY(1.2f)
                        .setDuration(250)
                        .setListener(new AnimationBridge.Listener(animationBridge, XBOX_CONNECTED))
                        .start();
                break;
            case XBOX_CONNECTED:
                // This is the last step: the listener is cleared, so the end of this shrink starts
                // nothing.
                binding.xboxStatus.setTextColor(Color.parseColor("#058021"));
                binding.xboxStatus.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setListener(null)
                        .setDuration(250)
                        .start();
                break;
        }
    }
}
