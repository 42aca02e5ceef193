/*
 * Scroll listener for the day-tour detail pull-to-zoom view. VersionLevelUtil turns each scroll
 * offset into an action bar background alpha, and the end of a zoom is ignored.
 */
package com.telleza.android.ui.daytour;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

class DaytourZoomListener implements PullToZoomScrollViewEx.OnScrollChangedListener {
	final DaytourDetailActivity activity;
	DaytourZoomListener(DaytourDetailActivity daytourdetailactivity) {
		this.activity = daytourdetailactivity;
	}

	@Override
	public void onScrollChanged(int i) {
		activity.mActionBar.setBgAlpha(VersionLevelUtil.getAlphaFactor(i));

	}
	@Override
	public void onZoomFinished() {

	}
}
