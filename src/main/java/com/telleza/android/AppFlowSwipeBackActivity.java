/*
 * Page that can be closed by swiping from the left edge. The swipe layout is built in onCreate and
 * attached in onPostCreate, after subclasses have set their content.
 */
package com.telleza.android;

import android.os.Bundle;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 可从屏幕左边缘滑动返回的页面
 */
public class AppFlowSwipeBackActivity extends AppFlowActivity {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
		mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity(this);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
