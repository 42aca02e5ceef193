/*
 * Opens the destination's full description as text in PreviewTextActivity, passed under "txt" and
 * shown sliding in from the bottom.
 */
package com.telleza.android.ui.destination;

import android.content.Intent;
import android.view.View;

import com.telleza.android.ui.PreviewTextActivity;
import com.telleza.android.util.ActivityNavigator;

class DestinationDescClickListener implements View.OnClickListener {
	final HotDestinationDetailActivity activity;
	 DestinationDescClickListener(HotDestinationDetailActivity destinationdetailactivity) {
		this.activity = destinationdetailactivity;
	}

	@Override
	public void onClick(View v) {
		// Taps before the detail has loaded do nothing, because mBean is set only when
		// loadBaseInfo runs.
		if(activity.mBean != null){
			Intent _it = new Intent();
			_it.setClass(activity.mActivity,PreviewTextActivity.class);
			_it.putExtra("txt", activity.mBean.getDescription());
			ActivityNavigator.startActivityFromBottom(activity.mActivity, _it);
		}

	}

}
