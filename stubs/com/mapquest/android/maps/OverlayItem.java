// Stand-in for the MapQuest Android SDK's OverlayItem: a marker position (title and snippet are
// not shown by this stand-in).
package com.mapquest.android.maps;

public class OverlayItem {
	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
