/*
 * Adapter that leaves building each city row to the activity.
 */
package com.telleza.android.ui;

import android.view.View;
import android.view.ViewGroup;

import com.telleza.android.bean.CityBean;
import com.telleza.android.view.ObjectAdapter;

/**
 * 城市列表：每行由 ChooseCityActivity.createView 建成。
 */
class CityListAdapter extends ObjectAdapter<CityBean> {

	final ChooseCityActivity activity;

	CityListAdapter(ChooseCityActivity activity, ChooseCityActivity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new HolderView and row are made on every call; convertView is never reused, so every
		// row shown is built again.
		return activity.createView(new HolderView(activity), getItem(position));
	}
}
