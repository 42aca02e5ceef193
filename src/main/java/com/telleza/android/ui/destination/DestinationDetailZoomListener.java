/*
 * Fades the destination detail action bar as the page scrolls. VersionLevelUtil maps each scroll
 * offset to a background alpha, and the end of a zoom needs no handling.
 */
package com.telleza.android.ui.destination;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

class DestinationDetailZoomListener implements PullToZoomScrollViewEx.OnScrollChangedListener {
	final HotDestinationDetailActivity activity;
	DestinationDetailZoomListener(HotDestinationDetailActivity destinationdetailactivity) {
		this.activity = destinationdetailactivity;
	}

	@Override
	public void onZoomFinished() {

	}

	@Override
	public void onScrollChanged(int i) {
		activity.mActionBar.setBgAlpha(VersionLevelUtil.getAlphaFactor(i));
	}
}
