/*
 * Opens the sort selector when the finger lifts: the current order and ClassifyFilter's filter
 * list go into MemoryCache under "_def" and "_list", then FliterSelectorActivity starts for a
 * REQUEST_CODE_ORDER result.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.ui.FliterSelectorActivity;

import app.storage.MemoryCache;

/**
 * 排序按钮：松开时打开排序选择（当前排序为默认），结果以 REQUEST_CODE_ORDER、extra "_order" 回到 LongTripActivity。
 */
class OrderTouchListener implements View.OnTouchListener {

	final LongTripItemViews views;

	OrderTouchListener(LongTripItemViews views) {
		this.views = views;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The intent carries no extras, so these two cache entries are the only data handed
			// over here; both are written before the start call.
			MemoryCache.put("_def", views.order);
			MemoryCache.put("_list", ClassifyFilter.getFilters());
			views.mActivity.startActivityForResult(new Intent(views.mActivity, FliterSelectorActivity.class),
					LongTripActivity.REQUEST_CODE_ORDER);
			return true;
		}
		// Non-up events return false, so the view's own touch handling still sees them.
		return false;
	}
}
