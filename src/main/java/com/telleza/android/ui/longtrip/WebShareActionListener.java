package com.telleza.android.ui.longtrip;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu.DropdownItemListener;

class WebShareActionListener implements DropdownItemListener {
	final LongTripDetailWebActivity activity;

	WebShareActionListener(
			LongTripDetailWebActivity paramLongTripDetailWebActivity) {
		this.activity = paramLongTripDetailWebActivity;
	}

	/**
	 * Shares the web detail activity's share data from the dropdown item.
	 */
	public void onItemSelected(ActionBar.MenuItem paramMenuItem) {
		this.activity.onShowShare(this.activity.share);
	}
}
