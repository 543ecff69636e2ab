/*
 * Enumerates five color styles, each bundling three Android resource ids: a bar color, a darker
 * bar color and an oval background drawable.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.R;

public enum GameStyleVM {
	RED(R.color.session_game_red, R.color.session_game_red_dark, R.drawable.avatar_background_red),
	PURPLE(R.color.session_game_purple, R.color.session_game_purple_dark, R.drawable.avatar_background_purple),
	GREEN(R.color.session_game_green, R.color.session_game_green_dark, R.drawable.avatar_background_green),
	YELLOW(R.color.session_game_yellow, R.color.session_game_yellow_dark, R.drawable.avatar_background_yellow),
	BLUE(R.color.session_game_blue, R.color.session_game_blue_dark, R.drawable.avatar_background_blue);

	private final int barColor;

	private final int bgOvalRes;

	private final int barColorDark;

	/**
	 * Arguments arrive as bar color, dark color, then drawable, which differs from the field
	 * declaration order; new constants must follow this order.
	 */
	GameStyleVM(int barColor, int barColorDark, int bgOvalRes) {

		this.barColor = barColor;
		this.bgOvalRes = bgOvalRes;
		this.barColorDark = barColorDark;
	}

	public int getBarColorDark() {
		return barColorDark;
	}

	public int getBarColor() {
		return barColor;
	}

	public int getBgOvalRes() {
		return bgOvalRes;
	}
}
