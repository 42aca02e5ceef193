// Stand-in for the MapQuest Android SDK's LineOverlay: a polyline through the given points.
package com.mapquest.android.maps;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class LineOverlay extends Overlay {
	private final Paint paint;
	private List<GeoPoint> points = new ArrayList<GeoPoint>();

	public LineOverlay(Paint paint) {
		this.paint = paint;
	}

	public void setData(List<GeoPoint> points) {
		this.points = points;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			Point p = mapView.toPixels(points.get(i));
			if (i == 0) path.moveTo(p.x, p.y);
			else path.lineTo(p.x, p.y);
		}
		canvas.drawPath(path, paint);
	}
}
