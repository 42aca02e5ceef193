/*
 * Opens the classify filter when the finger lifts: it puts a copy of the current classifies in
 * MemoryCache under "_def_classify", then starts FliterIIActivity for a REQUEST_CODE_CLASSIFY
 * result.
 */
package com.telleza.android.ui.longtrip;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.telleza.android.bean.ProductClassify;
import com.telleza.android.ui.FliterIIActivity;

import app.storage.MemoryCache;

import java.util.ArrayList;

/**
 * 筛选按钮：松开时打开分类筛选（当前分类为默认选中），结果以 REQUEST_CODE_CLASSIFY 回到 LongTripActivity。
 */
class ClassifyTouchListener implements View.OnTouchListener {

	final LongTripItemViews views;

	ClassifyTouchListener(LongTripItemViews views) {
		this.views = views;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// A new ArrayList is cached, so adding to or removing from the cached list leaves
			// views.classifies as it was.
			MemoryCache.put("_def_classify", new ArrayList<ProductClassify>(views.classifies));
			views.mActivity.startActivityForResult(new Intent(views.mActivity, FliterIIActivity.class),
					LongTripActivity.REQUEST_CODE_CLASSIFY);
			return true;
		}
		// Down and move events return false, so the view's own touch handling still runs for them.
		return false;
	}
}
