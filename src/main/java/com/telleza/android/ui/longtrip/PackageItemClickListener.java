/*
 * Row click for one package. It records the package as the activity's mPakage, toggles that
 * package's selection while clearing every other one, then redraws the list.
 */
package com.telleza.android.ui.longtrip;

import android.view.View;

import com.telleza.android.bean.CustomPackageBean;

class PackageItemClickListener implements View.OnClickListener {
	final LongTripPackageActivity.PackageAdapter adapter;
	private final CustomPackageBean item;

	PackageItemClickListener(LongTripPackageActivity.PackageAdapter adapter,
			CustomPackageBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.mPakage = item;
		for (CustomPackageBean bean : adapter.mData) {
			if (bean.equals(item)) {
				// Clicking a row that is already selected unselects it, which leaves none selected
				// while mPakage still holds that package.
				bean.setSelected(!bean.isSelected());
			} else {
				bean.setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
