/*
 * Runnable that centres the activity's map on the first route point, and does nothing when the map
 * view is null or the route has no points.
 */
package com.telleza.android.map;

/**
 * 路线显示后，地图布局完成时再次以起点为中心并重绘。
 */
class DelayedMapTask implements Runnable {

	final OpenStreetMapActivity activity;

	DelayedMapTask(OpenStreetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mapView != null && !activity.pointList.isEmpty()) {
			activity.mapView.getController().setCenter(activity.pointList.get(0).getGeoPoint());
		}
	}
}
