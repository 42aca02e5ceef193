/*
 * Holder for one row of the filter sheet, with four text cells filled by injection.
 */
package com.telleza.android.ui;

import android.widget.TextView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * injectOriginalObject inflates this row layout once per group of four filters.
 */
@InjectLayout(layout = R.layout.item_filter_view_2_layout)
class FliterIIHolder {

	final FliterIIActivity activity;

	FliterIIHolder(FliterIIActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * item1 through item4 hold columns 0 through 3 of the row in that order.
	 */
	@InjectView(id = R.id.item_filter_1)
	TextView item1;

	@InjectView(id = R.id.item_filter_2)
	TextView item2;

	@InjectView(id = R.id.item_filter_3)
	TextView item3;

	@InjectView(id = R.id.item_filter_4)
	TextView item4;

}
