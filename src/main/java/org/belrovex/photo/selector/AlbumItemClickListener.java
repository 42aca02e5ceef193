package org.belrovex.photo.selector;

import android.view.View;
import android.widget.AdapterView;


/**
 * item click listener for the album list under the album sliding panel.
 */
class AlbumItemClickListener implements
		AdapterView.OnItemClickListener {
	/**
	 * Closes the panel right away while the album's photos load on a worker thread.
	 */
	final PhotoSelectorActivity activity;

	AlbumItemClickListener(PhotoSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Moves the mark before loading so the panel shows the new choice when reopened.
		activity.albumAdapter.selectAlbum(position);
		activity.showAlbum(activity.albumAdapter.getItem(position));
		activity.toggleAlbumPanel();
	}
}
