/*
 * A TextView whose setTextContent passes the string straight to setText.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LimitTextView extends TextView {

	public LimitTextView(Context context) {
		super(context);
	}

	public LimitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextContent(String text) {

		setText(text);

	}

}
