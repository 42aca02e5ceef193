/*
 * Opens the photo preview with every photo of the attraction held by the detail activity, starting
 * at index 0; mAttraction must be set before the tap.
 */
package com.telleza.android.ui.shortrip;

import android.view.View;

import com.telleza.android.util.ActivityNavigator;

/**
 * 点封面照片墙：预览亮点的全部照片。
 */
class DetailPhotoClickListener implements View.OnClickListener {

	final ShortTermAttractionDetailActivity activity;

	DetailPhotoClickListener(ShortTermAttractionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openPhotoPreview(activity, activity.mAttraction.getPhotos(), 0);
	}
}
