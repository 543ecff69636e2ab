package com.evnonia.plink.screens.stata.rocket.chart;

/**
 * Стабильная и очень простая модель с данными для графика
 */
public final class ChartItem {

	/**
	 * Значение той точки [0, 1]
	 */
	private final float value;

	/**
	 * Текст, который отобразится на графике
	 */
	private final String text;

	/**
	 * Подсказка, которая появится при тапе на элемент графика
	 */
	private final String hint;

	/**
	 * Values are stored without a range check. Views read value as a fraction of their height,
	 * with 0 at the bottom and 1 at the top.
	 */
	public ChartItem(float value, String text, String hint) {
		this.value = value;
		this.text = text;
		this.hint = hint;
	}

	public float getValue() {
		return value;
	}

	public String getText() {
		return text;
	}

	public String getHint() {
		return hint;
	}
}
