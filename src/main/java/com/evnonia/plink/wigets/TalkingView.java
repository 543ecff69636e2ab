/*
 * Draws a row of rounded vertical bars of random heights that scroll left without end while the
 * view is attached and visible. An infinitely repeating animator moves the drawing offset from
 * zero to one bar spacing over 500 ms. At each repeat the first height is dropped and a new random
 * one is added at the end, so the bars appear to keep moving. Attaching, detaching and visibility
 * changes all go through checkAnimationState, which starts or stops that animator.
 */
package com.evnonia.plink.wigets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.ViewUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class TalkingView extends View {

	/**
	 * Animator target that stores the scroll offset and redraws the view on each animated value.
	 */
	private static final Property<TalkingView, Float> FAKE_PROPERTY = new Property<TalkingView, Float>(Float.class, "fake-value") {
		@Override
		public Float get(TalkingView object) {
			return object.shiftValue;
		}

		@Override
		public void set(TalkingView object, Float value) {
			object.shiftValue = value;
			object.invalidate();
		}
	};

	private final Paint paint = new Paint();
	/**
	 * Bar thickness in pixels, also used as half of the spacing between bar centres.
	 */
	private final float strokeWidht;
	private final float maxHeight;
	private final float minHeight;
	/**
	 * End value of the scroll offset, which is one bar spacing of two stroke widths.
	 */
	private final float animatedValue;
	private float shiftValue;
	private ObjectAnimator animator;

	private float knownWidth;
	/**
	 * Heights of the bars from left to right, rebuilt whenever the measured width changes.
	 */
	private final List<Float> parts = new LinkedList<>();
	private final Random random = new Random();

	public TalkingView(Context context) {
		this(context, null);
	}

	public TalkingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidht = ViewUtils.dpToPx(context, 2f);
		maxHeight = ViewUtils.dpToPx(context, 14f);
		minHeight = ViewUtils.dpToPx(context, 2f);

		animatedValue = 2 * strokeWidht;
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(ContextCompat.getColor(context, R.color.plink_positive));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidht);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		checkAnimationState();
	}

	private ObjectAnimator createAnimator() {
		// With one value given, the animation runs from the property's current offset, which is 0
		// when it first starts, up to animatedValue.
		ObjectAnimator animator = ObjectAnimator.ofFloat(this, FAKE_PROPERTY, animatedValue);
		animator.setDuration(500);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new WeakListener(this));
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		return animator;
	}

	private void checkAnimationState() {
		boolean require = isAnimationRequired();
		// Creates the animator only when none exists, so repeated calls while visible never start
		// a second one.
		if (require && animator == null) {
			animator = createAnimator();
			animator.start();
		}

		if (!require && animator != null) {
			// The offset is reset to 0 so that a restarted animation begins from an unshifted row.
			animator.cancel();
			animator = null;
			shiftValue = 0;
		}
	}

	private boolean isAnimationRequired() {
		return isAttachedToWindow() && getVisibility() == VISIBLE;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		checkAnimationState();
	}

	private void onAnimationRepeat() {
		// Before the first draw the list is still empty, so there is nothing to rotate yet.
		if (parts.size() > 0) {
			parts.remove(0);
			parts.add(nextHeight());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		checkAnimationState();
	}

	private float nextHeight() {
		// nextInt(100) gives 0 to 99, so heights run from minHeight to just under maxHeight; for
		// example, 50 gives minHeight plus half the range, which is 8dp with the 2dp and 14dp
		// bounds.
		float value = random.nextInt(100) / 100f;
		return minHeight + (maxHeight - minHeight) * value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float right = getWidth();
		// Drawing starts one stroke left of the view and moves further left by the offset, so bars
		// enter and leave beyond the edges. For example, with a stroke of 4px, a width of 100 and
		// an offset of 0, bars run from -4 to 100 in steps of 8, which makes 14 bars.
		float from = -strokeWidht - shiftValue;
		float to = right + strokeWidht;
		if (knownWidth == 0 || knownWidth != right) {
			knownWidth = right;

			parts.clear();
			for (float core = from; core < to; core += strokeWidht * 2) {
				parts.add(nextHeight());
			}
		}

		float core = from;
		for (float value : parts) {
			// Centres each bar vertically, so a 10px bar in a 40px tall view runs from 15 to 25.
			float top = (getHeight() / 2f) - (value / 2f);
			canvas.drawLine(core, top, core, top + value, paint);
			core += strokeWidht * 2;
		}
	}

	/**
	 * Holds the view only weakly, so the endlessly repeating animator's listener does not keep the
	 * view reachable, and it drops repeat events once the view is gone.
	 */
	private static final class WeakListener extends AnimatorAdapter {

		final Reference<TalkingView> viewReference;

		private WeakListener(TalkingView view) {
			viewReference = new WeakReference<>(view);
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
			TalkingView view = viewReference.get();
			if (view != null) {
				view.onAnimationRepeat();
			}
		}
	}

}
