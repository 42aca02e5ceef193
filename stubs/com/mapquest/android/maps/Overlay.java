// Stand-in for the MapQuest Android SDK's Overlay: something MapView draws over the map.
package com.mapquest.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
	protected abstract void draw(Canvas canvas, MapView mapView);
}
