// Stand-in for 47deg android-swipelistview's SwipeListViewListener (the library is only on
// snapshot repositories, as apklib/AAR). Positions are adapter positions.
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {
	void onOpened(int position, boolean toRight);

	void onClosed(int position, boolean fromRight);

	void onListChanged();

	void onMove(int position, float x);

	void onStartOpen(int position, int action, boolean right);

	void onStartClose(int position, boolean right);

	void onClickFrontView(int position);

	default void onClickBackView(int position) {
	}

	void onDismiss(int[] reverseSortedPositions);

	void onChoiceChanged(int position, boolean selected);

	void onChoiceStarted();

	void onChoiceEnded();
}
