/*
 * Builds the styled lines for the login summary list. Each builder formats a count or username and
 * puts it into a localized sentence. It then hands SpannableBuilder the whole sentence, the
 * formatted value, and a blue, 1.2x-size, bold set of spans. Only achievements and profile have a
 * plain fallback that carries no spans.
 */
package com.evnonia.plink.screens.platforms;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;

public final class LoginV2Utils {

	private LoginV2Utils() {
	}

	/**
	 * The count also picks the plural form, so 1 and 5 may use different wordings of the same
	 * sentence.
	 */
	public static Spannable createAchievementsItemSpannable(Context context, int achievements) {
		// Zero or negative counts skip the number entirely and show the no-count text.
		if (achievements > 0) {
			String achievementsString = Utils.formatNumber(achievements);
			return new SpannableBuilder()
				.append(context.getResources().getQuantityString(
					R.plurals.login_v2_x_achievements_found,
					achievements,
					achievementsString
				), achievementsString,
					new ForegroundColorSpan(0xFF2A83FF),
					new RelativeSizeSpan(1.2F),
					new StyleSpan(Typeface.BOLD))
				.create();
		} else {
			// Wrapped in a SpannableStringBuilder so both branches satisfy the Spannable return
			// type.
			return new SpannableStringBuilder(context.getString(R.string.login_v2_achievements_item_no_count));
		}
	}

	public static CharSequence createProfileItemSpannable(Context context, Account account) {
		// A null or empty username falls back to the generic sentence. Because that branch returns
		// a plain String, the method returns CharSequence rather than Spannable.
		if (account.getUsername() != null && account.getUsername().length() > 0) {
			return new SpannableBuilder()
				.append(context.getString(
					R.string.login_v2_profile_created_item_with_username,
					account.getUsername()),
					account.getUsername(),
					new ForegroundColorSpan(0xFF2A83FF),
					new RelativeSizeSpan(1.2F),
					new StyleSpan(Typeface.BOLD))
				.create();
		} else {
			return context.getString(R.string.login_v2_profile_created_item);
		}
	}

	/**
	 * There is no zero check here, unlike achievements, so a score of 0 is still formatted and
	 * styled.
	 */
	public static Spannable createGamerScoreItemSpannable(Context context, int gamerScore) {
		String numberString = Utils.formatNumber(gamerScore);
		return new SpannableBuilder()
			.append(context.getString(
				R.string.signup_analyzing_gamer_score,
				numberString), numberString,
				new ForegroundColorSpan(0xFF2A83FF),
				new RelativeSizeSpan(1.2F),
				new StyleSpan(Typeface.BOLD))
			.create();
	}

	public static Spannable createGamesItemSpannable(Context context, int games) {
		String gamesString = Utils.formatNumber(games);

		return new SpannableBuilder()
			.append(context.getString(
				R.string.login_v2_games_item,
				gamesString), gamesString,
				new ForegroundColorSpan(0xFF2A83FF),
				new RelativeSizeSpan(1.2F),
				new StyleSpan(Typeface.BOLD))
			.create();
	}

	public static Spannable createTeammatesItemSpannable(Context context, int friends) {
		String friendsString = Utils.formatNumber(friends);
		return new SpannableBuilder()
			.append(context.getString(
				R.string.login_v2_teammates_item,
				friendsString), friendsString,
				new ForegroundColorSpan(0xFF2A83FF),
				new RelativeSizeSpan(1.2F),
				new StyleSpan(Typeface.BOLD))
			.create();
	}
}
