/*
 * Click listener made for one selector row.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.SelectItemBean;

/**
 * 点一行：成为当前选择。
 */
class FilterSelectorItemClickListener implements View.OnClickListener {

	final FliterSelectorActivity activity;
	final SelectItemBean bean;

	FilterSelectorItemClickListener(FliterSelectorActivity activity, SelectItemBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// defItem is what FilterConfirmClickListener returns on confirm.
		activity.defItem = bean;
		activity.updateItemView(bean);
	}
}
