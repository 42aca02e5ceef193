/*
 * Returns the tapped index entry to the caller: the destination at the clicked position is put
 * under "_des", marked RESULT_OK, and the screen closes.
 */
package com.telleza.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telleza.android.bean.Destination;

class DestinationIndexItemClickListener implements AdapterView.OnItemClickListener {

	final DestinationIndexActivity activity;

	DestinationIndexItemClickListener(DestinationIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Destination item = activity.mAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("_des", item);
		// The result is set before finishWithAnim, so the caller receives it when the screen
		// closes.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finishWithAnim();
	}

}
