/*
 * Building it only hides the "more" bar of the given LongTripItemViews.
 */
package com.telleza.android.ui.longtrip;

/**
 * 长线列表滚动区的初始状态："更多"条在有下一页前隐藏（翻页由滚到底部触发）。
 */
class TripScrollHelper {

	TripScrollHelper(LongTripItemViews views) {
		views.setMoreView(false);
	}
}
