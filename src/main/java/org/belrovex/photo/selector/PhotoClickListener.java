/*
 * Handles a tap on a photo thumbnail. In multi-select mode it opens a preview of every photo in
 * the current grid, starting at the tapped photo. In single mode it passes the photo's path to the
 * adapter's SelectionListener.
 */
package org.belrovex.photo.selector;

import android.view.View;

import java.util.ArrayList;

import org.belrovex.photo.PhotoItem;
import org.belrovex.photo.PhotoSelection;

class PhotoClickListener implements View.OnClickListener {
	private final String path;
	private final PhotoItem photo;
	final PhotoGridAdapter adapter;

	/**
	 * Implementation of <code>View.OnClickListener</code> for clicking the
	 * photo item
	 */
	PhotoClickListener(PhotoGridAdapter adapter, PhotoItem photo, String path) {
		this.adapter = adapter;
		this.photo = photo;
		this.path = path;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectMode > 0) {
			ArrayList<String> paths = new ArrayList<String>();
			// The camera placeholder item is left out so that preview indexes count real photos
			// only.
			for (int i = 0; i < adapter.items.size(); i++) {
				String p1 = adapter.items.get(i).getPath();
				if (!p1.equals("照相机")) {
					paths.add(p1);
				}
			}

			// The index stays 0 if the path is not found. For example, with items [camera, a, b,
			// c], tapping b gives paths [a, b, c] and a position of 1.
			int position = 0;
			for (int i = 0; i < paths.size(); i++) {
				if (paths.get(i).equals(photo.getPath())) {
					position = i;
					break;
				}
			}

			PhotoSelection
					.openPreview(paths, position, true, adapter.activity);
		} else {
			if (adapter.listener != null) {
				adapter.listener.onPhotoClick(path);
			}
		}
	}
}
