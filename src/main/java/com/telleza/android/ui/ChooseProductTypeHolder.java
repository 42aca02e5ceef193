/*
 * Plain holder for one history row: injection fills its icon and name views from the item layout,
 * and the activity keeps a reference to its owner.
 */
package com.telleza.android.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.telleza.android.R;

import org.zw.android.framework.ioc.InjectLayout;
import org.zw.android.framework.ioc.InjectView;

/**
 * InjectCore.injectOriginalObject inflates this layout and binds the fields below.
 */
@InjectLayout(layout = R.layout.item_product_type_layout)
class ChooseProductTypeHolder {
	final ChooseProductTypeActivity activity;

	ChooseProductTypeHolder(ChooseProductTypeActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Null until the holder is passed to injectOriginalObject.
	 */
	@InjectView(id = R.id.item_type_icon)
	ImageView typeIcon;

	@InjectView(id = R.id.item_type_name)
	TextView typeName;
}
