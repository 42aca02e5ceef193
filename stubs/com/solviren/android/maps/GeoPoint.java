// Stand-in for the (renamed) MapQuest Android SDK's GeoPoint: a latitude/longitude in degrees.
package com.solviren.android.maps;

public class GeoPoint {
	final double latitude, longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
