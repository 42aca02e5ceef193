/*
 * A click listener bound to one ImageBean; a click on its view passes that image to the detail
 * activity's addImageClick.
 */
package com.telleza.android.ui.splendid;

import android.view.View;

import com.telleza.android.bean.ImageBean;

final class ImageClickListener implements View.OnClickListener {
	
	private final ImageBean image;
	
	final SplendidJourneyDetailActivity activity;

	ImageClickListener(SplendidJourneyDetailActivity activity, ImageBean imageBean) {
		this.activity = activity;
		this.image = imageBean;
	}
	
	@Override
	public void onClick(View v) {
		activity.addImageClick(image);
	}
	
}
