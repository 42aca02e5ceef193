/*
 * A click listener for a thumbnail view that sends its ImageBean to the detail activity's
 * addImageClick, the same call ImageClickListener makes.
 */
package com.telleza.android.ui.splendid;

import android.view.View;

import com.telleza.android.bean.ImageBean;

final class ImageThumbClickListener implements View.OnClickListener {
	
	private final ImageBean image;
	
	final SplendidJourneyDetailActivity activity;

	ImageThumbClickListener(SplendidJourneyDetailActivity activity, ImageBean imageBean) {
		this.activity = activity;
		this.image = imageBean;
	}
	
	@Override
	public void onClick(View v) {
		activity.addImageClick(image);
	}
	
}
