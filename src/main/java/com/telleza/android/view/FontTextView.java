/*
 * Text view that switches to the app-wide typeface at construction, if one has been set.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telleza.android.AppContext;

/**
 * 使用应用字体（AppContext.typeface，未设置时为系统字体）的 TextView。
 */
public class FontTextView extends TextView {

	public FontTextView(Context context) {
		// Delegates so that both constructors take the same font path.
		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (AppContext.typeface != null) {
			setTypeface(AppContext.typeface);
		}
	}
}
