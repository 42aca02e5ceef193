/*
 * Sends each submitted search text to ApiClient.menuSearch along with the screen's mHandler;
 * clearing the search does nothing.
 */
package com.telleza.android.ui;

import com.telleza.android.actionbar.ActionBarWithSearch;

import api.ApiClient;

class DestinationSearchTextListener implements ActionBarWithSearch.SearchListener {

	final DestinationSearchActivity activity;

	DestinationSearchTextListener(DestinationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearch(String search) {
		ApiClient.menuSearch(search,
				activity.mHandler);
	}

	@Override
	public void onClear() {
	}

}
