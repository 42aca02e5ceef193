/*
 * Measures text width with a fresh default Paint and normalises short labels.
 */
package com.telleza.android.util;

import android.graphics.Paint;

/**
 * 文字宽度与显示文字。
 */
public final class TextMeasure {

	private TextMeasure() {
	}

	/** text 在 textSize（px）下的宽度，px */
	public static int measureWidth(String text, int textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		// The width is truncated to int, so 10.7 px reports 10.
		return (int) paint.measureText(text);
	}

	/** 路线等短文字：去掉首尾空白，null 为空串 */
	public static String formatText(String text) {
		return text == null ? "" : text.trim();
	}
}
