// Stand-in for the pull-zoom widget's ScrollListener (the zoomview package is not in the project):
// every scroll position, and reaching the bottom.
package com.telleza.android.zoomview;

public interface ScrollListener {
	void onScroll(int scrollY);

	void onScrollBottom();
}
