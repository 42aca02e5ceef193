// Stand-in for the MaterialImageView widget (no served package): a plain clickable ImageView.
package com.android.materialwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaterialImageView extends ImageView {
	public MaterialImageView(Context context) {
		super(context);
	}

	public MaterialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
