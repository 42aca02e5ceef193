/*
 * Fades the detail activity's action bar as the zoom scroll view moves, turning each scroll offset
 * into an alpha with getAlphaFactor; the scroll-finished event does nothing.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.util.VersionLevelUtil;
import com.telleza.android.zoomview.PullToZoomScrollViewEx;

/**
 *  滚动回调函数
 */
final class ScrollCallbackListener implements PullToZoomScrollViewEx.OnScrollChangedListener {

    final SplendidJourneyDetailActivity activity;
    
    ScrollCallbackListener(SplendidJourneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollFinished() {
        
    }

    @Override
    public void onScrollChanged(int y) {
        activity.mActionBar.setBgAlpha(VersionLevelUtil.getAlphaFactor(y));
    }
}
