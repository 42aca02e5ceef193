/*
 * Click listener made for one classification row: it keeps that row's SelectItemBean and hands it
 * to the activity's onSelect on a tap.
 */
package com.telleza.android.ui;

import android.view.View;

import com.telleza.android.bean.SelectItemBean;

class ChooseProductTypeItemClickListener implements View.OnClickListener {

	final ChooseProductTypeActivity activity;
	final SelectItemBean bean;

	ChooseProductTypeItemClickListener(ChooseProductTypeActivity activity, SelectItemBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		activity.onSelect(bean);
	}
}
