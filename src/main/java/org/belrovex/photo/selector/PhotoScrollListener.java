/*
 * Pauses ImageLoader while a list is flinging and resumes it for any other scroll state, so
 * thumbnails load only once scrolling slows. The activity attaches the same instance to both the
 * album list and the photo list.
 */
package org.belrovex.photo.selector;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.AbsListView;

class PhotoScrollListener implements  AbsListView.OnScrollListener {
	final PhotoSelectorActivity activity;

	PhotoScrollListener(PhotoSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			ImageLoader.getInstance().pause();
		} else {
			ImageLoader.getInstance().resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}



}
