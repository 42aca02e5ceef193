/*
 * Links the scroll of the pull-to-zoom detail view to the action bar. Each scroll position becomes
 * a background alpha through VersionLevelUtil.
 */
package com.telleza.android.ui.longtrip;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

class ZoomScrollListener implements
		PullToZoomScrollViewEx.OnScrollChangedListener {
	final LongTripDetailActivity activity;

	ZoomScrollListener(LongTripDetailActivity activity) {
		this.activity = activity;
	}

	public void onScrollChanged(int scrollY) {
		// The alpha is recomputed from scrollY on every scroll change.
		this.activity.mActionBar.setBgAlpha(VersionLevelUtil
				.getAlphaFactor(scrollY));
	}

	/**
	 * The start of a scroll needs no action.
	 */
	public void onScrollStart() {
	}
}
