/*
 * Opens a long trip's detail on click. The row's LongTripBean is taken from the clicked view's tag
 * and its pid goes to ActivityNavigator.openLongTripDetail.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.LongTripBean;
import com.telleza.android.util.ActivityNavigator;

/**
 * 点一条长线（tag 为 LongTripBean）：打开长线详情。
 */
class LongTripClickListener implements View.OnClickListener {

	final LongTripItemViews views;

	LongTripClickListener(LongTripItemViews views) {
		this.views = views;
	}

	@Override
	public void onClick(View v) {
		// Every view using this listener must carry a LongTripBean tag, or the cast throws.
		ActivityNavigator.openLongTripDetail(views.mActivity, ((LongTripBean) v.getTag()).getPid());
	}
}
