/*
 * Per-row holder for a city item: injection fills its two TextViews from item_city_layout, and it
 * keeps the owning ChooseCityActivity.
 */
package com.telleza.android.ui;

import android.widget.TextView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

@InjectLayout(layout = R.layout.item_city_layout)
class HolderView {

	final ChooseCityActivity activity;

	HolderView(ChooseCityActivity activity) {
		this.activity = activity;
	}
	
	@InjectView(id = R.id.item_city_name)
	TextView cityName;
	@InjectView(id = R.id.item_city_name_en)
	TextView cityEnName;
}
