/*
 * ImageView subclass with no added behavior, only the constructors used from code and from XML.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycledImageView extends ImageView {

	public RecycledImageView(Context context) {
		super(context);
	}	
	public RecycledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
