/*
 * Pull-to-zoom scroll view whose header spans the screen width, starting at the
 * pull_to_zoom_img_height dimension, with parallax and zoom turned on. setHeaderHeight changes
 * only the height and reuses the width read in the constructor.
 */
package com.telleza.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.telleza.android.R;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

public class PullZoomScrollView extends PullToZoomScrollViewEx {

	protected DisplayMetrics outMetrics = new DisplayMetrics();

	public PullZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display dp = wm.getDefaultDisplay();
		// The metrics are read once here; setHeaderHeight takes its width from this stored value.
		dp.getMetrics(outMetrics);
		int w = outMetrics.widthPixels;
		setHeaderLayoutParams(new LinearLayout.LayoutParams(w, context.getResources().getDimensionPixelSize(R.dimen.pull_to_zoom_img_height)));
		setParallax(true);
		setZoomEnabled(true);
	}

	public PullZoomScrollView(Context context) {
		this(context,null);
	}

	public void setHeaderHeight(int height) {
		setHeaderLayoutParams(new LinearLayout.LayoutParams(
				outMetrics.widthPixels, height));
	}

	public void onClear() {

	}

	public void onResume() {
		
	}

	public void onDestory() {
	}

}
