/*
 * Holder for one option row, pairing the row's name view with the bean it shows.
 */
package com.telleza.android.ui;

import android.widget.TextView;

import com.telleza.android.R;
import com.telleza.android.bean.SelectItemBean;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * injectOriginalObject inflates this layout and fills itemName.
 */
@InjectLayout(layout = R.layout.item_filter_view_layout)
class FliterSelectorHolder {

	final FliterSelectorActivity activity;

	FliterSelectorHolder(FliterSelectorActivity activity) {
		super();
		this.activity = activity;
	}

	@InjectView(id = R.id.item_order_name)
	TextView itemName;

	/**
	 * Set after injection in FliterSelectorActivity.onCreate and used there to match keys.
	 */
	SelectItemBean item;
}
