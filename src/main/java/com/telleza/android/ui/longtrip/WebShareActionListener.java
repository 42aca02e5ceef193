/*
 * Share menu item on the web detail screen, which hands that activity's share data to onShowShare.
 */
package com.telleza.android.ui.longtrip;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu.DropdownItemListener;

class WebShareActionListener implements DropdownItemListener {
	final LongTripDetailWebActivity activity;

	WebShareActionListener(
			LongTripDetailWebActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(ActionBar.MenuItem item) {
		this.activity.onShowShare(this.activity.share);
	}
}
