/*
 * Shows the page that starts the teammate search. The title's highlighted part, the avatar
 * background and the circles all take the game system's accent colour. Tapping the Find button
 * reports that the screen's time expired. startAnimation runs three staggered pulsing circles and
 * a breathing scale on the button; stopAnimation, which destroy also calls, cancels both.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.PageAnalyzingTeammatesStartBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.SpannableBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeammatesStartHolder
		extends PageHolder
{

	private final Context context;
	private final GameSystem system;
	private final PageAnalyzingTeammatesStartBinding binding;
	private final List<AnalyzingCircleView> circles;
	private final List<ObjectAnimator> circleAnimators = new ArrayList<>(3);

	public TeammatesStartHolder(PageAnalyzingTeammatesStartBinding binding, GameSystem system)
	{
		super(Page.teammates_start, binding.getRoot());
		context = binding.getRoot().getContext();
		this.binding = binding;
		this.system = system;
		circles = Arrays.asList(binding.circle1, binding.circle2, binding.circle3);

		// Passes the full title, its highlighted part and a colour span to SpannableBuilder, which
		// builds the styled text.
		binding.title.setText(new SpannableBuilder()
				.append(context.getString(R.string.analyzing_teammates_find_title),
						context.getString(R.string.analyzing_teammates_find_title_highlighted),
						new ForegroundColorSpan(getTextAccentColor()))
				.create());

		int accentColor = getTextAccentColor();

		// Tints the existing background drawable of the avatar backdrop with the accent colour.
		binding.avatarBg.getBackground().setTint(accentColor);

		for (AnalyzingCircleView circle : circles) circle.setColor(accentColor);

		// The button is the only way this page finishes.
		binding.buttonFind.setOnClickListener((v)-> notifyScreenTimeExpired());
	}

	public void stopAnimation() {
		// Clears the button's scale animation; the circle animators are cancelled separately
		// below.
		binding.buttonFind.clearAnimation();
		for (ObjectAnimator animator : circleAnimators) animator.cancel();
		circleAnimators.clear();
	}

	public void startAnimation()
	{
		// Same stagger as the loading page: delays of 0, 750 and 1500 ms and a 2000 ms loop that
		// repeats forever.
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

		binding.buttonFind.startAnimation(createScaleAnimation());
	}

	private static ScaleAnimation createScaleAnimation() {
		// Scales from full size down to 95% around the view's centre. Each leg lasts 700 ms and
		// then reverses, so the button pulses without end.
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setRepeatCount(ScaleAnimation.INFINITE);
		animation.setRepeatMode(ScaleAnimation.REVERSE);
		animation.setDuration(700);
		return animation;
	}

	@Override
	public void destroy() {
		// Cancels the animations before the base class cleans up.
		stopAnimation();
		super.destroy();
	}

	public void displayUserName(String userName) {
		binding.userName.setText(userName);
	}

	private int getTextAccentColor() {
		// XBOX uses a fixed packed ARGB colour; every other system resolves its own colour
		// resource.
		return system == GameSystem.XBOX ? -14037910 : ContextCompat.getColor(context, system.getColor());
	}

	public void displayAvatar(String url) {
		// A null or empty URL skips loading and shows the placeholder directly.
		if (url != null && url.length() > 0) {
			ImageLoader.get()
					.load(url)
					.resize(500, 500)
					.centerCrop()
					.errorPlaceholder(R.drawable.img_signup_avatar_placeholder)
					.round()
					.into(binding.avatar);
		}
		else {
			binding.avatar.setImageResource(R.drawable.img_signup_avatar_placeholder);
		}
	}
}
