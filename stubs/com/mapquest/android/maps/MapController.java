// Stand-in for the MapQuest Android SDK's MapController: moves the MapView's centre and zoom.
package com.mapquest.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(int zoom) {
		mapView.zoom = Math.max(1, Math.min(19, zoom));
		mapView.invalidate();
	}

	public void zoomIn() {
		setZoom(mapView.zoom + 1);
	}

	public void zoomOut() {
		setZoom(mapView.zoom - 1);
	}
}
