/*
 * Plays a fixed, step-by-step reveal of a sample post for one onboarding page. startAnimation
 * slides and fades in the text block. Each later stage is started inside onAnimationEnd, and it
 * hands the next stage's constant to an AnimationBridge.Listener. The stages run in a set order:
 * card, header, image, like, comment, share, and then the three highlighted comments. The binding
 * is shared by every stage, and destroy clears it. For that reason, startAnimation and
 * onAnimationEnd may only be called before destroy, because they use the binding without a null
 * check.
 */
package com.evnonia.plink.screens.onboarding;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.TabOnboarding7Binding;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.ViewUtils;

public class NewOnboarding7Tab implements AnimationBridge.Receiver, TabHolder {

    /**
     * Stage identifiers given to AnimationBridge.Listener. Each case in onAnimationEnd matches one
     * value and starts the stage after it, so the values must stay distinct.
     */
    private static final int TEXTS_SHOWN = 1;
    private static final int CARD_SHOWN = 2;
    private static final int HEADER_SHOWN = 3;
    private static final int IMAGE_SHOWN = 4;
    private static final int LIKE_SHOWN = 5;
    private static final int COMMENT_SHOWN = 6;
    private static final int SHARE_SHOWN = 7;

    private final Context context;
    /**
     * Kept apart from the binding so that getRootView still returns the view after destroy has set
     * binding to null.
     */
    private final View rootView;
    @Nullable
    private TabOnboarding7Binding binding;
    private final AnimationBridge animationBridge = new AnimationBridge();

