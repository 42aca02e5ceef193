// Stand-in for 47deg android-swipelistview's BaseSwipeListViewListener: every callback does nothing.
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener implements SwipeListViewListener {
	public void onOpened(int position, boolean toRight) {
	}

	public void onClosed(int position, boolean fromRight) {
	}

	public void onListChanged() {
	}

	public void onMove(int position, float x) {
	}

	public void onStartOpen(int position, int action, boolean right) {
	}

	public void onStartClose(int position, boolean right) {
	}

	public void onClickFrontView(int position) {
	}

	public void onDismiss(int[] reverseSortedPositions) {
	}

	public void onChoiceChanged(int position, boolean selected) {
	}

	public void onChoiceStarted() {
	}

	public void onChoiceEnded() {
	}
}
