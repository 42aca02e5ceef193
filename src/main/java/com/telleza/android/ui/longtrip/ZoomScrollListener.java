package com.telleza.android.ui.longtrip;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

class ZoomScrollListener implements
		PullToZoomScrollViewEx.OnScrollChangedListener {
	final LongTripDetailActivity activity;

	ZoomScrollListener(LongTripDetailActivity paramLongTripDetailActivity) {
		this.activity = paramLongTripDetailActivity;
	}

	/**
	 * The action bar background alpha is derived from the scroll offset on each scroll change.
	 */
	public void onScrollChanged(int paramInt) {
		this.activity.mActionBar.setBgAlpha(VersionLevelUtil
				.getAlphaFactor(paramInt));
	}

	public void onScrollStart() {
	}
}
