/*
 * Shows the detail activity's pop whenever any item in this action-bar dropdown is selected; the
 * chosen menu item is not read.
 */
package com.telleza.android.ui.splendid;

import com.telleza.android.actionbar.ActionBar;
import com.telleza.android.actionbar.DropdownMenu;

final class ActionBarMorePopupListener implements DropdownMenu.DropdownItemListener {

	final SplendidJourneyDetailActivity activity;

	ActionBarMorePopupListener(SplendidJourneyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ActionBar.MenuItem tag) {
		activity.pop.onShow();
	}

}
