/*
 * Connects the inland region fragment to the chooser: a picked destination goes straight to
 * onFinishSelector, while an index word opens the destination index screen for that word.
 */
package com.telleza.android.ui;

import android.content.Intent;

import com.telleza.android.bean.Destination;
import com.telleza.android.view.InlandRegionFragement;

class DestinationChooseSelectorListener implements
		InlandRegionFragement.OnDestinationSelector {

	final DestinationChooseActivity activity;

	DestinationChooseSelectorListener(DestinationChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelector(Destination item) {
		activity.onFinishSelector(item);
	}

	@Override
	public void onIndex(String word) {
		Intent intent = new Intent();
		intent.setClass(activity.mActivity, DestinationIndexActivity.class);
		// The index word is passed under the "_key" extra.
		intent.putExtra("_key", word);
		activity.startActivityWithAnim(intent, 10);
	}

}
