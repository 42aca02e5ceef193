/*
 * Adapter that leaves building each classification row to the activity.
 */
package com.telleza.android.ui;

import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.bean.SelectItemBean;
import com.telleza.android.view.ObjectAdapter;

/**
 * 活动分类列表：每行由 ChooseProductTypeActivity.createView 建成。
 */
class ProductClassifyListAdapter extends ObjectAdapter<SelectItemBean> {

	final ChooseProductTypeActivity activity;

	ProductClassifyListAdapter(ChooseProductTypeActivity activity, ChooseProductTypeActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ChooseProductTypeHolder and row are made on every call; convertView is never
		// reused, so every row shown is built again.
		return activity.createView(new ChooseProductTypeHolder(activity), getItem(position));
	}
}
