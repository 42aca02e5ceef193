/*
 * Sends a tap on the camera cell to the grid adapter's SelectionListener, and does nothing when no
 * listener has been set.
 */
package org.belrovex.photo.selector;

import android.view.View;

/**
 * Implementation of <code>View.OnClickListener</code> for clicking the camera
 * item
 */
class CameraClickListener implements View.OnClickListener  {

	final PhotoGridAdapter adapter;

	CameraClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onCameraClick();
		}
	}
	
	
}
