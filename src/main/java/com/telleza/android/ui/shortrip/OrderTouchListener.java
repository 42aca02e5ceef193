/*
 * On finger lift, hands the layout's current order item and the filter list to
 * FliterSelectorActivity through MemoryCache under "_def" and "_list", then starts that screen for
 * a result with request code 10 on the layout's activity.
 */
package com.telleza.android.ui.shortrip;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.telleza.android.api.ClassifyFilter;
import com.telleza.android.ui.FliterSelectorActivity;

import app.storage.MemoryCache;

/**
 * 排序按钮：松开时打开排序选择（当前排序为默认），结果以请求码 10、extra "_order" 回到 ShortTermActivity。
 */
class OrderTouchListener implements View.OnTouchListener {

	final ShortTermAttractionLayout layout;

	OrderTouchListener(ShortTermAttractionLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			MemoryCache.put("_def", layout.orderItem);
			MemoryCache.put("_list", ClassifyFilter.getFilters());
			layout.mActivity.startActivityForResult(new Intent(layout.mActivity, FliterSelectorActivity.class), 10);
			// Only ACTION_UP is consumed; every other event returns false and passes on.
			return true;
		}
		return false;
	}
}
