/*
 * Click listener made for one classification tile, toggling it in the activity's selection.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.ProductClassify;

/**
 * 点一个分类：未选时加入选择，已选（同 key）时取消，然后刷新图标。
 */
class FilterItemClickListener implements View.OnClickListener {

	final FliterIIActivity activity;
	final ProductClassify item;

	FilterItemClickListener(FliterIIActivity activity, ProductClassify item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Matching by key lets a different object with the same key cancel the stored one; the
		// loop never stops early, so with duplicate keys the last match is removed.
		ProductClassify found = null;
		for (ProductClassify p : activity.selector) {
			if (p.getKey().equals(item.getKey())) {
				found = p;
			}
		}
		if (found != null) {
			activity.selector.remove(found);
		} else {
			activity.selector.add(item);
		}
		activity.updateView();
	}
}
