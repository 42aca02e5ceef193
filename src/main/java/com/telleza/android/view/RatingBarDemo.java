/*
 * A seek bar subclass that adds nothing beyond the XML-inflation constructor.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;

public class RatingBarDemo extends AbsSeekBar {

	public RatingBarDemo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
