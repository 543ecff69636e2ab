/*
 * Shows a poll with four fixed answers and sends the chosen answer to PollPresenter when Continue
 * is tapped. onCreateView builds one row per answer. onAnswerSelection keeps the single choice in
 * selected and redraws every row to match. Continue stays disabled until a row is tapped, so the
 * presenter never receives a null answer. The presenter's decisions come back through goBack and
 * openDiscountPaywall, which act on the hosting activity.
 */
package com.evnonia.plink.screens.pro.poll;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.utils.AmplitudeEvents;

public class PollFragment extends BaseMvpFragment implements IPollView, ICustomStatusNaviColorize {
	/**
	 * These ids are what the presenter logs and tests; "price" is the only one that leads to the
	 * discount paywall.
	 */
	private final static Answer[] ANSWERS = {
			new Answer("price", R.string.poll_price_too_high),
			new Answer("notpro", R.string.poll_basic_functionality_enough_for_me),
			new Answer("competitor", R.string.poll_i_have_moved_to_another_app),
			new Answer("useless", R.string.poll_i_do_not_use_the_app),
	};

	private PollPresenter presenter;
	private Button buttonContinue;
	private AnswerViewHolder[] answerViews;
	/**
	 * Null until the first tap; it drives both the Continue button and which row is highlighted.
	 */
	private Answer selected;

	public static PollFragment newInstance() {
		Bundle args = new Bundle();

		PollFragment fragment = new PollFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logged each time onCreate runs, before the presenter is registered.
		AmplitudeEvents.logCancelAsk();
		presenter = registerPresenter(new PollPresenter());
	}

	@Override
	public ActivityFeatures getCustomStyle() {
		return ActivityFeatures.begin().
				statusBarColorResource(R.color.plink_pro_background)
				.navigationColorResource(R.color.plink_pro_background)
				.tabsColorResource(R.color.plink_pro_background);
	}

	@Override
	public void openDiscountPaywall() {
		// The poll is closed first with a back press, and then the activity is asked for the
		// paywall with the source label shown. A host that is not a TabsActivity only gets the
		// back press, and a null activity gets neither.
		Activity activity = getActivity();
		if (activity != null) {
			activity.onBackPressed();
		}

		if (activity instanceof TabsActivity) {
			((TabsActivity) activity).offerPayProAccount("postcancel_discount");
		}
	}

	@Override
	public void goBack() {
		requireActivity().onBackPressed();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_poll, container, false);
		buttonContinue = rootView.findViewById(R.id.buttonContinue);

		ViewGroup questionsLayout = rootView.findViewById(R.id.questionsLayout);
		// A divider goes between consecutive answers but not after the last, so four answers give
		// three dividers.
		answerViews = new AnswerViewHolder[ANSWERS.length];
		for (int i = 0; i < ANSWERS.length; i++) {
			Answer answer = ANSWERS[i];
			View view = inflater.inflate(R.layout.item_poll_answer, questionsLayout, false);
			view.setOnClickListener(view1 -> onAnswerSelection(answer));
			answerViews[i] = new AnswerViewHolder(answer, view);
			questionsLayout.addView(view);
			if (i < ANSWERS.length - 1) {
				questionsLayout.addView(inflater.inflate(R.layout.item_poll_divider, questionsLayout, false));
			}
		}
		buttonContinue.setEnabled(false);
		// selected is read when the click happens, not when the listener is set.
		buttonContinue.setOnClickListener(view -> presenter.fireContinueClick(selected));
		return rootView;
	}

	private void onAnswerSelection(Answer answer) {
		selected = answer;
		buttonContinue.setEnabled(answer != null);
		for (AnswerViewHolder holder : answerViews) {
			// Rows are compared by Answer identity, which matches because each holder keeps the
			// same object taken from ANSWERS.
			boolean active = holder.answer == selected;
			if (active) {
				holder.rootView.setBackgroundColor(Color.parseColor("#28858b9e"));
			}
			else {
				// An unselected row gets back the background captured when its holder was built,
				// before any highlight replaced it.
				holder.rootView.setBackground(holder.background);
			}
			holder.icon.setImageResource(active
					? R.drawable.ic_poll_answer_active
					: R.drawable.ic_poll_answer_default);
		}
	}

	private static final class AnswerViewHolder {
		final TextView title;
		final View rootView;
		final ImageView icon;
		final Answer answer;
		final Drawable background;

		private AnswerViewHolder(Answer answer, View view) {
			this.rootView = view;
			this.answer = answer;
			this.title = view.findViewById(R.id.title);
			this.icon = view.findViewById(R.id.icon);
			this.background = view.getBackground();

			title.setText(answer.getStringResource());
		}
	}
}
