// Stand-in for the MapQuest Android SDK's GeoPoint: a latitude/longitude in degrees.
package com.mapquest.android.maps;

public class GeoPoint {
	final double latitude, longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
