/*
 * Runs a one-shot onboarding animation as a chain of stages. startAnimation slides in the first
 * player image and fades in the text block. Each stage's end comes back through the
 * AnimationBridge as a code, and onAnimationEnd starts the next stage: app logo, first player,
 * start dots and logo, second player with the images swapped, then end dots and end logo.
 * LOGO_END_SHOWN has no case, so the chain stops there. Dots are revealed by delayed Handler
 * posts.
 */
package com.evnonia.plink.screens.onboarding;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;
import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

public class NewOnboarding1Tab implements AnimationBridge.Receiver, TabHolder {

    /**
     * Stage codes carried by AnimationBridge.Listener. Each marks the stage that just ended and
     * selects the next step in onAnimationEnd.
     */
    private static final int TEXTS_SHOWN = 1;
    private static final int APP_LOGO_SHOWN = 2;
    private static final int PLAYER_1_SHOWN = 3;
    private static final int LOGO_START_SHOWN = 4;
    private static final int PLAYER_2_SHOWN = 5;
    private static final int LOGO_END_SHOWN = 6;

    /**
     * Milliseconds between successive dots appearing; it also sets the start delay of the logo
     * that follows them.
     */
    private static final long POINT_APPEAR_TIME = 200;

    ImageView player1Image;
    ImageView player2Image;
    ViewGroup textLayout;
    View appLogo;
    View player1Layout;
    ViewGroup startPointsLayout;
    View appLogoStart;
    View player2Layout;
    ViewGroup endPointsLayout;
    View appLogoEnd;

    private final View rootView;
    private final Context context;
    private final Handler handler;
    private final AnimationBridge animationBridge = new AnimationBridge();

    /**
     * Inflates without attaching to container. new Handler() binds to the calling thread's looper,
     * so construction must happen on a thread that has one, normally the main thread.
     */
    NewOnboarding1Tab(Context context, ViewGroup container) {
        this.context = context;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.tab_onboarding_1, container, false);
        this.handler = new Handler();
        initFields();
        animationBridge.setReceiver(this);
    }

    private void initFields() {
        player1Image = rootView.findViewById(R.id.player1Image);
        player2Image = rootView.findViewById(R.id.player2Image);
        textLayout = rootView.findViewById(R.id.textLayout);
        appLogo = rootView.findViewById(R.id.appLogo);
        player1Layout = rootView.findViewById(R.id.player1Layout);
        startPointsLayout = rootView.findViewById(R.id.startPointsLayout);
        appLogoStart = rootView.findViewById(R.id.appLogoStart);
        player2Layout = rootView.findViewById(R.id.player2Layout);
        endPointsLayout = rootView.findViewById(R.id.endPointsLayout);
        appLogoEnd = rootView.findViewById(R.id.appLogoEnd);
    }

    @Override public View getRootView() {
        return rootView;
    }

    /**
     * The receiver is swapped for the stub and all pending dot posts are dropped before the fields
     * are nulled. After that, no later bridge callback or delayed post of this tab reads the
     * cleared fields.
     */
    @Override public void destroy() {
        animationBridge.setReceiver(null);
        handler.removeCallbacksAndMessages(null);
        player1Image = null;
        player2Image = null;
        textLayout = null;
        appLogo = null;
        player1Layout = null;
        startPointsLayout = null;
        appLogoStart = null;
        player2Layout = null;
        endPointsLayout = null;
        appLogoEnd = null;
    }

    @Override public void startAnimation() {
        // player1Image starts 128 dp to the left and slides to its laid-out position while its
        // alpha goes to 1; nothing listens for its end.
        float translationX = ViewUtils.dpToPx(context, 128f);
        player1Image.setTranslationX(-translationX);
        player1Image.animate()
                .setDuration(500)
                .translationX(0)
                .alpha(1)
                .start();

        // The text block animates its bottom margin to -32 dp (converted to pixels) as its alpha
        // goes to 1. Only this animation carries a listener, so its end, TEXTS_SHOWN, starts the
        // chain.
        int bottomMargin = -ViewUtils.dpToPx(context, 32f);
        ViewPropertyObjectAnimator.animate(textLayout)
                .alpha(1f)
                .addListener(new AnimationBridge.Listener(animationBridge, TEXTS_SHOWN))
                .bottomMargin(bottomMargin)
                .setDuration(500)
                .start();
    }

    @Override public void onAnimationEnd(int code) {
        switch (code) {
            case TEXTS_SHOWN:
                appLogo.animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, APP_LOGO_SHOWN))
                        .start();
                break;

            case APP_LOGO_SHOWN:
                player1Layout.animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, PLAYER_1_SHOWN))
                        .start();
                break;

            case PLAYER_1_SHOWN:
                // Dot i is shown after i * 200 ms, so with 4 children the delays are 0, 200, 400
                // and 600 ms. The start logo waits count * 200 = 800 ms, one step after the last
                // dot.
                int count = startPointsLayout.getChildCount();
                // points appear one by one, first to last
                for (int i = 0; i < count; i++) {
                    final View view = startPointsLayout.getChildAt(i);
                    handler.postDelayed(() -> view.setVisibility(View.VISIBLE),
                            i * POINT_APPEAR_TIME);
                }
                appLogoStart.animate()
                        .alpha(1)
                        .setStartDelay(count * POINT_APPEAR_TIME)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, LOGO_START_SHOWN))
                        .start();
                break;

            case LOGO_START_SHOWN:
                // The second player layout fades in and reports PLAYER_2_SHOWN. At the same time
                // player1Image fades out and player2Image slides in from 128 dp to the right; only
                // the layout fade carries a listener.
                player2Layout.animate()
                        .alpha(1)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(animationBridge, PLAYER_2_SHOWN))
                        .start();

                float translationX = ViewUtils.dpToPx(context, 128f);
                ViewPropertyObjectAnimator.animate(player1Image)
                        .alpha(0f)
                        .setDuration(500)
                        .start();

                player2Image.setTranslationX(translationX);
                player2Image.animate()
                        .translationX(0)
                        .setDuration(500)
                        .alpha(1)
                        .start();
                break;

            case PLAYER_2_SHOWN:
                // Delays run in reverse: with 4 children, child 3 shows at 0 ms, child 2 at 200,
                // child 1 at 400 and child 0 at 600. The end logo again waits 800 ms.
                count = endPointsLayout.getChildCount();
                // points appear one by one, last to first
                for (int i = 0; i < count; i++) {
                    final View view = endPointsLayout.getChildAt(i);
                    handler.postDelayed(() -> view.setVisibility(View.VISIBLE),
                            (count - i - 1) * POINT_APPEAR_TIME);
                }
                appLogoEnd.animate()
                        .alpha(1)
                        .setStartDelay(count * POINT_APPEAR_TIME)
                        .setDuration(500)
                        .setListener(new AnimationBridge.Listener(
                                animationBridge, LOGO_END_SHOWN))
                        .start();
                break;
        }
    }

}
