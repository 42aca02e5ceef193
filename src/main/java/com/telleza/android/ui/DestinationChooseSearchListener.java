/*
 * Opens the destination search screen from the chooser's dropdown menu, whichever menu item was
 * chosen.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;
import com.telleza.android.util.ActivityNavigator;

class DestinationChooseSearchListener implements DropdownMenu.DropdownItemListener {

	final DestinationChooseActivity activity;

	DestinationChooseSearchListener(DestinationChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem item) {
		Intent intent = new Intent();
		// Marks the request as one that expects a reply, and request code 11 differs from the 10
		// used for the index screen, so the two replies can be told apart.
		intent.putExtra("_withresult", true);
		intent.setClass(activity, DestinationSearchActivity.class);
		ActivityNavigator
				.startActivityForResultWithSlideIn(activity, intent, 11);
	}

}
