/*
 * Dropdown menu listener that ignores which item was picked. It asks the day-tour detail activity
 * to show its share content from the activity's share field.
 */
package com.telleza.android.ui.daytour;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

class DaytourShareListener implements DropdownMenu.DropdownItemListener {
	final DaytourDetailActivity activity;
	
	DaytourShareListener(DaytourDetailActivity daytourdetailactivity) {
		this.activity = daytourdetailactivity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem menuitem) {
		activity.onShowShare(activity.share);
	}
}
