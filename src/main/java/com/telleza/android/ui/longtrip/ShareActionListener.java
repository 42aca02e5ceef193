/*
 * Share menu item on the product detail screen, which passes the activity's share data to
 * onShowShare.
 */
package com.telleza.android.ui.longtrip;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu.DropdownItemListener;

class ShareActionListener implements DropdownItemListener {
	final LongTripDetailActivity activity;

	ShareActionListener(LongTripDetailActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(ActionBar.MenuItem item) {
		this.activity.onShowShare(this.activity.share);
	}
}
