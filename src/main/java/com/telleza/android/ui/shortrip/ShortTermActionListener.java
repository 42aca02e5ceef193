/*
 * Opens ShortTripSearchActivity with the activity's current region as the "_defRegion" extra,
 * whatever dropdown item was picked.
 */
package com.telleza.android.ui.shortrip;

import android.content.Intent;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

/**
 * 地区页右上角的搜索：打开小时游搜索，默认为当前地区。
 */
class ShortTermActionListener implements DropdownMenu.DropdownItemListener {

	final ShortTermActivity activity;

	ShortTermActionListener(ShortTermActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		Intent intent = new Intent(activity, ShortTripSearchActivity.class);
		intent.putExtra("_defRegion", activity.region);
		activity.startActivityWithAnim(intent);
	}
}
