/*
 * The first analyzing page shows the user, avatar and platform text, three looping circle
 * animations, and a percentage fed by FakeProgressHandler. startAnimation arms a 20-second
 * timeout. requestTimeExpiration replaces it with one that fires no earlier than 15 seconds after
 * the animation started. When the timeout fires, the percentage jumps to 100 and observers are
 * notified. destroy cancels the timeout, progress and animators before clearing observers.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.PageAnalyzingStartBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StartHolder extends PageHolder implements FakeProgressHandler.Receiver {

    /**
     * The page stays visible for between 15 and 20 seconds measured from startAnimation, apart
     * from the 250 ms floor on late requests.
     */
    private static final long MIN_SCREEN_TIME = 15_000;
    private static final long MAX_SCREEN_TIME = 20_000;

    private final List<ObjectAnimator> circleAnimators = new ArrayList<>(3);

    public final PageAnalyzingStartBinding binding;
    private final Context context;
    private final FakeProgressHandler progressHandler;
    public final List<AnalyzingCircleView> circles;
    private final TimeoutHandler handler;
    /**
     * This is set at construction so that a request made before startAnimation measures from
     * creation. startAnimation resets it.
     */
    private Date animationStartDate = new Date();
    /**
     * Once set, this stops startAnimation from overwriting the shorter timeout with the 20-second
     * maximum.
     */
    private boolean expirationRequested;

    private static final class TimeoutHandler extends WeakMainLooperHandler<StartHolder> {

        final static int TIMEOUT = 1;

        public TimeoutHandler(StartHolder owner) {
            super(owner);
        }

        void scheduleTimeout(long delay) {
            // Removing first keeps at most one timeout pending, and the latest call wins.
            removeMessages(TIMEOUT);
            sendEmptyMessageDelayed(TIMEOUT, delay);
        }

        void release() {
            removeMessages(TIMEOUT);
        }

        @Override
        public void handleMessage(StartHolder owner, Message message) {
            if(message.what == TIMEOUT){
                owner.onTimeoutScheduled();
            }
        }
    }

    @Override
    public void requestTimeExpiration() {
        long now = new Date().getTime();
        long since = animationStartDate.getTime();
        long diff = now - since;
        // For example, a request 6000 ms after the start waits 9000 ms more, while one at 16000 ms
        // gives -1000, which is raised to 250 ms.
        long remains = MIN_SCREEN_TIME - diff;
        remains = Math.max(250, remains);
        expirationRequested = true;
        handler.scheduleTimeout(remains);
    }

    private void onTimeoutScheduled() {
        // The percentage is forced to 100 whatever the fake progress last reported.
        binding.percents.setText(context.getString(R.string.formatted_percentage, 100));
        notifyScreenTimeExpired();
    }

    public StartHolder(PageAnalyzingStartBinding binding) {
        super(Page.start, binding.getRoot());
        context = binding.getRoot().getContext();
        progressHandler = new FakeProgressHandler();
        this.binding = binding;
        handler = new TimeoutHandler(this);

        circles = Arrays.asList(
                binding.circle1,
                binding.circle2,
                binding.circle3
        );

        // Progress values from the handler arrive through receiveProgress and update the
        // percentage text.
        progressHandler.registerReceiver(this);
    }

    public void displayGameSystem(GameSystem system) {
        binding.analyzingText.setText(context.getString(R.string.analyzing_your_x_platform_profile,
                system.getDisplayName()
        ));
    }

    public void displayUserName(String userName) {
        binding.userName.setText(userName);
    }

    public void displayAvatar(String url) {
        if (url != null && url.length() > 0) {
            ImageLoader.get().load(url)
                    .resize(500, 500)
                    .errorPlaceholder(R.drawable.img_signup_avatar_placeholder)
                    .centerCrop()
                    .round()
                    .into(binding.avatar);
        } else {
            binding.avatar.setImageResource(R.drawable.img_signup_avatar_placeholder);
        }
    }

    public void setColorAccent(int accentColor) {
        binding.avatarBg.getBackground().setTint(accentColor);

        for (AnalyzingCircleView circle : circles) {
            circle.setColor(accentColor);
        }
    }

    public void stopAnimation() {
        progressHandler.stop();
        for(ObjectAnimator animator:circleAnimators) {
            animator.cancel();
        }
        circleAnimators.clear();
    }

    @Override
    public void destroy() {
        // The pending timeout is cancelled first so no expiration fires during teardown. The
        // receiver is detached before the observers are cleared.
        handler.release();
        progressHandler.release();
        progressHandler.unregisterReceiver(this);
        stopAnimation();
        super.destroy();
    }

    public void startAnimation() {
        animationStartDate = new Date();
        if (!expirationRequested) {
            handler.scheduleTimeout(MAX_SCREEN_TIME);
        }
        progressHandler.start();
        for (int i = 0; i < circles.size(); i++) {
            ObjectAnimator objectAnimator = circles.get(i).createAnimator();
            circleAnimators.add(objectAnimator);
            objectAnimator.setDuration(2000);
            // Start delays of 0, 750 and 1500 ms stagger the three circles, and each then repeats
            // a 2000 ms linear cycle indefinitely until stopAnimation cancels it.
            objectAnimator.setStartDelay(750 * i);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
            objectAnimator.start();
        }
    }

    @Override
    public void receiveProgress(int progress) {
        binding.percents.setText(context.getString(R.string.formatted_percentage, progress));
    }
}
