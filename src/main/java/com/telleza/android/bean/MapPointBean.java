/*
 * Stores a latitude and longitude and turns them into a MapQuest GeoPoint when asked.
 */
package com.telleza.android.bean;

import java.io.Serializable;

import com.mapquest.android.maps.GeoPoint;

/**
 * A point shown on the map.
 */
public class MapPointBean implements Serializable {

	private double latitude;
	private double longitude;

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Builds a new GeoPoint from the current fields on each call, so later setter calls are
	 * reflected; unset fields give 0.0.
	 */
	public GeoPoint getGeoPoint() {
		return new GeoPoint(latitude, longitude);
	}
}
