/*
 * Implements the search bar callbacks for the destination index screen, but both callbacks are
 * empty, so submitting or clearing a query changes nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBarWithSearch;

class DestinationIndexSearchListener implements ActionBarWithSearch.SearchListener {

	final DestinationIndexActivity activity;

	DestinationIndexSearchListener(DestinationIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String search) {

	}

	@Override
	public void onClear() {
	}

}
