/*
 * Runs the "finding teammates" page: three candidate rows show random percentages, two counters
 * grow, and three circles pulse. startAnimation records the start time, starts every row animation
 * and starts the circles one after another. When requestTimeExpiration is called, a timeout is
 * queued so the page lasts at least MIN_SCREEN_TIME. When that timeout fires, the row animations
 * are stopped. When the first row reports that its animation ended, the teammate count is saved,
 * the circles are cancelled and the screen is told that its time expired.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemAnalyzingCandidateBinding;
import com.evnonia.plink.databinding.PageAnalyzingTeammatesLoadingBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;
import com.evnonia.plink.wigets.MmAnimationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TeammatesLoadingHolder extends PageHolder implements MmAnimationView.EndingCallback {

	/**
	 * Minimum time in milliseconds between startAnimation and the queued timeout.
	 */
	private static final long MIN_SCREEN_TIME = 3000;

	private final Context context;
	private final GameSystem system;
	private final PageAnalyzingTeammatesLoadingBinding binding;
	private final TimeoutHandler handler;
	private final Random random = new Random();
	private final List<AnalyzingCircleView> circles;
	private final List<ItemAnalyzingCandidateBinding> candidateViews;
	private final List<ObjectAnimator> circleAnimators = new ArrayList<>(3);

	/**
	 * Set at construction and set again in startAnimation; requestTimeExpiration measures elapsed
	 * time from it.
	 */
	private Date animationStartDate = new Date();

	/**
	 * Assigned only in onAnimationEnded, so it reads zero until the first row has ended.
	 */
	private int totalTeammates;
	/**
	 * Starting counter values are random: teammates is 0 to 999 and analyzed is 1000 to 4999.
	 */
	private int teammates = random.nextInt(1000);
	private int analyzed = 1000 + random.nextInt(4000);

	public TeammatesLoadingHolder(PageAnalyzingTeammatesLoadingBinding binding, GameSystem system) {
		super(Page.teammates_loading, binding.getRoot());
		context = binding.getRoot().getContext();
		this.system = system;
		this.binding = binding;
		handler = new TimeoutHandler(this);

		candidateViews = Arrays.asList(binding.candidates0, binding.candidates1, binding.candidates2);
		circles = Arrays.asList(binding.circle1, binding.circle2, binding.circle3);

		int accentColor = getTextAccentColor();

		for (AnalyzingCircleView circle : circles) circle.setColor(accentColor);

		binding.candidates0.name.setText(R.string.pro_mm_similarity);
		binding.candidates1.name.setText(R.string.pro_mm_activity);
		binding.candidates2.name.setText(R.string.pro_mm_win_rate);

		ItemAnalyzingCandidateBinding candidates0 = binding.candidates0;
		// Only the first row gets the ending callback, so its end alone finishes the page.
		candidates0.animation.setEndingCallback(this);
		// An iteration index of 0 counts as the best result. Each iteration of this row also adds
		// 1000 to 2999 to teammates and 3000 to 8999 to analyzed.
		candidates0.animation.setIterationCallback(index -> {
			candidates0.value.setTextColor(getTextColor(index == 0));
			candidates0.value.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(index == 0)));
			teammates += 1000 + random.nextInt(2000);
			analyzed += 3000 + random.nextInt(6000);
			updateTeammatesTexts(context);
		});

		ItemAnalyzingCandidateBinding candidates1 = binding.candidates1;
		candidates1.animation.setIterationCallback(index -> {
			candidates1.value.setTextColor(getTextColor(index == 0));
			candidates1.value.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(index == 0)));
		});

		ItemAnalyzingCandidateBinding candidates2 = binding.candidates2;
		candidates2.animation.setIterationCallback(index -> {
			candidates2.value.setTextColor(getTextColor(index == 0));
			candidates2.value.setText(String.format(Locale.getDefault(), "%d%%", generateNextPercent(index == 0)));
		});
		// Shows the random starting counters before any iteration runs.
		updateTeammatesTexts(context);
	}

	private void onTimeoutScheduled() {
		for (ItemAnalyzingCandidateBinding component : candidateViews) {
			// Stops each row animation, passing null.
			component.animation.stop(null);
		}
	}

	private void updateTeammatesTexts(Context context) {
		binding.found.setText(context.getString(R.string.pro_mm_teammates_found, teammates));
		binding.analyzed.setText(context.getString(R.string.pro_mm_teammates_analyzed, analyzed));
	}

	public void displayUserName(String userName) {
		binding.userName.setText(userName);
	}

	public void displayAvatar(String url) {
		if (url != null && url.length() > 0) {
			ImageLoader.get()
					.load(url)
					.resize(500, 500)
					.centerCrop()
					.round()
					.errorPlaceholder(R.drawable.img_signup_avatar_placeholder)
					.into(binding.avatar);
		} else {
			binding.avatar.setImageResource(R.drawable.img_signup_avatar_placeholder);
		}
	}

	public void startAnimation() {
		animationStartDate = new Date();
		for (ItemAnalyzingCandidateBinding component : candidateViews) component.animation.startAnimation();

		// Circle i is delayed 750*i ms, so the delays are 0, 750 and 1500. Each circle loops every
		// 2000 ms without end, and each animator is kept so it can be cancelled later.
		for (int i = 0; i < circles.size(); i++) {
			ObjectAnimator animator = circles.get(i).createAnimator();
			circleAnimators.add(animator);
			animator.setDuration(2000);
			animator.setStartDelay(750 * i);
			animator.setInterpolator(new LinearInterpolator());
			animator.setRepeatCount(ObjectAnimator.INFINITE);
			animator.setRepeatMode(ObjectAnimator.RESTART);
			animator.start();
		}
	}

	public int getTotalTeammates() {
		return totalTeammates;
	}

	@Override
	public void requestTimeExpiration() {
		// Example: after 1200 ms elapsed, 1800 ms are left. After 5000 ms elapsed the result is
		// -2000, which the next line raises to 250.
		long timeLeft = MIN_SCREEN_TIME - (new Date().getTime() - animationStartDate.getTime());
		timeLeft = Math.max(250L, timeLeft);
		handler.scheduleTimeout(timeLeft);
	}

	private int generateNextPercent(boolean best) {
		// A best value falls in 80 to 99; any other value falls in 30 to 89.
		return best ? 80 + random.nextInt(20) : 30 + random.nextInt(60);
	}

	@Override
	public void destroy() {
		// Drops any queued timeout so it does not reach this holder after it is destroyed.
		handler.release();
		for (ObjectAnimator animator : circleAnimators) animator.cancel();
		circleAnimators.clear();
		super.destroy();
	}

	@Override
	public void onAnimationEnded(Object tag) {
		// Saves the counter at the moment of ending for getTotalTeammates.
		totalTeammates = teammates;
		for (ObjectAnimator animator : circleAnimators) animator.cancel();
		circleAnimators.clear();
		notifyScreenTimeExpired();
	}

	private int getTextColor(boolean best) {
		// Two fixed packed ARGB colours, one for best values and one for all others.
		return best ? -14037910 : -836268;
	}

	private int getTextAccentColor() {
		// XBOX gets the same fixed colour as best values; every other system resolves the colour
		// resource it supplies.
		return system == GameSystem.XBOX ? -14037910 : ContextCompat.getColor(context, system.getColor());
	}

	private static final class TimeoutHandler extends WeakMainLooperHandler<TeammatesLoadingHolder> {

			static final int TIMEOUT = 1;

			public TimeoutHandler(TeammatesLoadingHolder holder) {
				super(holder);
			}

			void scheduleTimeout(long delay) {
				// Keeps at most one timeout queued; scheduling again replaces the earlier one.
				removeMessages(TIMEOUT);
				sendEmptyMessageDelayed(TIMEOUT, delay);
			}

			void release() {
				removeMessages(TIMEOUT);
			}

			@Override
			public void handleMessage(TeammatesLoadingHolder target, Message message) {
				// Only TIMEOUT messages are handled; the handler passes in its target holder.
				if (message.what == TIMEOUT) {
					target.onTimeoutScheduled();
				}
			}
		}
}