    NewOnboarding7Tab(Context context, ViewGroup parent) {
        this.context = context;

        // attachToParent is false, so the parent only supplies layout params. The caller adds
        // rootView itself, as Adapter.instantiateItem and PlatformsInfoActivity do.
        binding = TabOnboarding7Binding.inflate(LayoutInflater.from(context), parent, false);
        rootView = binding.getRoot();

        // Each of the three comment lines is built with SpannableBuilder from its text resource
        // and a matching _span resource. Both the accent colour span and the bold span are
        // applied.
        int accent = ContextCompat.getColor(context, R.color.plink_accent);
        binding.comment1.setText(new SpannableBuilder()
                .append(context.getString(R.string.new_onboarding_7_comment_1),
                        context.getString(R.string.new_onboarding_7_comment_1_span),
                        new ForegroundColorSpan(accent), new StyleSpan(Typeface.BOLD))
                .create());
        binding.comment2.setText(new SpannableBuilder()
                .append(context.getString(R.string.new_onboarding_7_comment_2),
                        context.getString(R.string.new_onboarding_7_comment_2_span),
                        new ForegroundColorSpan(accent), new StyleSpan(Typeface.BOLD))
                .create());
        binding.comment3.setText(new SpannableBuilder()
                .append(context.getString(R.string.new_onboarding_7_comment_3),
                        context.getString(R.string.new_onboarding_7_comment_3_span),
                        new ForegroundColorSpan(accent), new StyleSpan(Typeface.BOLD))
                .create());

        // The receiver is registered only after every view is set up, because the stage handlers
        // use those views.
        animationBridge.setReceiver(this);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void startAnimation() {
        // The text block slides down from 32 dp above its place to 0 over 500 ms, in parallel with
        // the fade. Only the alpha animator carries the listener, so the stage chain starts when
        // the fade ends.
        float dy = ViewUtils.dpToPx(context, 32);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(binding.textsLayout,
                "translationY", -dy, 0);
        translationY.setDuration(500);
        translationY.start();

        // With a single target value, ObjectAnimator animates from the view's current alpha up to
        // 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(binding.textsLayout, "alpha", 1);
        alpha.setDuration(500);
        alpha.addListener(new AnimationBridge.Listener(animationBridge, TEXTS_SHOWN));
        alpha.start();
    }

    @Override
    public void destroy() {
        // The bridge is detached first, and then the binding is released. rootView stays available
        // for the adapter to remove.
        animationBridge.setReceiver(null);
        binding = null;
    }

    @Override
    public void onAnimationEnd(int action) {
        switch (action) {
            case TEXTS_SHOWN:
                binding.card.animate()
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, CARD_SHOWN))
                        .setDuration(250)
                        .start();
                break;
            case CARD_SHOWN: {
                // The avatar enters from 24 dp to the left, the user name from 24 dp above and the
                // game name from 24 dp below. All three take 250 ms, and only gameName carries the
                // listener that triggers HEADER_SHOWN.
                binding.avatar.setTranslationX(-ViewUtils.dpToPx(context, 24));
                binding.avatar.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(250)
                        .start();

                binding.userName.setTranslationY(-ViewUtils.dpToPx(context, 24));
                binding.userName.animate()
                        .translationY(0)
                        .alpha(1)
                        .setDuration(250)
                        .start();

                binding.gameName.setTranslationY(ViewUtils.dpToPx(context, 24));
                binding.gameName.animate()
                        .translationY(0)
                        .alpha(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, HEADER_SHOWN))
                        .setDuration(250)
                        .start();
            }
            break;
            case HEADER_SHOWN: {
                // The post content is made visible before the image fades and scales back to 1.
                // Otherwise the image would animate while hidden.
                binding.postContent.setVisibility(View.VISIBLE);
                binding.image.animate()
                        .alpha(1)
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(250)
                        .setListener(new AnimationBridge.Listener(animationBridge, IMAGE_SHOWN))
                        .start();
            }
            break;
            case IMAGE_SHOWN: {
                binding.like.animate()
                        .alpha(1)
                        .setDuration(250)
                        .start();
                // The counter is made visible and then brought back to rotation 0 and scale 1 from
                // whatever starting values the layout gives it. The like icon fades alongside but
                // carries no listener.
                binding.likeCounter.setVisibility(View.VISIBLE);
                binding.likeCounter.animate()
                        .alpha(1)
                        .rotation(0)
                        .scaleY(1)
                        .scaleX(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, LIKE_SHOWN))
                        .setDuration(250)
                        .start();
            }
            break;
            case LIKE_SHOWN: {
                binding.comment.animate()
                        .alpha(1)
                        .setDuration(250)
                        .start();
                // This follows the same pattern as the like counter. Only the counter's animation
                // advances the chain to COMMENT_SHOWN.
                binding.commentCounter.setVisibility(View.VISIBLE);
                binding.commentCounter.animate()
                        .alpha(1)
                        .rotation(0)
                        .scaleY(1)
                        .scaleX(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, COMMENT_SHOWN))
                        .setDuration(250)
                        .start();
            }
            break;
            case COMMENT_SHOWN: {
                binding.share.animate()
                        .alpha(1)
                        .setDuration(250)
                        .start();
                binding.shareCounter.setVisibility(View.VISIBLE);
                binding.shareCounter.animate()
                        .alpha(1)
                        .rotation(0)
                        .scaleY(1)
                        .scaleX(1)
                        .setListener(new AnimationBridge.Listener(animationBridge, SHARE_SHOWN))
                        .setDuration(250)
                        .start();
            }
            break;
            case SHARE_SHOWN: {
                // The three comments slide down from 16 dp above with delays of 0, 250 and 500 ms,
                // so they finish at 250, 500 and 750 ms. No listener is set here, so the chain
                // stops at this stage.
                float dy = -ViewUtils.dpToPx(context, 16);
                binding.comment1.setTranslationY(dy);
                binding.comment1.animate()
                        .alpha(1)
                        .setDuration(250)
                        .translationY(0)
                        .start();
                binding.comment2.setTranslationY(dy);
                binding.comment2.animate()
                        .alpha(1)
                        .setStartDelay(250)
                        .setDuration(250)
                        .translationY(0)
                        .start();
                binding.comment3.setTranslationY(dy);
                binding.comment3.animate()
                        .alpha(1)
                        .setStartDelay(500)
                        .setDuration(250)
                        .translationY(0)
                        .start();
            }
            break;
        }
    }
}
